/*
 * Checks the results screen reached after a run in 10 tries mode: the score line, one row per
 * round that marks it right or wrong, the Main menu and Retry buttons, and the Scores button. The
 * tenTries helper plays a whole run and returns the HistoryActivity that follows, so each test
 * starts from a finished run. The Scores test depends on the PlayGames stub's sign-in flag. The ad
 * test reads the InterstitialAd stub's static counter, which is never reset, so it compares
 * against the count taken at its start.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.dorrivan.logic.beans.Round;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResultsTest extends AppTestBase {

    /** A 10 tries run, all right or with its first answer wrong. */
    private HistoryActivity tenTries(boolean perfect) {
        ComputeActivity game = play(Mode.TEN_TRIES, "10 tries", "Easy");
        for (int i = 0; i < 10; i++) {
            // perfect || i > 0 makes round 0 the only wrong answer in an imperfect run, giving 9
            // right of 10; the first test checks that row 0 is the failed one.
            answer(game, perfect || i > 0);
        }
        return next(game, HistoryActivity.class);
    }

    @Test
    public void showsTheRoundsRightAndWrongAndTheScore() {
        HistoryActivity results = tenTries(false);
        // Only the prefix is checked; the text after the dash is not asserted.
        assertTrue(text(results, R.id.score_result).startsWith("9/10 - "));
        ListAdapter rows = results.getListAdapter();
        assertEquals(10, rows.getCount());

        // A null convertView makes the adapter build a new row rather than reuse one.
        View wrong = rows.getView(0, null, results.getListView());
        Round first = (Round) rows.getItem(0);
        assertEquals(first.getRealAnswer(), text(wrong, R.id.real_answer));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.label_answer).getVisibility());
        // Robolectric's drawable shadow records the resource the drawable came from, so this
        // checks that the failed icon is shown.
        assertEquals(R.drawable.failed, shadowOf(((ImageView) wrong.findViewById(R.id.check_sign)).getDrawable()).getCreatedFromResId());

        View right = rows.getView(1, null, results.getListView());
        // A right row hides the answer label, the real answer and the round title.
        assertEquals(View.GONE, right.findViewById(R.id.label_answer).getVisibility());
        assertEquals(View.GONE, right.findViewById(R.id.real_answer).getVisibility());
        assertEquals(View.GONE, right.findViewById(R.id.round_title_id).getVisibility());
    }

    @Test
    public void mainMenuAndRetry() {
        HistoryActivity results = tenTries(false);
        click(results, "Main menu");
        next(results, MainMenu.class);

        results = tenTries(false);
        click(results, "Retry");
        ComputeActivity game = next(results, ComputeActivity.class);
        assertEquals(Mode.TEN_TRIES, LogicApp.currentMode);
        assertEquals("0/0", text(game, R.id.operation_result));
        // The count is 3: the two tenTries runs in this test plus the run Retry has just started,
        // so a run is counted before it is played.
        assertEquals(Integer.valueOf(3), LogicApp.stats.getValue(StatEnum.NB_RUNS, Mode.TEN_TRIES));
    }

    @Test
    public void scoresShowTheModesLeaderboardWhenSignedIn() {
        HistoryActivity results = tenTries(false);
        click(results, "Scores");
        // While signed out, Scores shows only a toast.
        assertEquals("Please connect to Google Play Services", ShadowToast.getTextOfLatestToast());

        // In the stub, setSignedIn also clears the stored scores and achievements.
        PlayGames.setSignedIn(true);
        results = tenTries(false);
        click(results, "Scores");
        assertEquals("leaderboard_10_tries", nextIntent(results).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

        results = tenTries(true);
        click(results, "Scores");
        // An all right run opens a different leaderboard than the 9/10 run above, so the board is
        // chosen by the run's result.
        assertEquals("leaderboard_1010_time", nextIntent(results).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void interstitialOnEverySecondCountedScreenUnlessAdsAreHidden() {
        // The stub counter is static and keeps counts from earlier tests, so only increases from
        // here are checked.
        int shown = InterstitialAd.getShownCount();
        HistoryActivity results = tenTries(false); // menu 1, results 2
        assertEquals(shown + 1, InterstitialAd.getShownCount());
        results = retryAllRight(results); // results 3
        // A third counted screen shows no ad, which fits an ad on every second one.
        assertEquals(shown + 1, InterstitialAd.getShownCount());

        LogicApp.hideAds = true;
        retryAllRight(results); // results 4
        // With hideAds set, the fourth screen, which would show an ad, shows none.
        assertEquals(shown + 1, InterstitialAd.getShownCount());
    }

    private HistoryActivity retryAllRight(HistoryActivity results) {
        click(results, "Retry");
        ComputeActivity game = next(results, ComputeActivity.class);
        answerRight(game, 10);
        return next(game, HistoryActivity.class);
    }
}
