package e2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** libGDX's TextureRegionDrawable. */
public class l_2 extends TextureRegionDrawable {
    public l_2(TextureRegion region) {
        super(region);
    }
}
