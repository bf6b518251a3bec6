package app.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

import app.options.MenuOption;

/** Two label selectors under one title: the time of day and the match length. */
public class TimeSelector extends Table {

    public TimeSelector(String title, ArrayList<MenuOption> dayOptions, String dayKey,
                        ArrayList<MenuOption> lengthOptions, String lengthKey) {
        add(new LevelSelector(title, dayOptions, dayKey)).row();
        add(new LevelSelector("", lengthOptions, lengthKey));
    }
}
