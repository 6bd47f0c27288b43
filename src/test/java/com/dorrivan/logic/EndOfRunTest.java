/*
 * Checks how each mode ends a run: the tries modes end at their count, survival ends at a wrong
 * answer or after eight seconds, two minutes ends when its clock runs out and no limit ends only
 * on its End button. The tests then read the results screen and, in some cases, the stats saved by
 * IOScores.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrivan.logic.beans.Round;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;
import com.dorrivan.logic.io.IOScores;

import org.junit.Test;

import java.util.Map;

public class EndOfRunTest extends AppTestBase {

    private HistoryActivity results(ComputeActivity game) {
        return next(game, HistoryActivity.class);
    }

    private Round roundAt(HistoryActivity results, int position) {
        return (Round) results.getListAdapter().getItem(position);
    }

    private void endsAfter(Mode mode, String button, int tries) {
        ComputeActivity game = play(mode, button, "Easy");
        // Tries 1 to tries-1 are wrong when i is odd, then a final right answer follows; for 10
        // tries that gives 4 right at i = 2, 4, 6, 8 plus the last, 5 = 10/2, and for 50 tries 24
        // + 1 = 25.
        for (int i = 1; i < tries; i++) {
            answer(game, i % 2 == 0);
        }
        // No results screen may open before the last try.
        assertNull(nextIntent(game));
        answer(game, true);
        HistoryActivity results = results(game);
        int good = tries / 2;
        assertTrue(text(results, R.id.score_result).startsWith(good + "/" + tries + " - "));
        assertEquals(tries, results.getListAdapter().getCount());
        Map<String, Integer> saved = IOScores.readStats(results);
        // Saved counters are keyed as name + "__" + mode name.
        assertEquals(Integer.valueOf(tries), saved.get(StatEnum.NB_TRIES.getName() + "__" + mode.getName()));
        assertEquals(Integer.valueOf(good), saved.get(StatEnum.NB_GOOD_ANSWERS.getName() + "__" + mode.getName()));
    }

    @Test
    public void triesModesEndAtTheirCount() {
        endsAfter(Mode.TEN_TRIES, "10 tries", 10);
        endsAfter(Mode.FIFTY_TRIES, "50 tries", 50);
    }

    @Test
    public void survivalEndsAtTheFirstWrongAnswer() {
        ComputeActivity game = play(Mode.SURVIVAL, "Survival", null);
        answer(game, true);
        answer(game, true);
        assertNull(nextIntent(game));
        // The losing answer counts as a try, so two right answers and one wrong give 2/3.
        answer(game, false);
        assertTrue(text(results(game), R.id.score_result).startsWith("2/3 - "));
    }

    @Test
    public void survivalGivesEightSecondsAQuestion() {
        ComputeActivity game = play(Mode.SURVIVAL, "Survival", null);
        // At 6 s of the 8 s limit a right answer restarts the countdown; 7.5 s more is still under
        // 8, and a further 0.6 s reaches 8.1 s, which ends the run.
        idleFor(6000);
        answer(game, true);
        idleFor(7500);
        assertNull("a good answer restarts the countdown", nextIntent(game));
        idleFor(600);
        assertEquals("Time is up !", text(game, R.id.countDownTimer));
        HistoryActivity results = results(game);
        assertEquals(2, results.getListAdapter().getCount());
        // The round that timed out is listed with an empty user answer.
        assertEquals("", roundAt(results, 1).getUserAnswer());
    }

    @Test
    public void survivalLevelRisesAfter20And100GoodAnswers() {
        ComputeActivity game = play(Mode.SURVIVAL, "Survival", null);
        for (int i = 1; i <= 100; i++) {
            answer(game, true);
            // The checks at 19/20 and 99/100 pin both thresholds to the exact answer that crosses
            // them.
            if (i == 19) assertEquals(Level.EASY, LogicApp.currentLevel);
            if (i == 20) assertEquals(Level.MEDIUM, LogicApp.currentLevel);
            if (i == 99) assertEquals(Level.MEDIUM, LogicApp.currentLevel);
        }
        assertEquals(Level.HARD, LogicApp.currentLevel);
    }

    @Test
    public void twoMinutesCountDownToTheEnd() {
        ComputeActivity game = play(Mode.TWO_MINUTES, "2 minutes", "Medium");
        assertEquals("Logic : 2 minutes", game.getTitle().toString());
        // 119 s leaves the 120 s run going, and 1.5 s more reaches 120.5 s, past the end.
        idleFor(119000);
        assertNull(nextIntent(game));
        idleFor(1500);
        HistoryActivity results = results(game);
        assertEquals("History : 2 minutes", results.getTitle().toString());
    }

    @Test
    public void twoMinutesTakesTenSecondsOffPerWrongAnswer() {
        ComputeActivity game = play(Mode.TWO_MINUTES, "2 minutes", "Easy");
        answer(game, false);
        answer(game, true);
        // The wrong answer cuts the run to 110 s, so 108 s does not end it but 110.5 s does, with
        // 1 of 2 right.
        idleFor(108000);
        assertNull(nextIntent(game));
        idleFor(2500);
        assertTrue(text(results(game), R.id.score_result).startsWith("1/2 - "));
    }

    @Test
    public void noLimitRunsUntilTheEndButton() {
        ComputeActivity game = play(Mode.NO_LIMIT, "No limit", "Easy");
        for (int i = 0; i < 60; i++) {
            answer(game, i % 2 == 0);
        }
        // Five minutes without answers start nothing, since no limit has no timer.
        idleFor(300000);
        assertNull(nextIntent(game));
        click(game, "End");
        assertFalse(game.findViewById(R.id.button1).isEnabled());
        HistoryActivity results = results(game);
        assertTrue(text(results, R.id.score_result).startsWith("30/60 - "));
        // There is one more row than the 60 answered tries: the question on screen when End is
        // tapped is listed too.
        assertEquals(61, results.getListAdapter().getCount());
        // Stats are read through a newly launched menu, after the game and results screens.
        Activity menu = launch();
        assertEquals(Integer.valueOf(60), IOScores.readStats(menu)
                .get(StatEnum.NB_TRIES.getName() + "__" + Mode.NO_LIMIT.getName()));
    }
}
