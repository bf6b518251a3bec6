package app.match;

import scene.Stage;
import ui.ImageWidget;

public abstract class BaseScreen extends com.badlogic.gdx.scenes.scene2d.ui.c_2 {

    // pending action code, read by updateState and claimReward
    public static int state;
    /**
     * Coins are credited per earned reward when state is 1 or 6. The field is static, so all
     * screens share it.
     */
    public static int coinReward;
    public static boolean restartRequested;

    public Stage stage;
    protected ImageWidget backgroundImage;

    public abstract void addBackground();

    public abstract void updateState();

    public abstract void removeBackground();

}
