/*
 * Checks what survives a restart or a recreation: uses and stats stored on disk and read back on
 * launch, a game's score across a screen recreation, and a two-minute run rebuilt from a saved
 * Bundle after the process state is reset.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivan.logic.beans.Stats;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;
import com.dorrivan.logic.io.IOScores;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersistenceTest extends AppTestBase {

    @Test
    public void usesAndStatsLastAcrossARestart() {
        launch();
        controller.destroy();
        ComputeActivity game = play(Mode.FIFTY_TRIES, "50 tries", "Easy");
        answer(game, true);
        answer(game, false);
        game.onBackPressed();

        // An empty Stats stands for a new process, so the counters asserted after launch must have
        // been read back from storage.
        LogicApp.stats = new Stats(); // a new process
        Activity menu = launch();
        assertEquals(Integer.valueOf(1), IOScores.readScores(menu));
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_GOOD_ANSWERS, Mode.FIFTY_TRIES));
        assertEquals(Integer.valueOf(2), LogicApp.stats.getValue(StatEnum.NB_TRIES, Mode.FIFTY_TRIES));
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_RUNS, Mode.FIFTY_TRIES));
    }

    @Test
    public void gameScoreLastsWhenTheScreenIsRecreated() {
        play(Mode.TEN_TRIES, "10 tries", "Medium");
        // start kept the controller of the game screen, so this returns the same activity that
        // play returned.
        ComputeActivity game = (ComputeActivity) controller.get();
        answer(game, true);
        answer(game, false);
        answer(game, true);
        // recreate goes through state saving and restoring; the shown score 2/3 must survive it.
        game = (ComputeActivity) controller.recreate().get();
        assertEquals("2/3", text(game, R.id.operation_result));
        // Seven more right answers make 10 tries, which ends the run with 2 + 7 = 9 right.
        answerRight(game, 7);
        HistoryActivity results = next(game, HistoryActivity.class);
        assertTrue(text(results, R.id.score_result).startsWith("9/10 - "));
        assertEquals(10, results.getListAdapter().getCount());
        // Recreating the screen does not count a second run.
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_RUNS, Mode.TEN_TRIES));
    }

    @Test
    public void twoMinuteRunResumesAfterTheProcessDies() {
        ComputeActivity game = play(Mode.TWO_MINUTES, "2 minutes", "Hard");
        answer(game, false);
        Bundle saved = new Bundle();
        // Pause, stop, save and destroy follow the order the system uses before a process is
        // killed.
        controller.pause().stop().saveInstanceState(saved).destroy();

        // After this reset the mode is SURVIVAL and the level EASY, so the TWO_MINUTES and HARD
        // asserted below can only come from the Bundle.
        resetProcessState(); // a new process
        // No intent is given, so the screen can rebuild only from the saved state.
        game = Robolectric.buildActivity(ComputeActivity.class).setup(saved).get();
        idle();
        assertEquals(Mode.TWO_MINUTES, LogicApp.currentMode);
        assertEquals(Level.HARD, LogicApp.currentLevel);
        assertEquals(1, Mode.SURVIVAL.getIndex());
        // The 10 s penalty for the wrong answer is still applied after the restore.
        assertTrue("the penalty is kept", secondsLeft(game) <= 110);
        answer(game, true);
        // The restored 0/1 plus one right answer gives 1/2.
        assertEquals("1/2", text(game, R.id.operation_result));
    }
}
