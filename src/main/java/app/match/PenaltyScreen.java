/*
 * Builds the penalty shootout setup on this screen's stage: a title, two team selectors and start
 * and back labels in a two-column table. The selectors store each pick as soon as it is made, and
 * the start label passes only the game to a new MatchScreen, so the match gets its teams and
 * options only through the store. Both labels leave through a FadeScreen from this screen.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;
import app.widgets.FriendlyScreen;
import model.Team;
import widgets.TeamSelector;

/**
 * The penalty shootout's team choice, then the match in penalty mode. The other match options are
 * the friendly ones, which the main menu's friendly panel has already stored.
 */
public class PenaltyScreen extends StageScreen {

    public PenaltyScreen(final GameScreen game) {
        super(game);
        rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
        Label.LabelStyle style = new Label.LabelStyle(game.headerFont, Color.WHITE);
        rootTable.add(new Label(game.overlay.get("ركلات الترجيح"), style)).colspan(2).pad(20.0F).row();
        // One array feeds both selectors, so they offer the same teams in the same order.
        Team[] teams = FriendlyScreen.loadTeams();
        rootTable.add(new TeamSelector("فريقك", teams, "teamSelected")).colspan(2).pad(10.0F).row();
        rootTable.add(new TeamSelector("فريق المنافس", teams, "team_2", 1)).colspan(2).pad(10.0F).row();
        Label play = new Label(game.overlay.get("ابدأ"), style);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // FadeScreen gets this screen as the one fading out and the new match as the one
                // fading in.
                game.setScreen(new FadeScreen(PenaltyScreen.this, new MatchScreen(game)));
            }
        });
        Label back = new Label(game.overlay.get("رجوع"), style);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new FadeScreen(PenaltyScreen.this, new MainMenuScreen(game)));
            }
        });
        rootTable.add(play).pad(20.0F);
        rootTable.add(back).pad(20.0F);
    }

    /**
     * Left empty, since no control on this screen changes state beyond what the selectors store.
     */
    @Override
    public void updateState() {
    }

    @Override
    void renderContent(float delta) {
    }

    @Override
    public void show() {
        // Routes input to this stage; without it, taps would go on to whichever processor the
        // previous screen set.
        Gdx.input.setInputProcessor(stage);
    }
}
