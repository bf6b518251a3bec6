package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.GameScreen;
import app.match.BaseScreen;

/**
 * Coin count with the coin icon. The owner screen passes the stored count to setCoins every
 * frame. A tap asks the owner for a rewarded ad worth 50 coins (state 1, then its claimReward).
 */
public class CoinsLabel extends Table {
    private final Label count;

    public CoinsLabel(final BaseScreen owner) {
        GameScreen game = MenuDialog.game();
        count = new Label("0", new Label.LabelStyle(game.labelFont, Color.WHITE));
        add(count).padRight(5f);
        add(new Image(game.atlas.findRegion("coin")));
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MenuDialog.playSound("nextButton");
                BaseScreen.state = 1;
                BaseScreen.coinReward = 50;
                owner.updateState();
            }
        });
    }

    public void setCoins(int coins) {
        count.setText(coins);
    }
}
