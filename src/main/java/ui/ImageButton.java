package ui;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** libGDX's ImageButton with the obfuscated Actor members the screens call. */
public class ImageButton extends com.badlogic.gdx.scenes.scene2d.ui.ImageButton {
    public ImageButton(Drawable imageUp) {
        super(imageUp);
    }

    public void p0(boolean visible) {
        setVisible(visible);
    }

    public boolean s(EventListener listener) {
        return addListener(listener);
    }

    public float Q() {
        return getWidth();
    }

    public float E() {
        return getHeight();
    }

    public void k0(float x, float y) {
        setPosition(x, y);
    }
}
