/*
 * Plays a sound on box2d contacts that involve the ball. It tells bodies apart by the user data
 * that Ball, Goal and Player set; the pitch outline has none, so a ball hitting a wall stays
 * silent. Only beginContact does anything.
 */
package physics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import app.game.GameScreen;
import entities.Ball;
import entities.Goal;
import entities.Player;

/** Match sounds on ball contacts: the post sound when the ball hits a goal, a kick when it hits a piece. */
public class ContactHandler implements ContactListener {

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        GameScreen game = (GameScreen) Gdx.app.getApplicationListener();
        // Contacts between pieces make no sound. The sound setting is read on every contact and
        // defaults to on.
        if (!(a instanceof Ball || b instanceof Ball) || !game.store.getBoolean("sound.enabled", true)) {
            return;
        }
        // Checked before pieces; a goal's body is only its posts, so this sound plays when the
        // ball strikes a post.
        if (a instanceof Goal || b instanceof Goal) {
            game.assets.get("audio/crossbar.mp3", Sound.class).play();
        } else if (a instanceof Player || b instanceof Player) {
            game.assets.get("audio/knee.wav", Sound.class).play();
        }
    }

    /**
     * The remaining callbacks are required by ContactListener but do nothing.
     */
    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
