package core;

import com.badlogic.gdx.Preferences;

/** libGDX Preferences under the game's name. */
public class GamePrefs {
    private final Preferences preferences;

    public GamePrefs(Preferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInteger(String key) {
        return preferences.getInteger(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    public void putInteger(String key, int value) {
        preferences.putInteger(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    public void flush() {
        preferences.flush();
    }
}
