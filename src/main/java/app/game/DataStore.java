/*
 * Declares storage for booleans, ints, strings, Fixtures, single Team objects, and one- and
 * two-dimensional Team arrays, each written and read by name. GameScreen holds one as its store
 * field.
 */
package app.game;

import model.Fixtures;
import model.Team;

/**
 * preferences.
 */
public interface DataStore {
    boolean getBoolean(String name, boolean defaultValue);

    void putBoolean(String name, boolean value);

    /**
     * Unlike getBoolean, this takes no default value.
     */
    int getInt(String name);

    void putInt(String name, int value);

    void putString(String name, String value);

    String getString2(String name);

    Fixtures getObject(String name);

    void putObject(String name, Fixtures value);

    Team getValue(String name);

    void putValue(String name, Team value);

    Team[] getValues(String name);

    void putValues(String name, Team[] values);

    Team[][] getValues2D(String name);

    void putValues2D(String name, Team[][] values);
}
