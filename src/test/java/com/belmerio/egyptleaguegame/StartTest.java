package com.belmerio.egyptleaguegame;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.match.MainMenuScreen;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void launcherShowsGameAndBannerAndReachesMainMenu() {
        ViewGroup layout = (ViewGroup) launcher.gameView.getParent();
        assertSame(launcher.gameView, layout.getChildAt(0));
        assertSame(launcher.adView, layout.getChildAt(1));
        assertTrue(renderUntil(MainMenuScreen.class, 2000) instanceof MainMenuScreen);
    }
}
