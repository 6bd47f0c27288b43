/*
 * Drives the app through its screens under Robolectric, the way a player would. launch resolves
 * the launcher activity from the manifest and start builds it, keeping its controller; next checks
 * and starts the intent the previous screen fired. click, menu and answer act on views, then idle
 * the main looper so posted work runs before the test asserts. Process-wide statics and the Play
 * Games sign-in flag are reset before each test. answer reads the game's private operationResult
 * field so it can pick the right or a wrong button without solving the question.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import com.dorrivan.logic.beans.Stats;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.google.android.gms.games.PlayGames;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as the launcher does and walks its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The controller of the screen started last. */
    protected ActivityController<? extends Activity> controller;

    @Before
    public void resetProcessState() {
        // Static state outlives a test inside Robolectric's sandbox, as it would a real process.
        LogicApp.currentMode = Mode.SURVIVAL;
        LogicApp.currentLevel = Level.EASY;
        LogicApp.hideAds = false;
        LogicApp.cpt = 0;
        // A fresh Stats keeps counters from earlier tests from adding to the values that later
        // tests assert.
        LogicApp.stats = new Stats();
        // Tests that need Play Games sign in themselves after this reset.
        PlayGames.setSignedIn(false);
    }

    /** Resolves the manifest's launcher entry and starts it. */
    protected Activity launch() {
        LogicApp app = (LogicApp) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is expected, so a manifest with none or several fails here
        // rather than starting an unexpected screen.
        assertEquals(1, found.size());
        // An explicit component lets start read the class name from getComponent.
        main.setClassName(app, found.get(0).activityInfo.name);
        return start(main);
    }

    protected Activity start(Intent intent) {
        try {
            // The intent must name a component; intents from launch and next do.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup drives the activity through create, start and resume, and the controller is
            // overwritten, so later controller calls act on the screen started last.
            controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A class missing from the classpath becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the given one went to, and checks its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen, and it gives null when none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        // Only the class name is compared, so the extras of the intent are not checked.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) start(intent);
    }

    protected Intent nextIntent(Activity from) {
        // A null result lets tests assert that a run has not ended yet; like next, this consumes
        // the intent.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks the button that shows the given text, wherever it stands in the screen. */
    protected void click(Activity activity, String text) {
        // The search is depth-first from the decor view, so with two buttons of the same text the
        // first one found is clicked.
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    private View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen's options menu and taps the item, which must be in it. */
    protected void menu(Activity activity, int itemId) {
        // A fresh menu is built each time and only onCreateOptionsMenu runs before the item is
        // selected, so nothing is shown on screen.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(itemId);
        assertNotNull("no menu item " + itemId, item);
        activity.onOptionsItemSelected(item);
        idle();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected String text(View view, int id) {
        // The id must name a TextView present in the view, or the cast or the call fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the right or a wrong answer of the question on screen. */
    protected void answer(ComputeActivity game, boolean right) {
        String result = String.valueOf(operationResult(game));
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button button = game.findViewById(id);
            // With right true the button whose text equals the result is clicked; with right false
            // it is the first one that differs, so for result 12 and buttons 9, 12, 15, 20 a wrong
            // answer clicks 9.
            if (result.contentEquals(button.getText()) == right) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " answer on screen");
    }

    protected void answerRight(ComputeActivity game, int times) {
        for (int i = 0; i < times; i++) {
            answer(game, true);
        }
    }

    protected int operationResult(ComputeActivity game) {
        try {
            // Renaming that field in ComputeActivity breaks every helper that answers questions.
            Field field = ComputeActivity.class.getDeclaredField("operationResult");
            field.setAccessible(true);
            return field.getInt(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a game in the given mode and level through the menu, as a player would. */
    protected ComputeActivity play(Mode mode, String modeButton, String levelButton) {
        Activity menu = launch();
        menu.findViewById(R.id.buttonPlay).performClick();
        Activity chooseMode = next(menu, ChooseMode.class);
        click(chooseMode, modeButton);
        // Survival skips the level screen, so levelButton is never read and may be null.
        if (mode == Mode.SURVIVAL) {
            return next(chooseMode, ComputeActivity.class);
        }
        Activity chooseLevel = next(chooseMode, ChooseLevel.class);
        click(chooseLevel, levelButton);
        return next(chooseLevel, ComputeActivity.class);
    }

    protected double secondsLeft(ComputeActivity game) {
        // Timer text such as "87.5 s" gives 87.5; text without a number, like "Time is up !",
        // makes parseDouble throw.
        return Double.parseDouble(text(game, R.id.countDownTimer).replace(" s", ""));
    }

    protected void idle() {
        // Runs the tasks already due without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        // Moves the paused looper clock forward, so countdowns fire at exact times that the tests
        // can rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
