package entities;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/** A rectangle in pixels where a penalty touch counts. */
public class Zone extends Rectangle {

    public Zone(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     * The point where the line from origin to target leaves the zone, or null when that segment
     * does not cross the zone's edge.
     */
    public Vector2 clipTarget(Vector2 target, Vector2 origin) {
        float[] corners = {x, y, x + width, y, x + width, y + height, x, y + height};
        Vector2 hit = new Vector2();
        for (int i = 0; i < 8; i += 2) {
            if (Intersector.intersectSegments(origin.x, origin.y, target.x, target.y,
                    corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], hit)) {
                return hit;
            }
        }
        return null;
    }
}
