package app.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;

/**
 * Icon button drawn from the atlas region name + size (for example "settingsLarge"), darkened
 * while pressed.
 */
public class MenuButton extends ImageButton {

    public MenuButton(String name, String size) {
        this(new TextureRegionDrawable(((GameScreen) Gdx.app.getApplicationListener()).atlas.findRegion(name + size)));
    }

    private MenuButton(TextureRegionDrawable icon) {
        super(icon, icon.tint(Color.LIGHT_GRAY));
    }
}
