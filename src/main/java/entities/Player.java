package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import app.game.DataStore;
import app.game.GameScreen;
import model.Team;

/**
 * A round piece on the pitch: a box2d body in world units (1 unit = 32 px) and the team it plays
 * for, read from the store key given by the subclass ("teamSelected" or "team_2", with the
 * league number appended in a tour match).
 */
public class Player {
    public static final float RADIUS = 1.1875F;
    /** The centre line in world units (391 px). */
    static final float HALF = 12.21875F;

    public Team team;
    public String playMode;
    public MouseJoint mouseJoint;

    protected final World world;
    protected final Body body;
    protected TextureRegion region;
    private int power = 1;

    public Player(World world, float x, float y, String teamKey, TextureRegion region) {
        this.world = world;
        this.region = region;
        DataStore store = ((GameScreen) Gdx.app.getApplicationListener()).store;
        playMode = store.getString2("playMode");
        team = store.getValue(playMode.equals("Tour") ? teamKey + store.getInt("liga") : teamKey);
        team.score = 0;

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x / 32.0F, y / 32.0F);
        def.linearDamping = 2.0F;
        def.angularDamping = 2.0F;
        body = world.createBody(def);
        CircleShape shape = new CircleShape();
        shape.setRadius(RADIUS);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = 0.25F;
        fixture.restitution = 0.3F;
        fixture.friction = 0.2F;
        body.createFixture(fixture);
        shape.dispose();
        body.setUserData(this);
    }

    public void draw(Batch batch) {
        batch.draw(region, (body.getPosition().x - RADIUS) * 32.0F, (body.getPosition().y - RADIUS) * 32.0F,
                RADIUS * 64.0F, RADIUS * 64.0F);
    }

    public Vector2 getPosition() {
        return new Vector2(body.getPosition().x, body.getPosition().y);
    }

    public Vector2 getVelocity() {
        return new Vector2(body.getLinearVelocity().x, body.getLinearVelocity().y);
    }

    public void setTransform(float x, float y, float angle) {
        body.setTransform(x, y, angle);
    }

    public void setVelocity(float x, float y) {
        body.setLinearVelocity(x, y);
    }

    public void setLinearDamping(float damping) {
        body.setLinearDamping(damping);
    }

    public void setAngularDamping(float damping) {
        body.setAngularDamping(damping);
    }

    public void setPower(int power) {
        this.power = power;
    }

    /** The impulse is multiplied by the power; the vector itself is left as it was. */
    public void applyImpulse(Vector2 impulse) {
        body.applyLinearImpulse(impulse.x * power, impulse.y * power, body.getWorldCenter().x, body.getWorldCenter().y, true);
    }
}
