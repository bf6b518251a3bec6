package com.belmerio.egyptleaguegame;

import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * Starts AndroidLauncher under Robolectric and takes the part of libGDX's GL thread: a GL20 stand-in,
 * then the listener's create(), resize(440, 782) and render() as the backend calls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public abstract class GameTestBase {
    protected AndroidLauncher launcher;
    protected Game game;

    @Before
    public void startGame() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Answer<Object> glAnswer = invocation -> {
            String name = invocation.getMethod().getName();
            Class<?> type = invocation.getMethod().getReturnType();
            for (Object argument : invocation.getArguments()) {
                if (argument instanceof IntBuffer && (name.startsWith("glGen") || name.startsWith("glGet"))) {
                    ((IntBuffer) argument).put(((IntBuffer) argument).position(), 1);
                }
            }
            if (type == int.class && (name.startsWith("glCreate") || name.startsWith("glGen"))) return 1;
            if (type == String.class) return "";
            return RETURNS_DEFAULTS.answer(invocation);
        };
        GL20 gl = mock(GL20.class, glAnswer);
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        setGraphics("width", 440);
        setGraphics("height", 782);
        setGraphics("deltaTime", 1 / 60f);
        game = (Game) launcher.getApplicationListener();
        game.create();
        game.resize(440, 782);
    }

    private void setGraphics(String name, Object value) throws Exception {
        Field field = Gdx.graphics.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(Gdx.graphics, value);
    }

    /** Renders frames, running the main looper between them, until the screen is of the given class; prints each screen. */
    protected Screen renderUntil(Class<? extends Screen> screenClass, int maxFrames) {
        Screen shown = null;
        for (int i = 0; i < maxFrames && !screenClass.isInstance(shown); i++) {
            render(1);
            if (game.getScreen() != shown) {
                shown = game.getScreen();
                System.out.println("screen: " + shown.getClass().getSimpleName());
            }
        }
        return shown;
    }

    protected void render(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
            ShadowLooper.idleMainLooper();
        }
    }

    /** A tap at a point of the 440x782 game area, y counted from the top, through the screen's input processor. */
    protected void tap(float x, float y) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown((int) x, (int) y, 0, 0);
        input.touchUp((int) x, (int) y, 0, 0);
        render(1);
    }

    /** Whether libGDX still holds a shader, as it holds every one that is not disposed. */
    @SuppressWarnings("unchecked")
    protected static boolean held(ShaderProgram shader) throws Exception {
        Field field = ShaderProgram.class.getDeclaredField("shaders");
        field.setAccessible(true);
        Array<ShaderProgram> shaders = ((ObjectMap<Object, Array<ShaderProgram>>) field.get(null)).get(Gdx.app);
        return shaders != null && shaders.contains(shader, true);
    }

    /** Taps the middle of an actor through the screen's input processor. */
    protected void tapActor(Actor actor) {
        assertNotNull(actor);
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(point.x, 782 - point.y);
    }
}
