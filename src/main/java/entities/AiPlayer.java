package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The computer's top piece. While the ball is in its half it runs at the ball from above, so that
 * it pushes the ball down; from below, it pushes the ball sideways, away from the goal. Otherwise
 * it waits in front of its goal, in line with the ball. The level sets its top speed; when
 * adaptive, the speed also follows its team's rating (5 gives the full speed).
 */
public class AiPlayer extends Player {
    private static final float HOME_Y = 20.364582F;

    public String level;
    public boolean adaptive;
    private float strikeTime;

    public AiPlayer(World world, float x, float y, String timeOfDay) {
        super(world, x, y, "team_2", null);
    }

    public void setKit(TeamKit kit) {
        region = kit.away;
    }

    public void follow(Ball ball) {
        Vector2 target = ball.getPosition();
        Vector2 position = body.getPosition();
        strikeTime -= Gdx.graphics.getDeltaTime();
        if (target.y < HALF) {
            target.y = HOME_Y;
        } else if (strikeTime <= 0.0F && position.y < target.y + 0.25F) {
            // below the ball: first come level with it on the middle's side, then push it for a second
            target.x += (target.x < 6.875F ? 2.5F : -2.5F) * RADIUS;
            if (position.dst(target) < 1.0F) {
                strikeTime = 1.0F;
            }
        }
        float speed = level.equals("hard") ? 9.0F : level.equals("medium") ? 6.5F : 4.0F;
        if (adaptive) {
            speed *= 0.5F + team.rating / 10.0F;
        }
        body.setLinearVelocity(target.sub(position).scl(4.0F).limit(speed));
    }
}
