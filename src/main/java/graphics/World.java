package graphics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

/**
 * The game's OrthographicCamera. Its projection field names the combined projection-view matrix
 * (hiding the camera's own projection), and camera.setPosition moves the camera's position.
 */
public class World extends OrthographicCamera {
    public final Matrix4 projection = combined;
    public final Position camera = new Position();

    public void setDebug(boolean yDown) {
        setToOrtho(yDown);
    }

    public void step() {
        update();
    }

    public class Position {
        public void setPosition(float x, float y, float z) {
            position.set(x, y, z);
        }
    }
}
