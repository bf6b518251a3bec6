package d2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** libGDX's Image. */
public class a_2 extends Image {
    public a_2(TextureRegion region) {
        super(region);
    }
}
