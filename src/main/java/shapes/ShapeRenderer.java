package shapes;

/** libGDX's ShapeRenderer. */
public class ShapeRenderer extends com.badlogic.gdx.graphics.glutils.ShapeRenderer {
}
