package drawable;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** libGDX's TextureRegionDrawable. */
public class TextureDrawable extends TextureRegionDrawable {
    public TextureDrawable(TextureRegion region) {
        super(region);
    }
}
