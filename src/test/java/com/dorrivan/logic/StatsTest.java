/*
 * Checks the stats screen that the main menu's Stats button opens: the overall line of right
 * answers and three charts, one bar chart of percent right per mode and two pie charts of right
 * answers and runs per mode. chart() returns the data held by the single GraphicalView placed in a
 * layout, which the GraphicalView stub keeps for this. Each chart has one entry per Mode, in the
 * order of Mode.values(). The second test plays two modes and checks each mode's figures, then
 * checks that no two slices share a colour.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorrivan.logic.enu.Mode;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.junit.Test;

public class StatsTest extends AppTestBase {

    private StatActivity stats() {
        Activity menu = launch();
        click(menu, "Stats");
        return next(menu, StatActivity.class);
    }

    private Object chart(Activity screen, int layout) {
        ViewGroup group = screen.findViewById(layout);
        // Fails if the screen adds the chart twice or not at all.
        assertEquals("one chart", 1, group.getChildCount());
        return ((GraphicalView) group.getChildAt(0)).getData();
    }

    @Test
    public void noRoundsShowsZeroOfZero() {
        StatActivity screen = stats();
        assertEquals("0/0", text(screen, R.id.nb_good_answers));
        XYSeries bars = ((XYMultipleSeriesDataset) chart(screen, R.id.bar_chart_percentage_good_answers)).getSeriesAt(0);
        for (int i = 0; i < bars.getItemCount(); i++) {
            // With no tries, every bar must be exactly 0; a NaN from dividing 0 by 0 would fail
            // this check.
            assertEquals(0, bars.getY(i), 0);
        }
    }

    @Test
    public void eachModeShowsItsOwnFigures() {
        ComputeActivity game = play(Mode.TWO_MINUTES, "2 minutes", "Easy");
        answer(game, true);
        answer(game, false);
        // Leaving with back counts the question still on screen as a try, so two answers make
        // three tries.
        game.onBackPressed(); // 1 right of 3
        game = play(Mode.NO_LIMIT, "No limit", "Easy");
        answer(game, true);
        answer(game, true);
        answer(game, false);
        game.onBackPressed(); // 2 right of 4

        StatActivity screen = stats();
        // 3 right of 7 tries across both modes; 3/7 is 42.86 %, shown rounded as 43.
        assertEquals("3/7 (43 %)", text(screen, R.id.nb_good_answers));

        XYSeries bars = ((XYMultipleSeriesDataset) chart(screen, R.id.bar_chart_percentage_good_answers)).getSeriesAt(0);
        CategorySeries good = (CategorySeries) chart(screen, R.id.pie_chart_good_answers);
        CategorySeries runs = (CategorySeries) chart(screen, R.id.pie_chart_runs);
        DefaultRenderer renderer = ((GraphicalView) ((ViewGroup) screen.findViewById(R.id.pie_chart_runs)).getChildAt(0)).getRenderer();
        Mode[] modes = Mode.values();
        assertEquals(modes.length, bars.getItemCount());
        assertEquals(modes.length, good.getItemCount());
        for (int i = 0; i < modes.length; i++) {
            // 1 of 3 is 33.3 %, shown as 33; 2 of 4 is 50 %; modes that were not played stay at 0.
            int expectedBar = modes[i] == Mode.TWO_MINUTES ? 33 : modes[i] == Mode.NO_LIMIT ? 50 : 0;
            assertEquals(modes[i].getName(), expectedBar, bars.getY(i), 0);
            assertEquals(modes[i].getName(), good.getCategory(i));
            int expectedGood = modes[i] == Mode.TWO_MINUTES ? 1 : modes[i] == Mode.NO_LIMIT ? 2 : 0;
            assertEquals(expectedGood, good.getValue(i), 0);
            // Each mode played counts exactly one run.
            int expectedRuns = modes[i] == Mode.TWO_MINUTES || modes[i] == Mode.NO_LIMIT ? 1 : 0;
            assertEquals(expectedRuns, runs.getValue(i), 0);
            // Each slice colour is compared with every earlier one, so no two modes share a
            // colour.
            for (int j = 0; j < i; j++) {
                assertNotEquals("modes told apart", renderer.getSeriesRendererAt(j).getColor(),
                        renderer.getSeriesRendererAt(i).getColor());
            }
        }

        screen.onBackPressed();
        next(screen, MainMenu.class);
    }
}
