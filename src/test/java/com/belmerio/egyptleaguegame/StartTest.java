/*
 * Launches the game and checks that the Android layout holds the game view first and the banner
 * view second, and that the screens run from the loading bar through the fade to the main menu.
 * Once those screens are left, their graphics resources must be gone; private fields are read
 * through the reflective get helper borrowed from the knockout rules test.
 */
package com.belmerio.egyptleaguegame;

import static app.tournament.KnockoutRulesTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import app.match.FadeScreen;
import app.match.MainMenuScreen;
import app.match.ProgressionBar;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void launcherShowsGameAndBannerAndReachesMainMenu() throws Exception {
        ViewGroup layout = (ViewGroup) launcher.gameView.getParent();
        assertSame(launcher.gameView, layout.getChildAt(0));
        assertSame(launcher.adView, layout.getChildAt(1));
        ProgressionBar bar = (ProgressionBar) game.getScreen();
        // The fade screen is kept so its renderer can be inspected after the main menu is reached.
        Screen fade = renderUntil(FadeScreen.class, 2000);
        assertTrue(renderUntil(MainMenuScreen.class, 2000) instanceof MainMenuScreen);
        // the loading bar's textures and the fade's renderer are released once they are left
        for (String texture : new String[] {"cadreTexture", "blackTexture", "orangeTexture"}) {
            // A libGDX texture's handle drops to zero when it is disposed, so zero here means the
            // loading bar freed it.
            assertEquals(0, ((Texture) get(bar, texture)).getTextureObjectHandle());
        }
        assertFalse(held(((ImmediateModeRenderer20) ((ShapeRenderer) get(fade, "shapes")).getRenderer()).getShader()));
    }
}
