/*
 * Builds the ball as a fast, damped box2d circle that lives in world units, where 1 unit is 32 px.
 * It converts between units at the edges: the constructor takes pixels, and draw scales back to
 * pixels. The user data lets contact code tell the ball from other bodies.
 */
package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import app.game.GameScreen;

/** The ball: a bouncy box2d circle drawn with the atlas region of the chosen ball ("ball1".."ball5"). */
public class Ball {
    /**
     * In world units: 0.4375 × 32 = 14 px, so the ball is drawn 28 px wide.
     */
    private static final float RADIUS = 0.4375F;

    private final Body body;
    private final TextureRegion region;

    public Ball(World world, String ballName, float x, float y, String timeOfDay) {
        region = ((GameScreen) Gdx.app.getApplicationListener()).atlas.findRegion(ballName);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        // The constructor takes pixels, for example x = 220 gives 220 / 32 = 6.875 units.
        def.position.set(x / 32.0F, y / 32.0F);
        def.linearDamping = 0.6F;
        def.angularDamping = 0.6F;
        // Continuous collision, so a fast ball is not carried through a piece or the outline
        // within one step.
        def.bullet = true;
        body = world.createBody(def);
        CircleShape shape = new CircleShape();
        shape.setRadius(RADIUS);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = 0.5F;
        fixture.restitution = 0.8F;
        fixture.friction = 0.1F;
        body.createFixture(fixture);
        // createFixture copies the shape, so the native shape can be freed here.
        shape.dispose();
        body.setUserData(this);
    }

    public void draw(Batch batch) {
        // 28 px; the origin at half the size makes the sprite turn about its centre.
        float size = RADIUS * 64.0F;
        batch.draw(region, (body.getPosition().x - RADIUS) * 32.0F, (body.getPosition().y - RADIUS) * 32.0F,
                size / 2.0F, size / 2.0F, size, size, 1.0F, 1.0F, body.getAngle() * MathUtils.radiansToDegrees);
    }

    public Vector2 getPosition() {
        // Returns a fresh vector, so a caller can change it without moving the body.
        return new Vector2(body.getPosition().x, body.getPosition().y);
    }

    public void setTransform(float x, float y, float angle) {
        // Takes world units, not the pixels the constructor takes.
        body.setTransform(x, y, angle);
    }

    public void setVelocity(float x, float y) {
        body.setLinearVelocity(x, y);
    }

    public void setAngularVelocity(float omega) {
        body.setAngularVelocity(omega);
    }
}
