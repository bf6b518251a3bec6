package widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;
import app.widgets.MenuDialog;
import model.Team;

/**
 * Titled picker that pages through the given teams with two arrows, showing flag and name. The
 * team shown is stored under the key at once, so the first one shown counts until another is picked.
 */
public class TeamSelector extends Table {
    private final GameScreen game;
    private final Team[] teams;
    private final String key;
    private final Table teamTable = new Table();
    private int index;

    public TeamSelector(String title, Team[] teams, String key) {
        this(title, teams, key, 0);
    }

    /** Starts on the team at index first, so that an opponent picker can start on another team than the player's. */
    public TeamSelector(String title, Team[] teams, String key, int first) {
        game = (GameScreen) Gdx.app.getApplicationListener();
        this.teams = teams;
        this.key = key;
        add(new Label(game.overlay.get(title), new Label.LabelStyle(game.headerFont, Color.WHITE))).colspan(3).padBottom(10f);
        row();
        add(arrow("backTable", -1));
        add(teamTable).width(250f);
        add(arrow("arrowTable", 1));
        show(first);
    }

    private ImageButton arrow(String region, final int step) {
        ImageButton button = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion(region)));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MenuDialog.playSound("nextButton");
                show(index + step);
            }
        });
        return button;
    }

    private void show(int next) {
        index = (next + teams.length) % teams.length;
        teamTable.clearChildren();
        teamTable.add(new Image(game.atlas.findRegion(teams[index].code + "Flag")));
        teamTable.row();
        teamTable.add(new Label(game.overlay.get(teams[index].nameKey), new Label.LabelStyle(game.bodyFont, Color.WHITE)));
        game.store.putValue(key, teams[index]);
    }
}
