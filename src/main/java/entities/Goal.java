package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;

import app.game.GameScreen;

/**
 * A goal, 200 x 44 px with its lower left corner at (x, y) in pixels. getLineY() is y in world
 * units: the top goal's line, and the back of the bottom goal, whose line is 44 px (1.375 units)
 * higher. Its body is the two posts at the goal line (the box around it belongs
 * to the pitch outline in TeamKit). The net is the texture images/netN.png on a quad in world
 * units, drawn with the match's net shader (attributes a_position and a_texCoord0).
 */
public class Goal {
    private static final float WIDTH = 200.0F;
    private static final float DEPTH = 44.0F;

    private final float x;
    private final float y;
    private final boolean bottom;
    private final TextureRegion frame;
    private final Texture netTexture;
    private final Mesh net;

    public Goal(World world, float x, float y, boolean bottom, String netName) {
        this.x = x;
        this.y = y;
        this.bottom = bottom;
        GameScreen game = (GameScreen) Gdx.app.getApplicationListener();
        frame = game.atlas.findRegion("goal");
        netTexture = game.assets.get("images/" + netName + ".png", Texture.class);

        float lineY = (bottom ? y + DEPTH : y) / 32.0F;
        Body body = world.createBody(new BodyDef());
        CircleShape post = new CircleShape();
        post.setRadius(0.125F);
        post.setPosition(new Vector2(x / 32.0F, lineY));
        body.createFixture(post, 0.0F);
        post.setPosition(new Vector2((x + WIDTH) / 32.0F, lineY));
        body.createFixture(post, 0.0F);
        post.dispose();
        body.setUserData(this);

        // The net texture's top edge is at the goal line.
        float v0 = bottom ? 1.0F : 0.0F;
        float v1 = 1.0F - v0;
        float left = x / 32.0F;
        float right = (x + WIDTH) / 32.0F;
        float low = y / 32.0F;
        float high = (y + DEPTH) / 32.0F;
        net = new Mesh(true, 4, 0,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
        net.setVertices(new float[]{
                left, low, 0.0F, v0,
                right, low, 1.0F, v0,
                right, high, 1.0F, v1,
                left, high, 0.0F, v1});
    }

    public float getLineY() {
        return y / 32.0F;
    }

    public void draw(Batch batch) {
        if (bottom) {
            batch.draw(frame, x, y, WIDTH, DEPTH);
        } else {
            batch.draw(frame, x, y + DEPTH, WIDTH, -DEPTH);
        }
    }

    public void renderNet(ShaderProgram shader) {
        netTexture.bind(0);
        net.render(shader, GL20.GL_TRIANGLE_FAN);
    }

    public void dispose() {
        net.dispose();
    }
}
