package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheMainMenuInsideLogicApp() {
        Activity menu = launch();
        assertTrue(menu instanceof MainMenu);
        assertTrue(menu.getApplication() instanceof LogicApp);
        System.out.println("Started " + menu.getClass().getName() + " in "
                + menu.getApplication().getClass().getName() + ": \"" + menu.getTitle() + "\" is up");
        assertEquals("Logic", menu.getTitle().toString());
    }
}
