package app.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.buttons.MenuButton;
import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.FadeScreen;
import app.match.LeagueMenuScreen;
import app.match.LeagueScreen;
import app.match.MainMenuScreen;
import app.match.MatchSetupScreen;
import app.match.StageScreen;
import widgets.LigaPicker;

/**
 * Header buttons of the league screens. Back returns to the main menu, or from the match options
 * to the season. On the season screen a stadium button opens the match options and next advances
 * the week; on the new-league screen next opens the save slots.
 */
public class StadiumOptionButton extends Table {
    public boolean nextButtonTouched;
    private MenuButton next;
    private LigaPicker ligaPicker;

    public StadiumOptionButton(int mode, final StageScreen owner) {
        final GameScreen game = MenuDialog.game();
        MenuButton back = new MenuButton("back", "Small");
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MenuDialog.playSound("backButton");
                game.setScreen(new FadeScreen(owner, owner instanceof MatchSetupScreen ? new LeagueScreen(game) : new MainMenuScreen(game)));
            }
        });
        add(back).expandX().left();
        if (owner instanceof LeagueScreen) {
            MenuButton stadium = new MenuButton("stadium", "Small");
            stadium.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MenuDialog.playSound("nextButton");
                    game.setScreen(new FadeScreen(owner, new MatchSetupScreen(game)));
                }
            });
            add(stadium).padRight(10f);
        }
        if (owner instanceof MatchSetupScreen) {
            return;
        }
        next = new MenuButton("next", "Small");
        next.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MenuDialog.playSound("nextButton");
                if (owner instanceof LeagueScreen) {
                    nextButtonTouched = true;
                    BaseScreen.nextButtonTouched = true;
                    ((LeagueScreen) owner).advanceWeek();
                } else {
                    ligaPicker.open();
                }
            }
        });
        add(next);
    }

    public StadiumOptionButton(LigaPicker ligaPicker, LeagueMenuScreen owner) {
        this(0, owner);
        this.ligaPicker = ligaPicker;
    }

    /** The next button blinks unless this screen was reached through it ("isNextBtnTouched"). */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (next != null) {
            next.getColor().a = nextButtonTouched || System.currentTimeMillis() / 500 % 2 == 0 ? 1f : 0.4f;
        }
    }
}
