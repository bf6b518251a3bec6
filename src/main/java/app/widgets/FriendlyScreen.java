/*
 * Builds the friendly match panel as a full-screen table laid over the main menu's stage. Each
 * selector writes its choice to the store when built and when changed, so start only fades to a
 * new MatchScreen, while back removes this table and the menu's backdrop. The static loadTeams
 * also feeds the penalty screen, and unlockable builds its lists from the flags the shop sets.
 */
package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import app.game.DataStore;
import app.game.GameScreen;
import app.match.FadeScreen;
import app.match.MainMenuScreen;
import app.match.MatchScreen;
import app.options.MenuOption;
import model.Team;
import widgets.TeamSelector;

/**
 * The friendly match panel: opponent (the computer or a second player), both teams and the match
 * options, stored under the unsuffixed keys a friendly reads, then the match.
 */
public class FriendlyScreen extends Table {

    public FriendlyScreen(final MainMenuScreen owner) {
        final GameScreen game = (GameScreen) Gdx.app.getApplicationListener();
        DataStore store = game.store;
        setFillParent(true);
        // Together with fill parent, this lets the table catch touches over the whole stage, so
        // the menu buttons underneath are not hit.
        setTouchable(Touchable.enabled);
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("Black-Rectangle")));
        Label.LabelStyle style = new Label.LabelStyle(game.headerFont, Color.WHITE);
        defaults().colspan(3).pad(4.0F);
        add(new Label(game.overlay.get("مباراة ودية"), style)).row();
        add(new LevelSelector("المنافس", options("com", "الكمبيوتر", "player2", "لاعب ثان"), "component")).row();
        Team[] teams = loadTeams();
        add(new TeamSelector("فريقك", teams, "teamSelected")).row();
        add(new TeamSelector("فريق المنافس", teams, "team_2", 1)).row();
        defaults().colspan(1);
        // With free 3 and count 8, field1 to field3 are listed at once and field4 to field8 only
        // when "isField4Unlocked" and so on are true. The ids double as atlas region names for the
        // pictures.
        add(new OptionSelector("الملعب", unlockable(store, "field", "Field", "ملعب", 3, 8), "nameStadium"));
        add(new OptionSelector("الكرة", unlockable(store, "ball", "Ball", "كرة", 1, 5), "nameBall"));
        add(new OptionSelector("الشبكة", unlockable(store, "net", "Net", "شبكة", 1, 5), "nameNet"));
        row();
        add(new LevelSelector("المستوى", options("easy", "سهل", "medium", "متوسط", "hard", "صعب"), "nameLevel"));
        add(new LevelSelector("نمط النهاية", options("PK", "الركلات", "goldGoal", "هدف ذ."), "endMatchMode"));
        // Puts the time-of-day and match-length selectors in one cell, stacked under one title.
        add(new TimeSelector("الوقت", options("night", "الليل", "day", "النهار"), "nameTime",
                options("90sec", "90 ثانية", "120sec", "120 ثانية", "150sec", "150 ثانية"), "nameMatchTime"));
        row();
        Label play = new Label(game.overlay.get("ابدأ"), style);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new FadeScreen(owner, new MatchScreen(game)));
            }
        });
        Label back = new Label(game.overlay.get("رجوع"), style);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Removing the table alone would leave the menu's backdrop; both steps are needed
                // to return to the plain menu.
                remove();
                owner.removeBackground();
            }
        });
        add(play);
        // An empty cell keeps play and back in the first and third columns.
        add();
        add(back);
    }

    public void show(Stage stage) {
        stage.addActor(this);
    }

    /** The teams of League.csv (header row skipped; rows are code;rating;name). */
    public static Team[] loadTeams() {
        // A file with a header and 20 rows gives 20 teams. Row i becomes teams[i - 1], with i
        // passed as the third constructor argument, the name from column 2 and column 1 parsed as
        // a float rating.
        String[] lines = Gdx.files.internal("League.csv").readString().split("\\n");
        Team[] teams = new Team[lines.length - 1];
        for (int i = 1; i < lines.length; i++) {
            String[] tokens = lines[i].split(";");
            teams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]));
        }
        return teams;
    }

    /** Options id1..idN; the first ones are free, the others need their "is" + flag + n + "Unlocked". */
    private static ArrayList<MenuOption> unlockable(DataStore store, String id, String flag, String label, int free, int count) {
        ArrayList<MenuOption> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Short-circuits, so the first free ids never read the store.
            if (i <= free || store.getBoolean("is" + flag + i + "Unlocked", false)) {
                list.add(new MenuOption(id + i, label + " " + i));
            }
        }
        return list;
    }

    /**
     * Reads the arguments as id, label pairs; an odd count indexes past the end and throws.
     */
    private static ArrayList<MenuOption> options(String... idsAndLabels) {
        ArrayList<MenuOption> list = new ArrayList<>();
        for (int i = 0; i < idsAndLabels.length; i += 2) {
            list.add(new MenuOption(idsAndLabels[i], idsAndLabels[i + 1]));
        }
        return list;
    }
}
