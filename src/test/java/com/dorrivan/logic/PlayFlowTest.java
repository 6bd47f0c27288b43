/*
 * Checks the path from the main menu through the mode and level screens into the game, and the way
 * back to the menu from either choice screen.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;

import org.junit.Test;

public class PlayFlowTest extends AppTestBase {

    @Test
    public void playGoesThroughModeAndLevelToTheGame() {
        ComputeActivity game = play(Mode.TEN_TRIES, "10 tries", "Hard");
        assertEquals(Mode.TEN_TRIES, LogicApp.currentMode);
        assertEquals(Level.HARD, LogicApp.currentLevel);
        assertEquals("Logic : 10 tries", game.getTitle().toString());
        // A run is counted as soon as the game starts, before any answer.
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_RUNS, Mode.TEN_TRIES));
    }

    @Test
    public void survivalGoesStraightToTheGameAtEasy() {
        // HARD is set beforehand so that the test shows survival forcing EASY.
        LogicApp.currentLevel = Level.HARD;
        ComputeActivity game = play(Mode.SURVIVAL, "Survival", null);
        assertEquals(Level.EASY, LogicApp.currentLevel);
        assertEquals("Logic : Survival", game.getTitle().toString());
    }

    @Test
    public void backOnModeOrLevelReturnsToTheMenu() {
        Activity menu = launch();
        menu.findViewById(R.id.buttonPlay).performClick();
        Activity chooseMode = next(menu, ChooseMode.class);
        // Back starts the main menu again, which next then checks.
        chooseMode.onBackPressed();
        menu = next(chooseMode, MainMenu.class);

        menu.findViewById(R.id.buttonPlay).performClick();
        chooseMode = next(menu, ChooseMode.class);
        // Any mode but survival leads to the level screen.
        click(chooseMode, "50 tries");
        Activity chooseLevel = next(chooseMode, ChooseLevel.class);
        chooseLevel.onBackPressed();
        next(chooseLevel, MainMenu.class);
    }
}
