package backend;

import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;

/** libGDX's AndroidApplication. */
public class GdxActivity extends AndroidApplication {
    public View initializeView(ApplicationListener listener, GdxConfig config) {
        return initializeForView(listener, config);
    }
}
