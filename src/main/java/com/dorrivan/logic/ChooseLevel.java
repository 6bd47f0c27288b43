/*
 * Second step of game setup: each of three buttons stores its level in the shared
 * LogicApp.currentLevel, then opens ComputeActivity and closes this screen. All buttons share one
 * font loaded from the app assets, and the back key goes to MainMenu instead.
 */
package com.dorrivan.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import com.dorrivan.logic.enu.Level;

public class ChooseLevel extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_level);

		final Button radioButtonMedium = findViewById(R.id.radioButtonMedium);
		final Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		radioButtonMedium.setTypeface(font);
		radioButtonMedium.setOnClickListener(v -> {
			LogicApp.currentLevel = Level.MEDIUM;

			levelChosen();
		});

		final Button radioButtonEasy = findViewById(R.id.radioButtonEasy);
		radioButtonEasy.setTypeface(font);
		radioButtonEasy.setOnClickListener(v -> {
			LogicApp.currentLevel = Level.EASY;

			levelChosen();
		});

		final Button radioButtonHard = findViewById(R.id.radioButtonHard);
		radioButtonHard.setTypeface(font);
		radioButtonHard.setOnClickListener(v -> {
			LogicApp.currentLevel = Level.HARD;

			levelChosen();
		});
	}

	/**
	 * Called only after currentLevel is assigned, so ComputeActivity reads the new choice;
	 * finish() keeps this screen off the back stack.
	 */
	private void levelChosen() {
		Intent intent = new Intent(this, ComputeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
	}
}
