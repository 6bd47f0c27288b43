/*
 * Plays a no limit Hard run and then a survival run, and opens History from the main menu to check
 * that runs are listed newest first, each under a header row that carries its mode, level and
 * date.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.dorrivan.logic.beans.Round;
import com.dorrivan.logic.enu.Mode;

import org.junit.Test;

public class HistoryOfRunsTest extends AppTestBase {

    @Test
    public void runsNewestFirstUnderTheirHeaders() throws InterruptedException {
        ComputeActivity game = play(Mode.NO_LIMIT, "No limit", "Hard");
        answer(game, true);
        answer(game, true);
        click(game, "End"); // 3 rounds, 2 right
        // The pause keeps the two runs' recorded times apart, so their order does not depend on a
        // tie.
        Thread.sleep(5);
        game = play(Mode.SURVIVAL, "Survival", null);
        answer(game, false); // 1 round

        Activity menu = launch();
        click(menu, "History");
        ResumeActivity history = next(menu, ResumeActivity.class);
        ListAdapter rows = history.getListAdapter();
        // The six rows are a header and one round for survival, then a header and three rounds for
        // no limit: two answers plus the question on screen at End.
        assertEquals(6, rows.getCount());

        Round header = (Round) rows.getItem(0);
        assertTrue(header.isRoundTitle());
        assertEquals("Survival", header.getMode());
        assertEquals("Easy", header.getLevel());
        assertEquals(1, ((Round) rows.getItem(1)).getNbTry());

        header = (Round) rows.getItem(2);
        assertTrue(header.isRoundTitle());
        assertEquals("No limit", header.getMode());
        assertEquals("Hard", header.getLevel());
        for (int i = 3; i < 6; i++) {
            Round round = (Round) rows.getItem(i);
            assertFalse(round.isRoundTitle());
            // Round numbers start at 1 within each run, so rows 3 to 5 hold tries 1 to 3.
            assertEquals(i - 2, round.getNbTry());
        }

        // The adapter builds a header row by showing the title layout and hiding the round layout.
        View headerRow = rows.getView(2, null, history.getListView());
        assertEquals(View.VISIBLE, headerRow.findViewById(R.id.round_title_id).getVisibility());
        assertEquals(View.GONE, headerRow.findViewById(R.id.round_id).getVisibility());
        assertEquals(header.getDisplayedDate(), text(headerRow, R.id.date));

        // 2/4 matches the listed rounds: two right among the four round rows.
        assertEquals("Stats : 2/4", text(history, R.id.score_result));
        // History hides the retry and scores buttons that the results screen has, and shows the
        // separator.
        assertEquals(View.GONE, history.findViewById(R.id.buttonsRetryAndScores).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.separator).getVisibility());

        history.onBackPressed();
        next(history, MainMenu.class);
    }
}
