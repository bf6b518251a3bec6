package backend;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/** libGDX's AndroidApplicationConfiguration. */
public class GdxConfig extends AndroidApplicationConfiguration {
}
