/*
 * Checks start-up: the launcher opens MainMenu inside LogicApp with the title "Logic", every stats
 * counter starts at zero, and a rating prompt appears on the third launch. The rating tests depend
 * on IOScores storing a use count that rises each time the menu is destroyed. thirdUse runs launch
 * and destroy in a fixed order and returns the dialog while it shows. Its OK button opens the
 * store page, and Later only closes the dialog.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;
import com.dorrivan.logic.io.IOScores;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheMainMenuInsideLogicApp() {
        Activity menu = launch();
        assertTrue(menu instanceof MainMenu);
        assertTrue(menu.getApplication() instanceof LogicApp);
        // This only prints to the test output and asserts nothing.
        System.out.println("Started " + menu.getClass().getName() + " in "
                + menu.getApplication().getClass().getName() + ": \"" + menu.getTitle() + "\" is up");
        assertEquals("Logic", menu.getTitle().toString());
    }

    @Test
    public void statsGetTheirDefaultCounters() {
        launch();
        for (StatEnum stat : StatEnum.values()) {
            for (Mode mode : Mode.values()) {
                // Checks every pairing of stat and mode, not only the modes that get played.
                assertEquals(Integer.valueOf(0), LogicApp.stats.getValue(stat, mode));
            }
        }
        // The totals kept under each stat's name in getStats also start at zero.
        assertEquals(Integer.valueOf(0), LogicApp.stats.getStats().get(StatEnum.NB_GOOD_ANSWERS.getName()));
        assertEquals(Integer.valueOf(0), LogicApp.stats.getStats().get(StatEnum.NB_TRIES.getName()));
    }

    /** Each closed menu is one use; the stored count 2 brings the rating prompt. */
    private AlertDialog thirdUse() {
        Activity menu = launch();
        // Destroying the menu is what records a use; after the first destroy the stored count is
        // 1.
        controller.destroy();
        assertEquals(Integer.valueOf(1), IOScores.readScores(menu));
        launch();
        // The second launch reads a count of 1 and shows no prompt.
        assertNull("no prompt at 1 use", ShadowAlertDialog.getLatestAlertDialog());
        controller.destroy();
        launch();
        // After the second destroy the count is 2, so this third launch shows the prompt.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    @Test
    public void ratingPromptOkOpensTheStore() {
        thirdUse().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextIntent(controller.get());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A store link to the app's own package.
        assertEquals("market://details?id=com.dorrivan.logic", store.getDataString());
    }

    @Test
    public void ratingPromptLaterOnlyCloses() {
        AlertDialog prompt = thirdUse();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        // Later starts no activity, so there is no next intent.
        assertNull(nextIntent(controller.get()));
    }
}
