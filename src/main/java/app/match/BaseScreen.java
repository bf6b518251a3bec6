/*
 * Abstract base for table-based screens: each holds a Stage and background image, while static
 * action code, coin reward and button flag are shared by every screen.
 */
package app.match;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class BaseScreen extends Table {

    // pending action code, read by updateState and claimReward
    public static int state;
    public static int coinReward;
    public static boolean nextButtonTouched;

    public Stage stage;
    protected Image backgroundImage;

    public abstract void addBackground();

    public abstract void updateState();

    public abstract void removeBackground();

}
