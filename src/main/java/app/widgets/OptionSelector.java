package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;

import app.game.GameScreen;
import app.options.MenuOption;

/**
 * A titled selector that steps through its options with two arrows and shows the atlas picture
 * named by the option id. The chosen id is stored under the key and its index under key + "Index";
 * the stored choice is shown first and stored again at once, so the key always holds a choice.
 */
public class OptionSelector extends Table {
    private final ArrayList<MenuOption> options;
    private final String key;
    private final GameScreen game;
    private final Label value;
    private final Image picture;
    private int index;

    public OptionSelector(String title, ArrayList<MenuOption> options, String key) {
        this(title, options, key, true);
    }

    OptionSelector(String title, ArrayList<MenuOption> options, String key, boolean withPicture) {
        this.options = options;
        this.key = key;
        game = (GameScreen) Gdx.app.getApplicationListener();
        index = game.store.getInt(key + "Index");
        Label.LabelStyle style = new Label.LabelStyle(game.labelFont, Color.WHITE);
        add(new Label(game.overlay.get(title), style)).colspan(3).row();
        if (withPicture) {
            picture = new Image();
            picture.setScaling(Scaling.fit);
            add(picture).colspan(3).size(110.0F).row();
        } else {
            picture = null;
        }
        add(arrow("<", -1));
        value = new Label("", style);
        add(value).pad(4.0F);
        add(arrow(">", 1));
        choose(index);
    }

    private Label arrow(String text, final int step) {
        Label arrow = new Label(text, new Label.LabelStyle(game.buttonFont, Color.WHITE));
        arrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                choose((index + step + options.size()) % options.size());
            }
        });
        return arrow;
    }

    private void choose(int index) {
        this.index = index;
        MenuOption option = options.get(index);
        value.setText(game.overlay.get(option.label));
        if (picture != null) {
            picture.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(option.id)));
        }
        game.store.putString(key, option.id);
        game.store.putInt(key + "Index", index);
    }
}
