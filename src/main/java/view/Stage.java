package view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import math.Vector2;

/** The game's Viewport. */
public abstract class Stage extends ScalingViewport {
    protected Stage(Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
        super(scaling, worldWidth, worldHeight, camera);
    }

    public void update() {
        apply();
    }

    public void resize(int screenWidth, int screenHeight) {
        update(screenWidth, screenHeight);
    }

    public void p(int screenWidth, int screenHeight) {
        update(screenWidth, screenHeight);
    }

    public Vector2 n(Vector2 screenCoords) {
        unproject(screenCoords);
        return screenCoords;
    }
}
