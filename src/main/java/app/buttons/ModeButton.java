package app.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;

/**
 * Text button on the atlas region "button-" + size (for example "button-large"). The text is
 * shaped for drawing here, so callers pass it as written; setText takes shaped text.
 */
public class ModeButton extends TextButton {

    public ModeButton(String text, BitmapFont font, Color color, String size) {
        super(game().overlay.get(text), style(font, color, size));
    }

    private static GameScreen game() {
        return (GameScreen) Gdx.app.getApplicationListener();
    }

    private static TextButtonStyle style(BitmapFont font, Color color, String size) {
        TextureRegionDrawable up = new TextureRegionDrawable(game().atlas.findRegion("button-" + size));
        TextButtonStyle style = new TextButtonStyle(up, up.tint(Color.LIGHT_GRAY), null, font);
        style.fontColor = color;
        return style;
    }
}
