package app.widgets;

import java.util.ArrayList;

import app.options.MenuOption;

/** An OptionSelector that shows only the option's label, without a picture. */
public class LevelSelector extends OptionSelector {

    public LevelSelector(String title, ArrayList<MenuOption> options, String key) {
        super(title, options, key, false);
    }
}
