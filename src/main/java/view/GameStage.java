package view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;

/** A FitViewport: the world keeps its aspect ratio inside the screen. */
public class GameStage extends Stage {
    public GameStage(float worldWidth, float worldHeight, Camera camera) {
        super(Scaling.fit, worldWidth, worldHeight, camera);
    }
}
