/*
 * Builds the shop dialog: a coin counter, a scrolling list of buy rows, a message line and a
 * rewarded-ad button. A buy row checks the stored coin count against its price, deducts the price
 * and sets the item's unlock flag, which FriendlyScreen.unlockable later reads. act refreshes the
 * counter every frame, so both a purchase and an ad reward credited by the owner show up without
 * rebuilding the dialog.
 */
package app.widgets;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.buttons.ModeButton;
import app.match.BaseScreen;

/**
 * The shop: stadiums 4 to 8, balls and nets 2 to 5 and the removal of cards, each bought once with
 * coins and then kept as its "is*Unlocked" flag. It also offers 50 coins for a rewarded ad, which
 * the owner screen shows (state 1) and credits in claimReward.
 */
public class LeaguePlayScreen extends MenuDialog {
    /**
     * Refreshed from the store in act.
     */
    private final CoinsLabel coins;
    /**
     * Shows the shortage text; cleared after a successful purchase.
     */
    private final Label message;

    public LeaguePlayScreen(Screen screen) {
        // The screen is cast to BaseScreen, so any other Screen throws a ClassCastException here.
        super("المتجر", (BaseScreen) screen);
        coins = new CoinsLabel(owner);
        getContentTable().add(coins).row();
        Table items = new Table();
        // Starts past the free items FriendlyScreen lists (3 stadiums, 1 ball, 1 net), so only
        // locked ones are sold.
        for (int i = 4; i <= 8; i++) {
            addItem(items, "ملعب " + i, "isField" + i + "Unlocked", 300);
        }
        for (int i = 2; i <= 5; i++) {
            addItem(items, "كرة " + i, "isBall" + i + "Unlocked", 150);
        }
        for (int i = 2; i <= 5; i++) {
            addItem(items, "شبكة " + i, "isNet" + i + "Unlocked", 150);
        }
        addItem(items, "إلغاء البطاقات", "isRemoveCardsUnlocked", 500);
        // The fixed height of 360 lets the item list scroll instead of stretching the dialog.
        getContentTable().add(new ScrollPane(items)).height(360f).row();
        message = new Label("", new Label.LabelStyle(game.bodyFont, Color.WHITE));
        getContentTable().add(message).row();
        ModeButton video = new ModeButton("شاهد إعلانا واربح 50 عملة", game.labelFont, Color.WHITE, "small");
        video.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playSound("nextButton");
                // The same hand-off as a CoinsLabel tap: the static state and reward are left for
                // the owner's updateState to act on.
                BaseScreen.state = 1;
                BaseScreen.coinReward = 50;
                owner.updateState();
            }
        });
        getContentTable().add(video);
        button(new ModeButton("إغلاق", game.labelFont, Color.WHITE, "small"));
    }

    private void addItem(Table items, String name, final String key, final int price) {
        final ModeButton buy = new ModeButton("شراء " + price, game.labelFont, Color.WHITE, "small");
        // Items already owned are shown as bought and disabled when the dialog is built.
        if (game.store.getBoolean(key, false)) {
            bought(buy);
        }
        buy.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                int coinCount = game.store.getInt("numberOfCoins");
                // With 200 coins and a price of 300, this plays the back sound, shows the message
                // and stores nothing; with 350 coins, 50 are stored and the flag is set.
                if (coinCount < price) {
                    playSound("backButton");
                    message.setText(game.overlay.get("ليس لديك عملات كافية"));
                    return;
                }
                playSound("nextButton");
                game.store.putInt("numberOfCoins", coinCount - price);
                game.store.putBoolean(key, true);
                message.setText("");
                bought(buy);
            }
        });
        items.add(buy).pad(4f);
        items.add(new Label(game.overlay.get(name), new Label.LabelStyle(game.bodyFont, Color.WHITE))).right().pad(4f);
        items.row();
    }

    private void bought(ModeButton buy) {
        buy.setText(game.overlay.get("تم الشراء"));
        // A disabled Button ignores taps, so an item cannot be bought twice.
        buy.setDisabled(true);
    }

    public void open(Stage stage) {
        show(stage);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reads the coin count each frame, so a reward credited while the dialog is open appears
        // at once.
        coins.setCoins(game.store.getInt("numberOfCoins"));
    }
}
