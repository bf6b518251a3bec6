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

/**
 * Displays the single-elimination Egypt Super Cup bracket. Teams play one
 * match each round and the winner advances.
 *
 * @see KnockoutPanel
 * @see SuperCupPanel#buildBracket()
 */

public class SuperCupPanel extends KnockoutPanel {

    /**
     * Current team list participating in the tournament.
     *
     * @see SuperCupPanel#setTeams(Team[])
     */

    private Team[] teams;

    /**
     * Round counter, saved with the tournament state and advanced by {@link #advanceRound()}.
     */

    private int roundNumber;

    /**
     * Title text for the final round.
     */

    private final String finalLabel = "النهائي";

    /**
     * Unused bracket bound.
     */

    private final int maxRoundIndex = 1;

    /**
     * Navigation button used to show the previous bracket page.
     */

    private final ImageButton previousButton;

    /**
     * Navigation button used to show the next bracket page.
     */

    private final ImageButton nextButton;

    /**
     * Label that displays the current bracket title.
     */

    private final Label titleLabel;

    /**
     * Container table for the visible Super Cup match rows.
     */

    private final Table matchTable;

    /**
     * Game screen context used to access assets and persisted state.
     */

    private final GameScreen context;

    /**
     * Number of teams in the current knockout.
     */

    private int teamCount = 2;

    /**
     * Team indices placed on the left side of the bracket.
     */

    private int[] leftIndices;

    /**
     * Team indices placed on the right side of the bracket.
     */

    private int[] rightIndices;

    /**
     * Zero based bracket page currently shown on screen.
     */

    private int pageIndex;

    /**
     * Unused bracket bound.
     */

    private final int minRoundIndex = 1;

    /**
     * Whether the VS label shows the match score instead.
     */

    private boolean showScores;

    /**
     * Creates the Super Cup bracket panel and builds its navigation controls.
     *
     * @param context game screen context used to access assets and persisted state
     * @see SuperCupPanel#buildBracket()
     */

    public SuperCupPanel(final GameScreen context) {

        // The value 5 is set here only. Nothing else in this class reads it.
        competitionId = 5;
        this.context = context;

        final Table table = new Table();
        table.background(new TextureRegionDrawable(context.atlas.findRegion("bannerTable")));
        add(table);

        previousButton = new ImageButton(new TextureRegionDrawable(context.atlas.findRegion("backTable")));

        nextButton = new ImageButton(new TextureRegionDrawable(context.atlas.findRegion("arrowTable")));

        // Header controls

        table.add(previousButton);

        titleLabel = new Label(context.overlay.get("النهائي"), new Label.LabelStyle(context.labelFont, Color.WHITE));

        titleLabel.setAlignment(Align.center);

        table.add(titleLabel).width(200);

        table.add(nextButton);

        row();

        // Match table

        matchTable = new Table();

        add(matchTable);

        previousButton.addListener((new ClickListener() {

            @Override

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Play navigation sound

                if (context.store.getBoolean("sound.enabled", true)) {

                    context.assets.get("audio/nextButton.wav", Sound.class).play();

                }

                // Clamps at page 0, so the previous button can never make pageIndex negative.
                if (pageIndex > 0) {

                    pageIndex--;

                } else {

                    pageIndex = 0;

                }

                matchTable.clear();

                buildBracket();

                // Returns the base listener's result, so the base class still decides whether the
                // touch is handled.
                return super.touchDown(event, x, y, pointer, button);

            }

        }));

        nextButton.addListener((new ClickListener() {

            @Override

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Play navigation sound

                if (context.store.getBoolean("sound.enabled", true)) {

                    context.assets.get("audio/nextButton.wav", Sound.class).play();

                }

                // With only this handler and the previous one changing pageIndex, it always stays
                // 0.
                if (pageIndex < 0) pageIndex++;

                else

                    pageIndex = 0;

                matchTable.clear();

                buildBracket();

                return super.touchDown(event, x, y, pointer, button);

            }

        }));

    }


    // Initialize pairing indices for the knockout bracket

    /**
     * Sorts the teams by rank and sets up the single bracket pairing.
     *
     * @see KnockoutPanel#sortByRank(Team[])
     */

    private void initPairings() {

        // Fall back to the bundled CSV when no teams are loaded

        if(teams != null) {

            // sortByRank swaps field values between the Team objects rather than array slots. Any
            // outside reference to one of these objects sees different team data afterwards.
            sortByRank(teams);

        } else {

            // On a read or parse failure the exception is only printed, and teams keeps its
            // previous value.
            loadTeamsFromCsv();

            sortByRank(teams);

        }

        // Slots 0 and 1 form the only pairing, so teams must hold at least two entries before any
        // bracket code indexes into it.
        leftIndices = new int[]{0};

        rightIndices = new int[]{1};

    }

    /**
     * Loads the built in Super Cup team data from CSV.
     *
     * @see SuperCupPanel#initPairings()
     */

    private void loadTeamsFromCsv() {

        try {

            // Line 0 is a header and is skipped. A file with 3 lines gives 2 teams, with rank 1
            // and 2 taken from their row number.
            String[] lines = Gdx.files.internal("EgyptSuperCup.csv").readString().split("\\n");

            Team[] result = new Team[lines.length - 1];

            for (int i = 0; i < lines.length; ++i) {

                if (i > 0) {

                    // Each row needs at least three ';'-separated columns, and the second must
                    // parse as a float.
                    String[] parts = lines[i].split(";");

                    result[i - 1] = new Team(parts[0], parts[2], i, Float.valueOf(parts[1]));

                }

            }

            teams = result;

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    // Build the bracket table displaying matches for the current round

    /**
     * Renders the match on the current page followed by empty rows.
     *
     * @see SuperCupPanel#initPairings()
     */

    private void buildBracket() {

        // Re-sorts teams by rank on every redraw, so the pairing follows stored rank order, not
        // array order at load time.
        initPairings();

        previousButton.setVisible(false);

        nextButton.setVisible(false);

        matchTable.clear();

        // One match per page

        final int matchesPerPage = 1;

        var matchesRow = new Table();

        matchTable.add(matchesRow).height(350).padTop(50);

        if (teams != null) {

            // With one match per page and pageIndex at 0, this covers pairing 0 only.
            for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; i++) {

                var scoreBoard = new Table();

                scoreBoard.background(new TextureRegionDrawable(context.atlas.findRegion("scoreBoard")));

                matchesRow.add(scoreBoard).expand();

                matchesRow.row();

                var rightSlotCell = new Table();

                // The right-slot team is drawn first. The atlas must hold a region named code +
                // "Flag" for each team.
                rightSlotCell.add(new Image(this.context.atlas.findRegion(this.teams[rightIndices[i]].code + "Flag"))).left().width(38);

                var rightSlotLabel = new Label(context.overlay.get(this.teams[rightIndices[i]].nameKey), new Label.LabelStyle(this.context.bodyFont, new Color(0.99607843F, 0.9254902F, 0.023529412F, 1F)));

                rightSlotLabel.setAlignment(Align.center);

                rightSlotCell.add(rightSlotLabel).width(133);

                scoreBoard.add(rightSlotCell);

                var vsLabel = new Label("VS", new Label.LabelStyle(this.context.headerFont, new Color(0.99607843F, 0.9254902F, 0.023529412F, 1F)));

                // The score is shown right-slot first, matching the order the teams are drawn.
                if (showScores)

                    vsLabel.setText(this.teams[rightIndices[i]].score + " - " + this.teams[leftIndices[i]].score);

                vsLabel.setAlignment(Align.center);

                scoreBoard.add(vsLabel).width(97).padTop(5);

                var leftSlotLabel = new Label(context.overlay.get(this.teams[leftIndices[i]].nameKey), new Label.LabelStyle(this.context.bodyFont, new Color(0.99607843F, 0.9254902F, 0.023529412F, 1F)));

                leftSlotLabel.setAlignment(Align.center);

                var leftSlotCell = new Table();

                leftSlotCell.add(leftSlotLabel).width(133);

                leftSlotCell.add(new Image(this.context.atlas.findRegion(this.teams[leftIndices[i]].code + "Flag"))).right().width(38);

                scoreBoard.add(leftSlotCell);

            }

        }

        // Adds three filler rows below the match row.
        for (int i = 1; i < 4; i++) {

            matchesRow.add().expand().height(51);

            matchesRow.row();

        }

    }


    /**
     * {@inheritDoc}
     *
     * @return encoded tournament result
     * @see KnockoutPanel#getResultCode()
     */

    @Override
    public int getResultCode() {

// 10 when the selected team is the remaining winner

        if (teams != null && teams[0] != null && selectedTeam != null && teams[0].code.equals(selectedTeam.code))
            resultCode = 10;

        // Only slot 0 is checked. When it does not match, the previously held resultCode is
        // returned unchanged.
        return resultCode;

    }

    /**
     * {@inheritDoc}
     *
     * @param store   data store holding tournament data
     * @param slot    save slot to load
     * @see KnockoutPanel#loadState(app.game.DataStore, int)
     */

    @Override
    public void loadState(DataStore store, int slot) {

// load teams from the store for this slot

        teams = store.getValues("teamsSuperCup" + slot);

// load the round number for this slot

        roundNumber = store.getInt("roundSuperCup" + slot);

// load user and opponent scores for this round

        scoreTeam1 = store.getInt("scoreTeam1" + slot);

        // Key names match saveState. The opponent is stored under "team_2" + slot.
        scoreTeam2 = store.getInt("scoreTeam2" + slot);

// load the selected and opponent teams

        selectedTeam = store.getValue("teamSelected" + slot);

        opponentTeam = store.getValue("team_2" + slot);

// update team count based on loaded teams

        if (teams != null)

            teamCount = teams.length;

    }


    /**
     * {@inheritDoc}
     *
     * @return true if the selected team takes part in one of the round's matches
     * @see KnockoutPanel#resolveRound()
     */

    @Override
    public boolean resolveRound() {

// Pick out the selected team's match and simulate the others

        selectionMade = false;

        // Pairings are rebuilt first, so the leftIndices and rightIndices used below reflect the
        // freshly sorted teams.
        initPairings();

        var fixture = new Fixture();

        for (int i = 0; i < teamCount / 2; i++) {

            // selectedTeam must be non-null. Matching is by code because the stored selection may
            // be a different object from the bracket entry.
            if (teams[leftIndices[i]].code.equals(selectedTeam.code)) {

                opponentTeam = teams[rightIndices[i]];

                // Rebinds selectedTeam to the bracket's own object, so later score changes land on
                // the entry advanceRound reads.
                selectedTeam = teams[leftIndices[i]];

                // In both branches the left-slot team is flagged as home and the right-slot team
                // as away.
                selectedTeam.isHome = true;

                opponentTeam.isHome = false;

                selectionMade = true;

            } else if (teams[rightIndices[i]].code.equals(selectedTeam.code)) {

                opponentTeam = teams[leftIndices[i]];

                selectedTeam = teams[rightIndices[i]];

                opponentTeam.isHome = true;

                selectedTeam.isHome = false;

                selectionMade = true;

            } else {

                // Only matches without the selected team are simulated here. The selected team's
                // score is left as it is.
                fixture.play(teams[leftIndices[i]], teams[rightIndices[i]], false);

                // A drawn simulated match gets one extra goal for one side, so pickHigherScore in
                // advanceRound returns a team.
                if (pickHigherScore(teams[leftIndices[i]], teams[rightIndices[i]]) == null) {

                    if (MathUtils.random(0, 1) == 0) teams[leftIndices[i]].score++;

                    else teams[rightIndices[i]].score++;

                }

            }

        }

        return selectionMade;

    }

    /**
     * {@inheritDoc}
     *
     * @param store   data store holding tournament data
     * @param slot    save slot to save
     * @see KnockoutPanel#saveState(app.game.DataStore, int)
     */

    @Override
    public void saveState(DataStore store, int slot) {

// save the current teams for this slot

        if (teams != null)

            store.putValues("teamsSuperCup" + slot, teams);

// save the round number for this slot

        store.putInt("roundSuperCup" + slot, roundNumber);

// if the selected team was found in a match, save the pairing

        if (selectionMade) {

            // Selection and opponent are written only when resolveRound found the selected team in
            // a pairing.
            if (selectedTeam != null)

                store.putValue("teamSelected" + slot, selectedTeam);

            if (opponentTeam != null)

                store.putValue("team_2" + slot, opponentTeam);

        }

    }

    /**
     * {@inheritDoc}
     *
     * @param stage tournament stage to display
     * @see KnockoutPanel#setStage(int)
     */

    @Override
    public void setStage(int stage) {

        // Once stage 2 sets showScores, nothing here turns it off again.
        if (stage == 2) {

            showScores = true;

        }

        // A single remaining team goes straight to the champion view, whatever the stage.
        if (stage == 3 || teamCount == 1) {

            showChampion();

        } else {

            buildBracket();

        }

    }

    /**
     * {@inheritDoc}
     *
     * @see KnockoutPanel#advanceRound()
     * @see KnockoutPanel#pickHigherScore(Team, Team)
     */

    @Override
    public void advanceRound() {

// number of teams that advance to next round

        final int nextCount = teamCount / 2;

// create array for teams advancing

        Team[] nextTeams = new Team[nextCount];

// determine winners for each match

        for (int i = 0; i < nextCount; i++) {

            // With 2 teams, nextCount is 1 and the winner lands in slot 0. A drawn selected-team
            // match leaves that slot null, which showChampion and getResultCode check for.
            nextTeams[i] = pickHigherScore(teams[leftIndices[i]], teams[rightIndices[i]]);

        }

// update main teams array

        teams = nextTeams;

        teamCount = nextCount;

// move to next round

        roundNumber++;

    }


    /**
     * {@inheritDoc}
     *
     * @param matchCompleted when false, the saved scores are restored first
     * @see KnockoutPanel#revertSelection(boolean)
     */

    @Override
    public void revertSelection(boolean matchCompleted) {

// restore saved scores unless the match was completed

        if (!matchCompleted && (opponentTeam != null)) {

            // Puts back the scores kept in scoreTeam1 and scoreTeam2 before the teams are returned
            // to the bracket.
            selectedTeam.score = scoreTeam1;

            opponentTeam.score = scoreTeam2;

        }

// rebuild knockout pairings

        initPairings();

// restore teams in the bracket

        for (int i = 0; opponentTeam != null && i < teamCount / 2; i++) {

            // Slots are found by code because initPairings may have moved team data between
            // objects. The saved objects are then written back into those slots.
            if (teams[leftIndices[i]].code.equals(selectedTeam.code)) {

                teams[leftIndices[i]] = selectedTeam;

                teams[rightIndices[i]] = opponentTeam;

            } else if (teams[rightIndices[i]].code.equals(selectedTeam.code)) {

                teams[rightIndices[i]] = selectedTeam;

                teams[leftIndices[i]] = opponentTeam;

            }

        }

// clear opponent selection

        opponentTeam = null;

    }

    /**
     * Shows the trophy and the winning team.
     */

    public void showChampion() {

// update title with "Winner"

        titleLabel.setText(context.overlay.get("الفائز"));

// hide round navigation buttons

        previousButton.setVisible(false);

        nextButton.setVisible(false);

// clear previous match table

        matchTable.clear();

// create table to display champion

        var championTable = new Table();

        championTable.top();

        matchTable.add(championTable).height(350).padTop(140);

// create trophy table with background banner

        var trophyTable = new Table();

        trophyTable.background(new TextureRegionDrawable(context.atlas.findRegion("tableTrophy")));

        championTable.add(trophyTable).padBottom(-90).height(50);

        championTable.row();

// display champion name and flag if teams are available

        if (teams != null && teams[0] != null) {

            // The trophy is shown only when a winner sits in slot 0. The flag is placed on both
            // sides of the name.
            trophyTable.add(new Image(this.context.atlas.findRegion("egyptSuperCupTrophy"))).padTop(-140).colspan(3);

            trophyTable.row();

            trophyTable.add(new Image(this.context.atlas.findRegion(this.teams[0].code + "Flag"))).padTop(-2);

            var championLabel = new Label(context.overlay.get(this.teams[0].nameKey), new Label.LabelStyle(this.context.bodyFont, new Color(0.99607843F, 0.9254902F, 0.023529412F, 1F)));

            championLabel.setAlignment(Align.center);

            trophyTable.add(championLabel).padLeft(50).padRight(50).padTop(-4).width(150);

            trophyTable.add(new Image(this.context.atlas.findRegion(this.teams[0].code + "Flag"))).padTop(-2);

        }

    }

    /**
     * {@inheritDoc}
     *
     * @return always false
     * @see KnockoutPanel#isRoundOver()
     */

    @Override
    public boolean isRoundOver() {

        return false;

    }

    /**
     * {@inheritDoc}
     *
     * @see KnockoutPanel#clearState()
     */

    @Override
    public void clearState() {

    }

    /**
     * Resets the round counter.
     */

    @Override
    public void clear() {

        // Only the round counter is reset. Teams, scores and the selection are kept.
        roundNumber = 0;

    }

    /**
     * Replaces the current Super Cup team list.
     *
     * @param teamList new tournament participants
     */

    public void setTeams(Team[] teamList) {

        // The array is kept as given. Later sorting swaps data between the caller's Team objects
        // in place.
        teams = teamList;

    }

}
