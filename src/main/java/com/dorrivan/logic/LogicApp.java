/*
 * Holds the game state that every screen shares through static fields: the chosen mode and level,
 * the ad switch, the screen counter that spaces ads, and the loaded statistics. Static helpers
 * build store links to share or rate the app.
 */
package com.dorrivan.logic;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dorrivan.logic.beans.Stats;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;

/**
 * Application holding the global game state
 * 
 */
public class LogicApp extends Application {
	protected static final boolean samsung = false;
	protected static final boolean googlePlay = true;
	protected static final boolean amazon = false;
	protected static final boolean opera = false;

	protected final static String appName = "com.dorrivan.logic";

	// Current Mode of game
	protected static Mode currentMode = Mode.SURVIVAL;
	// Current level of game
	protected static Level currentLevel = Level.EASY;
	// Whether ads are hidden
	protected static boolean hideAds = false;
	// Counter of shown screens, used to space interstitial ads
	protected static int cpt = 0;
	// Statistics of the user
	protected static Stats stats = new Stats();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	protected static String getLink() {
		return "http://play.google.com/store/apps/details?id=" + appName;
	}

	protected static Intent getMarketIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(getLink()));
	}

	/**
	 * Sends the web store link as plain text through a system chooser, so the user picks the
	 * target app.
	 */
	static void shareApp(Activity activity) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, LogicApp.getLink());
		activity.startActivity(Intent.createChooser(i, "Share with..."));
	}

	/**
	 * Tries the store app's market: scheme first; when no activity handles it, startActivity
	 * throws ActivityNotFoundException and the web link from getLink opens instead.
	 */
	static void rateApp(Activity activity) {
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(LogicApp.getMarketIntent());
		}
	}

}
