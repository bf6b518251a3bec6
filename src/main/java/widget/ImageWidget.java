package widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** libGDX's Image. */
public class ImageWidget extends Image {
    public ImageWidget(TextureRegion region) {
        super(region);
    }
}
