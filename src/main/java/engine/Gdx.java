package engine;

import java.io.InputStream;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

import core.GamePrefs;

/**
 * libGDX's Gdx under the game's names. Each field is a view of one of Gdx's services that reads
 * the current Gdx field on every call, since the backend sets those fields only when it starts.
 */
public class Gdx {
    public static final Files files = new Files();
    public static final Graphics graphics = new Graphics();
    public static final Input input = new Input();

    public static class Files {
        public FileHandle internal(String path) {
            return com.badlogic.gdx.Gdx.files.internal(path);
        }

        public FileHandle resolve(String path) {
            return internal(path);
        }

        public FileHandle get(String path) {
            return internal(path);
        }

        public File b(String path) {
            return new File(internal(path));
        }
    }

    /** An internal file that also answers q() (readString()). */
    public static class File extends FileHandle {
        private final FileHandle file;

        File(FileHandle file) {
            super(file.path(), file.type());
            this.file = file;
        }

        public String q() {
            return file.readString();
        }

        @Override
        public InputStream read() {
            return file.read();
        }

        @Override
        public long length() {
            return file.length();
        }
    }

    public static class Graphics {
        public float a() {
            return getDeltaTime();
        }

        public float getDeltaTime() {
            return com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        }

        public int getWidth() {
            return com.badlogic.gdx.Gdx.graphics.getWidth();
        }

        public int getHeight() {
            return com.badlogic.gdx.Gdx.graphics.getHeight();
        }
    }

    public static class Input {
        public void p(InputProcessor processor) {
            setInputProcessor(processor);
        }

        public void setInputProcessor(InputProcessor processor) {
            com.badlogic.gdx.Gdx.input.setInputProcessor(processor);
        }

        @SuppressWarnings("deprecation")
        public boolean q() {
            return com.badlogic.gdx.Gdx.input.isCatchBackKey();
        }

        @SuppressWarnings("deprecation")
        public void a(boolean catchBack) {
            com.badlogic.gdx.Gdx.input.setCatchBackKey(catchBack);
        }

        public void vibrate(int milliseconds) {
            com.badlogic.gdx.Gdx.input.vibrate(milliseconds);
        }
    }

    public static class Net {
        public boolean a(String uri) {
            return com.badlogic.gdx.Gdx.net.openURI(uri);
        }
    }

    public static class App {
        public ApplicationListener getListener() {
            return com.badlogic.gdx.Gdx.app.getApplicationListener();
        }

        public GamePrefs getPreferences(String name) {
            return new GamePrefs(com.badlogic.gdx.Gdx.app.getPreferences(name));
        }
    }

    public static class GL {
        public void enable(int capability) {
            com.badlogic.gdx.Gdx.gl.glEnable(capability);
        }

        public void disable(int capability) {
            com.badlogic.gdx.Gdx.gl.glDisable(capability);
        }

        public void blendFunc(int sfactor, int dfactor) {
            com.badlogic.gdx.Gdx.gl.glBlendFunc(sfactor, dfactor);
        }
    }
}
