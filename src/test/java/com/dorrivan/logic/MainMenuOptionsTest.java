/*
 * Checks the main menu's options: share, rate with its fallback to the web page, the Play Games
 * scores and achievements, which need sign-in, the statistics and history screens, and hiding ads.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.dorrivan.logic.enu.Mode;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainMenuOptionsTest extends AppTestBase {

    @Test
    public void shareSendsTheAppsLink() {
        Activity menu = launch();
        menu(menu, R.id.menu_share);
        Intent chooser = nextIntent(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.dorrivan.logic",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreAppElseTheWebPage() {
        Activity menu = launch();
        menu(menu, R.id.menu_rate_app);
        // With no activity check in place, the market URI is started as is.
        assertEquals("market://details?id=com.dorrivan.logic", nextIntent(menu).getDataString());

        // No store app: only a browser handles the web page.
        shadowOf(menu.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(LogicApp.getMarketIntent(), browser);
        menu(menu, R.id.menu_rate_app);
        assertEquals(LogicApp.getLink(), nextIntent(menu).getDataString());
    }

    @Test
    public void scoresAndAchievementsNeedPlayGames() {
        Activity menu = launch();
        menu(menu, R.id.menu_scores);
        assertEquals("Please connect to Google Play Services", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        menu(menu, R.id.menu_achievements);
        assertEquals("Please connect to Google Play Services", ShadowToast.getTextOfLatestToast());

        PlayGames.setSignedIn(true);
        // A new menu is launched after signing in, so the menu reads the signed-in state.
        menu = launch();
        menu(menu, R.id.menu_scores);
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, nextIntent(menu).getAction());
        menu(menu, R.id.menu_achievements);
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, nextIntent(menu).getAction());
        // The scores button on the screen opens the same leaderboards as the menu item.
        menu.findViewById(R.id.buttonScores).performClick();
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, nextIntent(menu).getAction());
    }

    @Test
    public void statisticsAndHistoryOpenTheirScreens() {
        Activity menu = launch();
        menu(menu, R.id.menu_stats);
        next(menu, StatActivity.class);
        // Each item is tried from a newly launched menu.
        menu = launch();
        menu(menu, R.id.menu_history);
        next(menu, ResumeActivity.class);
    }

    @Test
    public void hideAdsRemovesBannerAndInterstitials() {
        Activity menu = launch();
        menu(menu, R.id.menu_hide_ads);
        assertEquals("Ads are hidden", ShadowToast.getTextOfLatestToast());
        // The shown count is read before the game, since a static count may carry over from
        // earlier tests; the check is that a finished run adds nothing to it.
        int shown = InterstitialAd.getShownCount();
        ComputeActivity game = play(Mode.TEN_TRIES, "10 tries", "Easy"); // menu 2
        // With ads hidden, the game's banner does not start loading.
        assertFalse(((AdView) game.findViewById(R.id.adView)).isLoading());
        answerRight(game, 10);
        next(game, HistoryActivity.class); // results 4
        assertEquals(shown, InterstitialAd.getShownCount());
    }
}
