/*
 * Tracks at most one finger at a time. touchDown claims it only inside the piece's band and ties
 * the piece to a new anchor body with a mouse joint. touchDragged then moves the joint's target,
 * clamped to the band. touchUp frees the joint and the finger, so drags and releases only act
 * after an accepted touchDown.
 */
package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import app.game.GameScreen;

/**
 * The bottom piece, dragged by a touch that starts in the bottom half. The drag pulls the piece
 * through a mouse joint towards the finger, which is held inside the piece's own half.
 */
public class HumanPlayer extends Player {
    /**
     * The band for the piece's centre, in world units.
     */
    private final float minY;
    private final float maxY;
    /**
     * -1 means no finger holds the piece.
     */
    private int pointer = -1;

    public HumanPlayer(World world, float x, float y, TeamKit kit, String timeOfDay) {
        // maxY = 12.21875 − 1.1875 = 11.03125, so the whole piece stays below the centre line.
        this(world, x, y, "teamSelected", kit.home, 0.0F, HALF - RADIUS);
    }

    protected HumanPlayer(World world, float x, float y, String teamKey, TextureRegion region, float minY, float maxY) {
        super(world, x, y, teamKey, region);
        this.minY = minY;
        this.maxY = maxY;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector2 point = toWorld(x, y);
        // Allows one radius of slack beyond the band, so a piece resting at its limit can still be
        // grabbed by its edge.
        if (this.pointer != -1 || point.y < minY - RADIUS || point.y > maxY + RADIUS) {
            return false;
        }
        this.pointer = pointer;
        MouseJointDef def = new MouseJointDef();
        // A mouse joint needs a first body; this anchor exists only while the finger is down.
        def.bodyA = world.createBody(new BodyDef());
        def.bodyB = body;
        // Starting at the piece itself avoids a jerk before pull sets the real target.
        def.target.set(body.getPosition());
        // Scaling by mass gives the same pull whatever the piece's density.
        def.maxForce = 1000.0F * body.getMass();
        def.collideConnected = true;
        mouseJoint = (MouseJoint) world.createJoint(def);
        pull(point);
        return true;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer != this.pointer) {
            return false;
        }
        pull(toWorld(x, y));
        return true;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer != this.pointer) {
            return false;
        }
        // Destroying a body in box2d also destroys its joints, so the joint only needs its
        // reference cleared.
        world.destroyBody(mouseJoint.getBodyA());
        mouseJoint = null;
        this.pointer = -1;
        return true;
    }

    private void pull(Vector2 point) {
        // For example, a finger at y = 15 on the bottom piece gives a target of 11.03125.
        point.y = Math.max(minY, Math.min(maxY, point.y));
        mouseJoint.setTarget(point);
    }

    private Vector2 toWorld(int x, int y) {
        // unproject turns screen coordinates into pixels; dividing by 32 gives world units.
        return ((GameScreen) Gdx.app.getApplicationListener()).viewport.unproject(new Vector2(x, y)).scl(1.0F / 32.0F);
    }
}
