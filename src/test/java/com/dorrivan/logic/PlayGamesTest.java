/*
 * Checks the Play Games side: the sign-in button and its visibility, and the scores and
 * achievements sent at the end of a run and every tenth try. The PlayGames hooks set the sign-in
 * state and whether sign-in is accepted, and they record what was submitted and unlocked.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorrivan.logic.enu.Mode;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;

import java.util.Map;
import java.util.Set;

public class PlayGamesTest extends AppTestBase {

    @Test
    public void signInButtonShowsOnlyWhenSignedOut() {
        Activity menu = launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_in_button).getVisibility());
        // Once the player is signed in, a click on the button hides it.
        PlayGames.setSignedIn(true);
        menu.findViewById(R.id.sign_in_button).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.sign_in_button).getVisibility());
    }

    @Test
    public void signInButtonStartsTheSignIn() {
        Activity menu = launch();
        menu.findViewById(R.id.sign_in_button).performClick();
        // Sign-in is declined unless setSignInAccepted is called, so the button stays visible.
        assertEquals("the player declined", View.VISIBLE, menu.findViewById(R.id.sign_in_button).getVisibility());
        PlayGames.setSignInAccepted(true);
        menu.findViewById(R.id.sign_in_button).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.sign_in_button).getVisibility());
    }

    @Test
    public void perfectHardRunReachesPlayGames() {
        PlayGames.setSignedIn(true);
        ComputeActivity game = play(Mode.TEN_TRIES, "10 tries", "Hard");
        // Ads are not hidden after the reset, so the banner loads.
        assertTrue(((AdView) game.findViewById(R.id.adView)).isLoading());
        answerRight(game, 10);
        next(game, HistoryActivity.class);
        Map<String, Long> scores = PlayGames.getSubmittedScores();
        assertEquals(Long.valueOf(10), scores.get("leaderboard_10_tries"));
        assertEquals(Long.valueOf(10), scores.get("leaderboard_good_answers"));
        // Only the presence of the time score is checked, since its value depends on how long the
        // run took.
        assertTrue(scores.containsKey("leaderboard_1010_time"));
        assertEquals(Set.of("achievement_1010_in_10_tries_mode", "achievement_10_good_answers",
                "achievement_10_good_answers_in_hard_level"), PlayGames.getUnlockedAchievements());
    }

    @Test
    public void everyTenthTrySubmitsTheRunningScore() {
        PlayGames.setSignedIn(true);
        ComputeActivity game = play(Mode.SURVIVAL, "Survival", null);
        for (int i = 1; i <= 20; i++) {
            answer(game, true);
            // Nothing is submitted before the tenth try; the running score goes out at tries 10
            // and 20.
            if (i == 9) assertTrue(PlayGames.getSubmittedScores().isEmpty());
        }
        assertEquals(Long.valueOf(20), PlayGames.getSubmittedScores().get("leaderboard_survival"));
        assertEquals(Set.of("achievement_10_points_in_survival_mode", "achievement_20_points_in_survival_mode",
                "achievement_10_good_answers"), PlayGames.getUnlockedAchievements());
        // 20 points unlock the 10 and 20 achievements but not the one for 50.
        assertFalse(PlayGames.getUnlockedAchievements().contains("achievement_50_points_in_survival_mode"));
    }

    @Test
    public void twoMinutesAchievementsFollowTheScore() {
        PlayGames.setSignedIn(true);
        ComputeActivity game = play(Mode.TWO_MINUTES, "2 minutes", "Easy");
        answerRight(game, 30);
        // Back ends the two-minute run early, and that is enough to submit 30 points and unlock
        // the achievements up to 30.
        game.onBackPressed();
        assertEquals(Long.valueOf(30), PlayGames.getSubmittedScores().get("leaderboard_2_minutes"));
        assertTrue(PlayGames.getUnlockedAchievements().containsAll(Set.of("achievement_10_points_in_2_minutes_mode",
                "achievement_20_points_in_2_minutes_mode", "achievement_30_points_in_2_minutes_mode")));
        assertFalse(PlayGames.getUnlockedAchievements().contains("achievement_60_points_in_2_minutes_mode"));
    }
}
