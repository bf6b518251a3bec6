package app.tournament;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.DataStore;
import app.game.GameScreen;

import model.Fixture;
import model.Team;

public class CupBracketScreen extends KnockoutPanel {
    private final GameScreen game;
    private int teamCount;   // number of teams
    private Team[] allTeams; //all teams
    private Team[] teams; // all tournament teams
    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private final Label titleLabel;
    private int pageCount;   // number of pages
    private int pageIndex;   // index of current page
    private int roundIndex;   // index of current round
    private int pairsPerPage = 4;   // number of pairings on the current page (depends on teamCount)
    /**
     * Seven round titles, indexed by roundIndex.
     */
    private final String[] roundNames = {
            "الدور الأول",
            "الدور الثاني",
            "الدور الثالث",
            "ثمن النهائي",
            "ربع النهائي",
            "نصف النهائي",
            "النهائي"};
    private final Table bracketTable;

    private int[] topSlots;   // top team index of each pairing (half of the teams)
    private int[] bottomSlots;   // bottom team index of each pairing (half of the teams)

    private boolean showScores;

    public CupBracketScreen(final GameScreen game) {
        this.game = game;

        this.competitionId = 4;

        // bannerTable background
        Table banner = new Table();
        banner.background(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(banner);

        // banner title elements
        prevButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));
        banner.add(prevButton);

        // banner title label
        titleLabel = new Label(game.overlay.get("الدور الأول"), new Label.LabelStyle(game.labelFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);

        // add components to the title table
        banner.add(titleLabel).width(200f);
        banner.add(nextButton);

        row();

        // bracket table
        bracketTable = new Table();
        add(bracketTable);


        //show previous page when clicked
        prevButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sound plays unless the stored setting turns it off; it defaults to on.
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }

                //show previous page
                if (pageIndex > 0)
                    pageIndex--;
                    //if exceeded page range
                else
                    pageIndex = pageCount - 1;

                bracketTable.clear();
                showPage();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //show next page when clicked
        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                //show next page
                if (pageIndex < pageCount - 1)
                    pageIndex++;
                    //if exceeded page range
                else
                    pageIndex = 0;

                bracketTable.clear();
                showPage();

                return super.touchDown(event, x, y, pointer, button);
            }

        });

    }

    //create list of pairings and set the round title
    private void buildPairings() {
        //sort teams by ranking
        sortByRank(teams);
        int pairingCount = teamCount / 2;    //number of pairings

        topSlots = new int[pairingCount];     // top team index of each pairing
        bottomSlots = new int[pairingCount];  // bottom team index of each pairing

        // compute team indices of each pairing
        for (int i = 0; i < topSlots.length; i++) {
            topSlots[i] = i * 2;
            // Pairs the team at i * 2 with its mirror from the end of the sorted list. With 8
            // teams: 0 v 7, 2 v 5, 4 v 3, 6 v 1.
            bottomSlots[i] = teams.length - 1 - i * 2;
        }

        //max number of pairings depends on the number of teams
        if (teamCount == 2)
            pairsPerPage = 1;
        else if (teamCount == 4)
            pairsPerPage = 2;
        else
            pairsPerPage = 4;

        // set banner title
        titleLabel.setText(game.overlay.get(roundNames[roundIndex]));
    }

    //load teams list from file
    private void loadTeams() {
        try {
            String[] lines = Gdx.files.internal("League.csv").readString().split("\\n");
            // The first line is a header and is skipped. Columns are id, rating and name, and the
            // line number becomes the rank, so the first team has rank 1.
            Team[] teamArray = new Team[lines.length - 1];
            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    String[] columns = lines[i].split(";");
                    teamArray[i - 1] = new Team(columns[0], columns[2], i, Float.valueOf(columns[1]));
                }
            }
            allTeams = teamArray;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //show matches on current page
    private void showPage() {
        buildPairings();             //create list of pairings

        // With a single page there is nothing to page through, so both arrows are hidden.
        if (pageCount == 1) {
            nextButton.setVisible(false);
            prevButton.setVisible(false);
        }
        bracketTable.clear();
        Table table = new Table();
        bracketTable.add(table).height(350).padTop(50);


        // A negative index, as set by the prev button when pageCount is 0, is clamped to the first
        // page.
        if (pageIndex < 0)
            pageIndex = 0;
        //loop on the pairings of the current page and fill them in the table
        for (int i = pageIndex * pairsPerPage; i < (pageIndex + 1) * pairsPerPage; i++) {
            Table cell = new Table();
            //set cells background
            cell.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            table.add(cell).expand();
            table.row();

            //create teams label
            Table teamTable = new Table();
            teamTable.add(new Image(game.atlas.findRegion(teams[bottomSlots[i]].code + "Flag"))).left().width(38);
            Label bottomTeamLabel = new Label(game.overlay.get(teams[bottomSlots[i]].nameKey), new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.92549020f, 0.023529412f, 1f)));
            bottomTeamLabel.setAlignment(Align.center);
            teamTable.add(bottomTeamLabel).width(133);
            cell.add(teamTable);

            //create Label between two teams
            Label versus = new Label("VS", new Label.LabelStyle(game.headerFont, new Color(0.99607843f, 0.92549020f, 0.023529412f, 1f)));
            if (showScores) {
                // The bottom team's score comes first, matching its name on the left of the cell.
                versus.setText(teams[bottomSlots[i]].score + " - " + teams[topSlots[i]].score);
            }
            versus.setAlignment(Align.center);
            cell.add(versus).width(97).padTop(5);

            //create teams label
            Label topTeamLabel = new Label(game.overlay.get(teams[topSlots[i]].nameKey), new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.92549020f, 0.023529412f, 1f)));
            topTeamLabel.setAlignment(Align.center);
            teamTable = new Table();
            teamTable.add(topTeamLabel).width(133);
            teamTable.add(new Image(game.atlas.findRegion(teams[topSlots[i]].code + "Flag"))).right().width(38);
            cell.add(teamTable);
        }
        // Adds empty rows so a page with fewer than 4 pairings keeps the height of a full page.
        if (pairsPerPage < 4) {
            for (int i = pairsPerPage; i < 4; i++) {
                table.add().expand().width(402).height(51);
                table.row();
            }
        }

    }

    @Override
    public int getResultCode() {

        // Result code 30 is returned only when the selected team holds slot 0.
        if (teams[0].code.equals(selectedTeam.code))
            resultCode = 30;

        return resultCode;
    }

    @Override
    public void loadState(DataStore store, int slot) {
        teams = store.getValues("teamsCup" + slot);

        allTeams = store.getValues("allTeamsCup" + slot);
        roundIndex = store.getInt("roundCup" + slot);
        scoreTeam1 = store.getInt("scoreTeam1" + slot);
        scoreTeam2 = store.getInt("scoreTeam2" + slot);
        selectedTeam = store.getValue("teamSelected" + slot);
        opponentTeam = store.getValue("team_2" + slot);

        // teamCount keeps its previous value when no teams are stored for this slot.
        if (teams != null)
            teamCount = teams.length;

        // Only multiples of 8 are split into pages of 4 pairings. 64 teams give 32 pairings and 8
        // pages; any other count fits on one page.
        if (teamCount % 8 == 0)
            pageCount = teamCount / 8;
        else
            pageCount = 1;
    }

    @Override
    public boolean resolveRound() {
        selectionMade = false;

        //sort teams by ranking and build pairings
        buildPairings();
        Fixture fixture = new Fixture();
        //loop for all pairings
        for (int i = 0; i < teamCount / 2; i++) {

            //if first team selection
            if (teams[topSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[bottomSlots[i]];
                selectedTeam = teams[topSlots[i]];
                selectionMade = true;
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;

            }
            //if second team selection
            else if (teams[bottomSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[topSlots[i]];
                selectedTeam = teams[bottomSlots[i]];
                selectionMade = true;
                opponentTeam.isHome = true;
                selectedTeam.isHome = false;


            }
            //no selection
            else {
                // compute result and advance winner to the next round
                fixture.play(teams[topSlots[i]], teams[bottomSlots[i]], false);
                // A null result means the scores are level. One side, picked at random, gets an
                // extra goal so the round always has a winner.
                if (pickHigherScore(teams[topSlots[i]], teams[bottomSlots[i]]) == null) {
                    Team winner = MathUtils.random(0, 1) == 0 ? teams[topSlots[i]] : teams[bottomSlots[i]];
                    winner.score++;
                }
            }

        }

        return selectionMade;
    }

    @Override
    public void saveState(DataStore store, int slot) {

        if (teams != null)
            store.putValues("teamsCup" + slot, teams);

        store.putValues("allTeamsCup" + slot, allTeams);
        store.putInt("roundCup" + slot, roundIndex);

        // These are written only when resolveRound found the selected team in a pairing. Otherwise
        // the values stored earlier stay unchanged.
        if (selectionMade) {
            if (selectedTeam != null)
                store.putValue("teamSelected" + slot, selectedTeam);
            if (opponentTeam != null)
                store.putValue("team_2" + slot, opponentTeam);
        }


    }

    //show the given stage
    @Override
    public void setStage(int stage) {
        //show scores
        if (stage == 2)
            showScores = true;

        //show winner when done
        if (stage == 3 || teamCount == 1) {
            showWinner();
        }
        //continue matches
        else
            showPage();
    }

    @Override
    public void advanceRound() {
        int pairingCount = teamCount / 2;
        Team[] newTeams = new Team[pairingCount];

        for (int i = 0; i < pairingCount; i++) {
            //advance winner to the next round
            Team winner = pickHigherScore(teams[topSlots[i]], teams[bottomSlots[i]]);
            if (winner == null) {
                winner = MathUtils.random(0, 1) == 0 ? teams[topSlots[i]] : teams[bottomSlots[i]];
            }
            // A winner is copied with rank i + 62, so in the first round its rank equals the
            // fixture slot it takes.
            newTeams[i] = new Team(winner.code, winner.nameKey, i + 62, winner.rating);

        }

        //first round
        if (roundIndex == 0) {
            // The first round refills the bracket to 64 slots. Slots 0 to 61 come from allTeams,
            // and slots 62 and 63 take the first two winners.
            Team[] bracket = new Team[64];
            for (int i = 0; i < bracket.length; i++) {
                if (i < 62) {
                    if(allTeams==null)
                        loadTeams();
                    bracket[i] = allTeams[i];
                } else
                    bracket[i] = newTeams[i - 62];
            }
            teams = bracket;
        } else
            teams = newTeams;

        roundIndex++;

    }

    //revert the last round selection
    @Override
    public void revertSelection(boolean matchCompleted) {
       // Scores saved before the match are put back unless the match was completed. Clearing
       // opponentTeam at the end means a repeated call skips this step and the write-back below.
       if (!matchCompleted && opponentTeam != null) {
            // recover scores of selected game
            selectedTeam.score = scoreTeam1;
            opponentTeam.score = scoreTeam2;
        }

        buildPairings();

        // switch back selected teams
        for (int i = 0; opponentTeam != null && i < teamCount / 2; i++) {
            // buildPairings re-sorts the teams, so the selected and opponent objects are written
            // back into whichever pairing now holds the selected id.
            if (teams[topSlots[i]].code.equals(selectedTeam.code)) {
                teams[topSlots[i]] = selectedTeam;
                teams[bottomSlots[i]] = opponentTeam;
            } else if (teams[bottomSlots[i]].code.equals(selectedTeam.code)) {
                teams[bottomSlots[i]] = selectedTeam;
                teams[topSlots[i]] = opponentTeam;
            }

        }
        opponentTeam = null;

    }

    @Override
    public boolean isRoundOver() {
        // This panel never reports the round as over by itself.
        return false;
    }

    // display tournament cup winner
    public void showWinner() {

        titleLabel.setText(game.overlay.get("الفائز"));
        prevButton.setVisible(false);
        nextButton.setVisible(false);

        bracketTable.clear();
        Table trophyTable = new Table();
        trophyTable.top();
        bracketTable.add(trophyTable).height(350).padTop(140);

        Table trophyPedestal = new Table();
        trophyPedestal.background(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        trophyTable.add(trophyPedestal).padBottom(-90).height(50);
        trophyTable.row();
        // show trophy
        trophyPedestal.add(new Image(game.atlas.findRegion("egyptCupTrophy"))).padTop(-135).colspan(3);
        trophyPedestal.row();

        // display team flag and name
        trophyPedestal.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-9);
        Label teamLabel = new Label(game.overlay.get(teams[0].nameKey), new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.92549020f, 0.023529412f, 1f)));
        teamLabel.setAlignment(Align.center);
        trophyPedestal.add(teamLabel).padLeft(50).padRight(50).padTop(-2).width(150);
        trophyPedestal.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-9);

    }

    @Override
    public void clearState() {
    }

    public Team getFirstTeam() {
        return teams[0];
    }

    public void setAllTeams(Team[] allTeams) {
        this.allTeams = allTeams;
    }

    // reset to the first round with the last four teams
    @Override
    public void clear() {

        // The cup restarts with the last four entries of allTeams, in their stored order.
        roundIndex = 0;
        teams = new Team[4];
        for (int i = 0; i < teams.length; i++) {
            teams[i] = allTeams[allTeams.length - teams.length + i];
        }

    }
}
