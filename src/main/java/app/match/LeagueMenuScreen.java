/*
 * Builds the league menu and starts a new league save. The constructor loads every team list from
 * the bundled CSV files before the widgets are laid out, because the team selector is given
 * allLeagueTeams. Each frame, renderContent collects any earned ad reward and refreshes the coin
 * label. updateState acts on the shared BaseScreen.state code. Code 1 shows whichever ad is
 * loaded. Code 3 writes a fresh save slot through initLigaSettings and then fades to LeagueScreen.
 * initLigaSettings depends on the arrays filled by loadLeagueData, and initDefaultSettings depends
 * on the "liga" key that initLigaSettings stores first.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.DataStore;
import app.game.GameScreen;
import model.Fixtures;
import model.Team;
import app.widgets.AdErrorDialog;
import app.widgets.CoinsLabel;
import widgets.LigaPicker;
import app.widgets.StadiumOptionButton;
import widgets.TeamSelector;

public class LeagueMenuScreen extends StageScreen {
    private final CoinsLabel coinsWidget;
    private final LigaPicker ligaPicker;
    /**
     * Filled once by loadLeagueData and later copied into the save slot by initLigaSettings. If
     * loading fails part way, the arrays not yet reached stay null.
     */
    private Team[] allLeagueTeams, cupTeams, superCupTeams, africanClTeams, confederationTeams,
            africanSuperCupTeams, arabCupTeams, allArabCupTeams, worldCupTeams, allWorldCupTeams;
    private Team[] division1Teams, division2Teams, division3Teams, division4Teams;
    private Team[][] arabCupGroups;

    /**
     * super(game) creates the stage and rootTable that the layout below adds to. loadLeagueData
     * must run before the TeamSelector line, which reads allLeagueTeams.
     */
    public LeagueMenuScreen(GameScreen game) {
        super(game);
        loadLeagueData();
        coinsWidget = new CoinsLabel(this);
        ligaPicker = new LigaPicker(this, this);
        rootTable.top();
        rootTable.background(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
        Table buttons = new Table();
        buttons.top();
        rootTable.add(buttons).width(440.0f).height(67.0f);
        buttons.add(new StadiumOptionButton(ligaPicker, this)).top().left().expand().width(279.0f).height(61.0f);
        buttons.add(coinsWidget).top().right().expand();
        rootTable.row();
        rootTable.add(new Image(game.atlas.findRegion("LeagueLogo"))).colspan(2).padTop(150.0f).padBottom(60.0f);
        rootTable.row();
        rootTable.add(new TeamSelector("فريقك", allLeagueTeams, "teamSelectedTour")).colspan(3);
    }

    private void loadLeagueData() {
        try {
            // read data from csv file الدوري
            String csvText = Gdx.files.internal("League.csv").readString();
            String lines[] = csvText.split("\\n");

            // The header line is not a team, so there is one fewer slot than lines. The four
            // divisions hold 18+16+16+16 = 66 teams.
            allLeagueTeams = new Team[lines.length - 1];
            division1Teams = new Team[18];
            division2Teams = new Team[16];
            division3Teams = new Team[16];
            division4Teams = new Team[16];
            cupTeams = new Team[4];

            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    allLeagueTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());
                    allLeagueTeams[i - 1].seeded = true;

                    // the last teams of the file play the cup
                    if (i > (allLeagueTeams.length - cupTeams.length))
                        cupTeams[i - (allLeagueTeams.length - cupTeams.length) - 1] = allLeagueTeams[i - 1];

                    // the teams are split into the divisions in file order
                    if (i <= division1Teams.length)
                        division1Teams[i - 1] = allLeagueTeams[i - 1];
                    else if (i <= division1Teams.length + division2Teams.length)
                        division2Teams[i - (division1Teams.length) - 1] = allLeagueTeams[i - 1];
                    else if (i <= division1Teams.length + division2Teams.length * 2)
                        division3Teams[i - (division1Teams.length + division2Teams.length) - 1] = allLeagueTeams[i - 1];
                    else
                        division4Teams[i - (division1Teams.length + division2Teams.length * 2) - 1] = allLeagueTeams[i - 1];
                }
            }

            // read data from csv file كأس السوبر المصري
            csvText = Gdx.files.internal("EgyptSuperCup.csv").readString();
            lines = csvText.split("\\n");

            superCupTeams = new Team[lines.length - 1];

            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    superCupTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());
                }
            }

            // read data from csv file السوبر الأفريقي
            csvText = Gdx.files.internal("AfricanSuperCup.csv").readString();
            lines = csvText.split("\\n");

            africanSuperCupTeams = new Team[lines.length - 1];

            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    africanSuperCupTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());
                }
            }

            // read data from csv file دوري ابطال افريقيا
            csvText = Gdx.files.internal("AfricanCL.csv").readString();
            lines = csvText.split("\\n");

            africanClTeams = new Team[lines.length - 1];

            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    africanClTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());

                    // Only rows 3 and 11 of this file are marked seeded. The Team constructor's
                    // default applies to the rest.
                    if (i == 3 || i == 11) africanClTeams[i - 1].seeded = true;
                }
            }

            // read data from csv file دوري الكونفيدرالية
            csvText = Gdx.files.internal("Confederation.csv").readString();
            lines = csvText.split("\\n");

            confederationTeams = new Team[lines.length - 1];

            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    confederationTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());

                    // Only rows 1 and 7 are marked seeded.
                    if (i == 1 || i == 7) confederationTeams[i - 1].seeded = true;
                }
            }

            // read data from csv file كأس العرب
            csvText = Gdx.files.internal("ArabCup.csv").readString();
            lines = csvText.split("\\n");

            allArabCupTeams = new Team[lines.length - 1];
            arabCupTeams = new Team[8];

            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    allArabCupTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());

                    // Rows 18 and 33 are seeded. The first eight rows (i = 1..8) also form the
                    // competing Arab Cup field.
                    if (i == 18 || i == 33) allArabCupTeams[i - 1].seeded = true;

                    if (i < 9) arabCupTeams[i - 1] = allArabCupTeams[i - 1];
                }
            }
            // Deals the eight entrants into two groups of four in row-major order: teams 0–3 go to
            // group 0 and teams 4–7 to group 1.
            arabCupGroups = new Team[2][4];
            int k = 0;
            for (int i = 0; i < arabCupGroups.length; i++) {
                for (int j = 0; j < arabCupGroups[i].length; j++) {
                    arabCupGroups[i][j] = arabCupTeams[k];
                    k++;
                }
            }


            // read data from csv file كأس العالم
            csvText = Gdx.files.internal("WorldCup.csv").readString();
            lines = csvText.split("\\n");

            Team[] worldTeams = new Team[lines.length - 1];
            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String tokens[] = lines[i].split(";");
                    worldTeams[i - 1] = new Team(tokens[0], tokens[2], i, Float.valueOf(tokens[1]).floatValue());
                }
            }

            worldCupTeams = new Team[2];
            // Seven picks fill exactly from 28 data rows, whose blocks start at indexes 0, 4, …,
            // 24.
            allWorldCupTeams = new Team[7];

            // one random team out of every block of four
            int pick = 0;
            for (int i = 0; i < worldTeams.length; i = i + 4) {
                // MathUtils.random(int, int) includes both ends, so each pick is one of indexes i
                // to i+3. For example, the block at i = 8 picks from 8–11.
                allWorldCupTeams[pick] = worldTeams[MathUtils.random(i, i + 3)];
                pick++;
            }

            // The first two random picks become the teams that actually play.
            for (int i = 0; i < worldCupTeams.length; i++) {
                worldCupTeams[i] = allWorldCupTeams[i];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateState() {
        // Code 1 asks for a video ad, falling back to a rewarded ad. When neither is loaded, the
        // dark overlay is added under an error dialog. Other codes do nothing here.
        if (BaseScreen.state == 1) {
            if (game.control.isVideoAdLoaded()) {
                game.control.showVideoAd();
            } else if (game.control.isRewardedAdLoaded()) {
                game.control.showRewardedAd();
            } else {
                addBackground();
                new AdErrorDialog("إعلان فيديو", "وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this).show(stage);
            }
        } else if (BaseScreen.state == 3) {
            // The save slot must be written before LeagueScreen is created, since that screen is
            // built from the stored values.
            initLigaSettings(this.game.store);
            this.game.setScreen(new FadeScreen(this, new LeagueScreen(this.game)));
        }
    }

    @Override
    void renderContent(float delta) {
        // Called every frame so that an ad reward finishing while this menu is shown is credited
        // at once.
        claimReward();

        if (coinsWidget != null) coinsWidget.setCoins(this.game.store.getInt("numberOfCoins"));
    }

    public void initLigaSettings(DataStore dataStore) {
        // Stores the slot chosen in the picker and reads it back. Every key below is suffixed with
        // this slot number, so each slot keeps an independent save.
        dataStore.putInt("liga", ligaPicker.selectedSlot);
        int slot = dataStore.getInt("liga");

        // 1000 names division 1, matching the "teamsOfLiga1000" key below.
        dataStore.putInt("division" + slot, 1000);
        dataStore.putInt("modeTable" + slot, 0);

        // Copies the team chosen in the selector, which the selector stores under
        // "teamSelectedTour", into this slot.
        dataStore.putValue("teamSelected" + slot, dataStore.getValue("teamSelectedTour"));
        // The African CL winner starts as a fixed team, built with rank 0 and rating 5.
        dataStore.putValue("africanCLWinner" + slot,
                new Team("Al_Ahly", "الأهلي", 0, 5));

        dataStore.putValues("teamsOfLiga1000" + slot, division1Teams);
        dataStore.putValues("teamsOfLiga2000" + slot, division2Teams);
        dataStore.putValues("teamsOfLiga3000" + slot, division3Teams);
        dataStore.putValues("teamsOfLiga4000" + slot, division4Teams);

        // Fixture sizes match the team counts of divisions 1 (18) and 2 (16).
        dataStore.putObject("fixturesD1" + slot, new Fixtures(18));
        dataStore.putObject("fixturesD2" + slot, new Fixtures(16));

        dataStore.putInt("week" + slot, 1);
        dataStore.putInt("matchWeek" + slot, 0);

        dataStore.putValues("teamsCup" + slot, cupTeams);
        dataStore.putValues("allTeamsCup" + slot, allLeagueTeams);
        dataStore.putInt("roundCup" + slot, 0);
        dataStore.putBoolean("playCup" + slot, false);

        dataStore.putBoolean("isAwaySaudiCup" + slot, false);

        dataStore.putValues("teamsSuperCup" + slot, superCupTeams);
        dataStore.putInt("roundSuperCup" + slot, 0);
        dataStore.putBoolean("playSuperCup" + slot, false);

        dataStore.putValues("teamsAfricanSuperCup" + slot, africanSuperCupTeams);
        dataStore.putInt("roundAfricanSuperCup" + slot, 0);
        dataStore.putBoolean("playAfricanSuperCup" + slot, false);

        dataStore.putValues("teamsAfricanCL" + slot, africanClTeams);
        // Null clears any groups from an earlier save in the same slot. The groups are left to be
        // drawn later.
        dataStore.putValues2D("groupsAfricanCL" + slot, null);
        dataStore.putInt("roundAfricanCL" + slot, 0);
        dataStore.putBoolean("playAfricanCL" + slot, false);

        dataStore.putValues("teamsConfederation" + slot, confederationTeams);
        dataStore.putValues2D("groupsAfricanConfederation" + slot, null);
        dataStore.putInt("roundConfederation" + slot, 0);
        dataStore.putBoolean("playConfederation" + slot, false);

        dataStore.putValues("teamsArabCup" + slot, arabCupTeams);
        dataStore.putValues("allTeamsArabCup" + slot, allArabCupTeams);
        dataStore.putInt("roundArabCup" + slot, 0);
        dataStore.putBoolean("playArabCup" + slot, false);
        // Unlike the African competitions, the Arab Cup groups are stored already drawn.
        dataStore.putValues2D("groupsArabCup" + slot, arabCupGroups);

        dataStore.putValues("teamsWorldCup" + slot, worldCupTeams);
        dataStore.putValues("allTeamsWorldCup" + slot, allWorldCupTeams);
        dataStore.putInt("roundWorldCup" + slot, 0);
        dataStore.putBoolean("playWorldCup" + slot, false);

        // Runs last because it reads the "liga" slot stored at the top of this method.
        initDefaultSettings(dataStore);
    }

    public void initDefaultSettings(DataStore dataStore) {
        // Resets every match option of this slot to its first choice, storing each name together
        // with its index 0.
        int slot = dataStore.getInt("liga");

        dataStore.putString("nameStadium" + slot, "field1");
        dataStore.putInt("nameStadium" + slot + "Index", 0);

        dataStore.putString("nameLevel" + slot, "easy");
        dataStore.putInt("nameLevel" + slot + "Index", 0);

        dataStore.putString("nameMatchTime" + slot, "90sec");
        dataStore.putInt("nameMatchTime" + slot + "Index", 0);

        dataStore.putString("nameTime" + slot, "night");
        dataStore.putInt("nameTime" + slot + "Index", 0);

        dataStore.putString("nameBall" + slot, "ball1");
        dataStore.putInt("nameBall" + slot + "Index", 0);

        dataStore.putString("nameNet" + slot, "net1");
        dataStore.putInt("nameNet" + slot + "Index", 0);

        dataStore.putString("endMatchMode" + slot, "PK");
        dataStore.putInt("endMatchMode" + slot + "Index", 0);
    }

    @Override
    public void show() {
        // The stage must receive input for the menu buttons and selectors to respond.
        Gdx.input.setInputProcessor(stage);
    }
}
