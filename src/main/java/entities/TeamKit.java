package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.World;

import app.game.GameScreen;

/**
 * The two kits the pieces wear (home at the bottom, away at the top) and the pitch they play in:
 * one static outline of the 440 x 782 px field with a 200 px wide, 44 px deep goal box at each end.
 */
public class TeamKit {
    public final TextureRegion home;
    public final TextureRegion away;

    public TeamKit(World world, String timeOfDay) {
        TextureAtlas atlas = ((GameScreen) Gdx.app.getApplicationListener()).atlas;
        home = atlas.findRegion("playerHome");
        away = atlas.findRegion("playerAway");

        float[] outline = {0, 54, 120, 54, 120, 10, 320, 10, 320, 54, 440, 54,
                440, 726, 320, 726, 320, 770, 120, 770, 120, 726, 0, 726};
        for (int i = 0; i < outline.length; i++) {
            outline[i] /= 32.0F;
        }
        ChainShape shape = new ChainShape();
        shape.createLoop(outline);
        world.createBody(new BodyDef()).createFixture(shape, 0.0F);
        shape.dispose();
    }
}
