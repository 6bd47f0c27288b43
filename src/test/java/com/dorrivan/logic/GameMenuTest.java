/*
 * Checks the game screen's options menu: share, best scores, reset, the way back to the main menu,
 * and rate. Most tests start from a no limit Easy run with one right and one wrong answer, so the
 * score is 1/2.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrivan.logic.enu.Mode;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameMenuTest extends AppTestBase {

    private ComputeActivity game() {
        ComputeActivity game = play(Mode.NO_LIMIT, "No limit", "Easy");
        answer(game, true);
        answer(game, false);
        return game;
    }

    @Test
    public void shareSendsTheScoreAndTheLink() {
        ComputeActivity game = game();
        menu(game, R.id.menu_settings_share);
        Intent chooser = nextIntent(game);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and the shared text is read from
        // that intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Score : 1/2\n"));
        assertTrue(text, text.endsWith(LogicApp.getLink()));
    }

    @Test
    public void bestScoresNeedPlayGames() {
        ComputeActivity game = game();
        menu(game, R.id.menu_settings_bestScores);
        assertEquals("Please connect to Google Play Services", ShadowToast.getTextOfLatestToast());

        PlayGames.setSignedIn(true);
        // A new game is started after signing in, so that screen sees the signed-in state.
        game = game();
        menu(game, R.id.menu_settings_bestScores);
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, nextIntent(game).getAction());
        // Opening the leaderboards also finishes the game screen.
        assertTrue(game.isFinishing());
    }

    @Test
    public void resetStartsTheRunAgain() {
        ComputeActivity game = game();
        menu(game, R.id.menu_settings_reset);
        // Reset sets the shown score back to 0/0 at once.
        assertEquals("0/0", text(game, R.id.operation_result));
        answer(game, true);
        game.onBackPressed();
        HistoryActivity results = next(game, HistoryActivity.class);
        assertTrue(text(results, R.id.score_result).startsWith("1/1 - "));
        // The two rows are the answered try and the question still on screen when back ends the
        // run.
        assertEquals("the rounds before the reset are gone", 2, results.getListAdapter().getCount());
    }

    @Test
    public void resetGivesATwoMinuteRunItsWholeTime() {
        ComputeActivity game = play(Mode.TWO_MINUTES, "2 minutes", "Easy");
        answer(game, false);
        // One wrong answer takes the clock from 120 s to at most 110 s, so a value above 110 after
        // reset shows that the whole time came back.
        assertTrue(secondsLeft(game) <= 110);
        menu(game, R.id.menu_settings_reset);
        assertTrue(secondsLeft(game) > 110);
    }

    @Test
    public void menuItemGoesBackToTheMainMenu() {
        ComputeActivity game = game();
        menu(game, R.id.menu);
        next(game, MainMenu.class);
    }

    @Test
    public void rateOpensTheStore() {
        ComputeActivity game = game();
        menu(game, R.id.menu_rate_app);
        assertEquals("market://details?id=com.dorrivan.logic", nextIntent(game).getDataString());
    }
}
