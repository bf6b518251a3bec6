package entities;

import com.badlogic.gdx.physics.box2d.World;

/** The top piece when a second player plays on the same screen: dragged from the top half. */
public class TouchPlayer extends HumanPlayer {

    public TouchPlayer(World world, float x, float y, TeamKit kit, String timeOfDay) {
        super(world, x, y, "team_2", kit.away, HALF + RADIUS, 24.4375F);
    }
}
