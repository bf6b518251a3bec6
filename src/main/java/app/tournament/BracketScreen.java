/*
 * Runs a single-pair knockout panel. It shows two teams on a scoreboard, simulates pairs that do
 * not include the selected team, carries winners into the next round and finally shows the winning
 * team with a trophy. The teams array is the shared state: loadState and saveState move it, the
 * round number and the selected and opponent teams through a DataStore, under keys ending in the
 * slot number. resetPairings must run before topIndices or bottomIndices are read, which
 * buildRound, resolveRound and revertSelection each do, while advanceRound reuses the indices left
 * by the last call. setStage chooses between the bracket view and the winner view.
 */
package app.tournament;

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

public class BracketScreen extends KnockoutPanel {
    private int pageIndex;
    private int roundIndex;
    /**
     * For pair i, topIndices[i] and bottomIndices[i] give the positions of its two teams in teams;
     * resetPairings rebuilds both arrays.
     */
    private int[] topIndices;
    private int[] bottomIndices;
    /**
     * Set only by setStage(2) and never cleared here; once set, the middle label shows scores
     * instead of VS.
     */
    private boolean showScores;
    private final Table bracketTable;
    private final int pairsPerPage;
    private final int byeCount;
    /**
     * Starts at 2 and becomes the loaded array's length; resolveRound and advanceRound handle
     * teamCount / 2 pairs.
     */
    private int teamCount;
    private Team[] teams;
    private final String titleText = "النهائي";
    private final GameScreen assets;
    private final Label titleLabel;
    private final ImageButton backButton;
    private final ImageButton arrowButton;

    public BracketScreen(final GameScreen assets) {
        this.pairsPerPage = 1;
        this.byeCount = 1;
        this.teamCount = 2;
        this.competitionId = 8;
        this.assets = assets;

        final Table bannerTable = new Table();
        // The banner row holds the back button, a 200-wide centered title and the arrow button, in
        // that order.
        bannerTable.background(new TextureRegionDrawable(assets.atlas.findRegion("bannerTable")));
        this.add(bannerTable);

        this.backButton = new ImageButton(new TextureRegionDrawable(assets.atlas.findRegion("backTable")));
        this.arrowButton = new ImageButton(new TextureRegionDrawable(assets.atlas.findRegion("arrowTable")));

        bannerTable.add(this.backButton);

        this.titleLabel = new Label(assets.overlay.get("النهائي"),
                new Label.LabelStyle(assets.titleFont, Color.WHITE));
        this.titleLabel.setAlignment(Align.center);
        bannerTable.add(this.titleLabel).width(200.0f);
        bannerTable.add(this.arrowButton);

        // Starting a new row puts the bracket table below the banner instead of beside it.
        this.row();
        this.bracketTable = new Table();
        this.add(this.bracketTable);

        // Steps back one page, never below 0, then rebuilds the matchup rows.
        this.backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (assets.store.getBoolean("sound.enabled", true)) {
                    assets.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                if (BracketScreen.this.pageIndex > 0) {
                    --BracketScreen.this.pageIndex;
                } else {
                    BracketScreen.this.pageIndex = 0;
                }
                // The table is emptied before rebuilding, so the old scoreboard rows are not left
                // beside the new ones.
                BracketScreen.this.bracketTable.clear();
                BracketScreen.this.buildRound();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // pageIndex only increases while it is negative; otherwise it is set to 0. With one
        // pair per page, the view stays on pair 0.
        this.arrowButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (assets.store.getBoolean("sound.enabled", true)) {
                    assets.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                if (BracketScreen.this.pageIndex < 0) {
                    ++BracketScreen.this.pageIndex;
                } else {
                    BracketScreen.this.pageIndex = 0;
                }
                BracketScreen.this.bracketTable.clear();
                BracketScreen.this.buildRound();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void resetPairings() {
        // sortByRank runs on the current teams every time the pairing is rebuilt.
        this.sortByRank(this.teams);
        // A single pair: top is teams[0] and bottom is teams[1].
        this.topIndices = new int[] { 0 };
        this.bottomIndices = new int[] { 1 };
    }

    private void buildRound() {
        this.resetPairings();
        // Both paging buttons are hidden on every rebuild, since one page holds the only pair.
        this.arrowButton.setVisible(false);
        this.backButton.setVisible(false);
        // Clearing here makes buildRound safe to call repeatedly from setStage and both listeners
        // without stacking tables.
        this.bracketTable.clear();
        final Table matchupsTable = new Table();
        this.bracketTable.add(matchupsTable).height(350.0f).padTop(50.0f);
        // With no teams loaded, only the empty 350-high matchups table is added.
        if (this.teams != null) {
            // Shows pairs pageIndex*pairsPerPage up to the next page's start. The index
            // arrays hold one entry, so only pageIndex 0 stays in range.
            for (int i = this.pageIndex * this.pairsPerPage; i < (this.pageIndex + 1) * this.pairsPerPage; ++i) {
                final Table scoreBoard = new Table();
                scoreBoard.background(new TextureRegionDrawable(this.assets.atlas.findRegion("scoreBoard")));
                matchupsTable.add(scoreBoard).expand();
                matchupsTable.row();
                final Table teamA = new Table();
                // The bottom team is drawn on the left and the top team on the right, each flag
                // looked up as the team code plus "Flag".
                final Image teamAFlag = new Image(this.assets.atlas.findRegion(this.teams[this.bottomIndices[i]].code + "Flag"));
                teamA.add(teamAFlag).left().width(38.0f);
                final Label teamALabel = new Label(this.assets.overlay.get(this.teams[this.bottomIndices[i]].nameKey),
                        new Label.LabelStyle(this.assets.labelFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
                teamALabel.setAlignment(Align.center);
                teamA.add(teamALabel).width(133.0f);
                scoreBoard.add(teamA);
                final Label versusLabel = new Label("VS",
                        new Label.LabelStyle(this.assets.headerFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
                if (this.showScores) {
                    // Scores follow the left-to-right order. For example, teams[1].score 2 and
                    // teams[0].score 1 show "2 - 1".
                    versusLabel.setText(this.teams[this.bottomIndices[i]].score + " - " + this.teams[this.topIndices[i]].score);
                }
                versusLabel.setAlignment(Align.center);
                scoreBoard.add(versusLabel).width(97.0f).padTop(5.0f);
                final Label teamBLabel = new Label(this.assets.overlay.get(this.teams[this.topIndices[i]].nameKey),
                        new Label.LabelStyle(this.assets.labelFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
                teamBLabel.setAlignment(Align.center);
                final Table teamB = new Table();
                teamB.add(teamBLabel).width(133.0f);
                final Image teamBFlag = new Image(this.assets.atlas.findRegion(this.teams[this.topIndices[i]].code + "Flag"));
                teamB.add(teamBFlag).right().width(38.0f);
                scoreBoard.add(teamB);
            }
            // Three empty 51-high rows pad the space below the scoreboard.
            for (int r = 1; r < 4; ++r) {
                matchupsTable.add().expand().height(51.0f);
                matchupsTable.row();
            }
        }
    }

    @Override
    public int getResultCode() {
        // Gives 15 when the first team has the selected team's code, which after advanceRound
        // means the selected team won; otherwise the stored resultCode is returned unchanged.
        if (this.teams[0] != null && this.selectedTeam != null && this.teams[0].code.equals(this.selectedTeam.code)) {
            return this.resultCode = 15;
        }
        return this.resultCode;
    }

    @Override
    public void loadState(final DataStore store, final int slot) {
        // Every key ends with the slot number, so each slot keeps its own state; for example, slot
        // 2 reads "roundAfricanSuperCup2".
        this.teams = store.getValues("teamsAfricanSuperCup" + slot);
        this.roundIndex = store.getInt("roundAfricanSuperCup" + slot);
        this.scoreTeam1 = store.getInt("scoreTeam1" + slot);
        this.scoreTeam2 = store.getInt("scoreTeam2" + slot);
        this.selectedTeam = store.getValue("teamSelected" + slot);
        this.opponentTeam = store.getValue("team_2" + slot);
        // Without stored teams, teamCount keeps its previous value.
        if (this.teams != null) {
            this.teamCount = this.teams.length;
        }
    }

    @Override
    public boolean resolveRound() {
        // Cleared first, so the result is true only when some pair contains the selected team's
        // code.
        this.selectionMade = false;
        this.resetPairings();
        final Fixture fixture = new Fixture();
        for (int i = 0; i < this.teamCount / 2; ++i) {
            // The selected team is home when it sits on the top side; when it sits on the bottom
            // side, the opponent is home.
            if (this.teams[this.topIndices[i]].code.equals(this.selectedTeam.code)) {
                this.opponentTeam = this.teams[this.bottomIndices[i]];
                this.selectedTeam = this.teams[this.topIndices[i]];
                // Team objects are taken from the array, so the isHome flags are set on the same
                // objects the bracket holds.
                this.selectedTeam.isHome = true;
                this.opponentTeam.isHome = false;
                this.selectionMade = true;
            } else if (this.teams[this.bottomIndices[i]].code.equals(this.selectedTeam.code)) {
                this.opponentTeam = this.teams[this.topIndices[i]];
                this.selectedTeam = this.teams[this.bottomIndices[i]];
                this.opponentTeam.isHome = true;
                this.selectedTeam.isHome = false;
                this.selectionMade = true;
            } else {
                fixture.play(this.teams[this.topIndices[i]], this.teams[this.bottomIndices[i]], false);
                final Team winner = this.pickHigherScore(this.teams[this.topIndices[i]], this.teams[this.bottomIndices[i]]);
                // On a draw, a randomly chosen side gets one more goal.
                if (winner == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        ++this.teams[this.topIndices[i]].score;
                    } else {
                        this.teams[this.bottomIndices[i]].score++;
                    }
                }
            }
        }
        // Tells the caller whether the selected team plays in this round.
        return this.selectionMade;
    }

    @Override
    public void saveState(final DataStore store, final int slot) {
        // teams is only written when present.
        if (this.teams != null) {
            store.putValues("teamsAfricanSuperCup" + slot, this.teams);
        }
        store.putInt("roundAfricanSuperCup" + slot, this.roundIndex);
        // Selected and opponent teams are stored only when this round included the selected team;
        // otherwise the values saved earlier stay in the store.
        if (this.selectionMade) {
            if (this.selectedTeam != null) {
                store.putValue("teamSelected" + slot, this.selectedTeam);
            }
            if (this.opponentTeam != null) {
                store.putValue("team_2" + slot, this.opponentTeam);
            }
        }
    }

    @Override
    public void setStage(final int stage) {
        // Stage 2 turns on scores and then still rebuilds the bracket, unless only one team is
        // left.
        if (stage == 2) {
            this.showScores = true;
        }
        // Stage 3, or a teamCount of 1, shows the winner; every other stage redraws the bracket.
        if (stage == 3 || this.teamCount == 1) {
            this.showWinner();
        } else {
            this.buildRound();
        }
    }

    @Override
    public boolean isRoundOver() {
        // Always false.
        return false;
    }

    @Override
    public void advanceRound() {
        // Halves the field: two teams give a one-element array whose entry showWinner and
        // getResultCode then read as teams[0].
        final Team[] nextRound = new Team[this.teamCount / 2];
        for (int i = 0; i < nextRound.length; ++i) {
            // resolveRound treats a null from pickHigherScore as a draw; the extra goal it adds
            // keeps simulated pairs from drawing here.
            nextRound[i] = this.pickHigherScore(this.teams[this.topIndices[i]], this.teams[this.bottomIndices[i]]);
        }
        // teamCount is not changed here; it changes only in loadState.
        this.teams = nextRound;
        ++this.roundIndex;
    }

    @Override
    public void revertSelection(final boolean matchCompleted) {
        // Unless the match was completed, the scores saved in scoreTeam1 and scoreTeam2 are
        // restored onto the selected and opponent teams.
        if (!matchCompleted && this.opponentTeam != null) {
            this.selectedTeam.score = this.scoreTeam1;
            this.opponentTeam.score = this.scoreTeam2;
        }
        // Rebuilds the index arrays before the loop below reads them.
        this.resetPairings();
        // Puts the selected and opponent objects back into their slots, matched by code. Without
        // an opponent, as after an earlier revert, the slots are left as they are.
        for (int i = 0; this.opponentTeam != null && i < this.teamCount / 2; ++i) {
            if (this.teams[this.topIndices[i]].code.equals(this.selectedTeam.code)) {
                // Slots are matched by code, so the array again holds the selectedTeam and
                // opponentTeam objects whose scores were just restored.
                this.teams[this.topIndices[i]] = this.selectedTeam;
                this.teams[this.bottomIndices[i]] = this.opponentTeam;
            } else if (this.teams[this.bottomIndices[i]].code.equals(this.selectedTeam.code)) {
                this.teams[this.bottomIndices[i]] = this.selectedTeam;
                this.teams[this.topIndices[i]] = this.opponentTeam;
            }
        }
        // Clearing the opponent makes a second call skip both the score restore and the slot loop.
        this.opponentTeam = null;
    }

    public void showWinner() {
        // Switches the title to the winner key and hides both paging buttons, since the winner
        // view has no pages.
        this.titleLabel.setText(this.assets.overlay.get("الفائز"));
        this.backButton.setVisible(false);
        this.arrowButton.setVisible(false);
        this.bracketTable.clear();
        final Table trophyTable = new Table();
        trophyTable.top();
        this.bracketTable.add(trophyTable).height(350.0f).padTop(140.0f);
        final Table trophyPedestal = new Table();
        trophyPedestal.background(new TextureRegionDrawable(this.assets.atlas.findRegion("tableTrophy")));
        // The pedestal is 50 high with a negative bottom pad, and the trophy below gets a negative
        // top pad, so the two overlap.
        trophyTable.add(trophyPedestal).padBottom(-90.0f).height(50.0f);
        trophyTable.row();
        // Without a first team, only the empty pedestal is shown.
        if (this.teams != null && this.teams[0] != null) {
            final Image tournamentTrophy = new Image(this.assets.atlas.findRegion("africanSuperCupTrophy"));
            // colspan 3 lets the trophy span the flag, name and flag columns in the row below.
            trophyPedestal.add(tournamentTrophy).padTop(-142.0f).colspan(3);
            trophyPedestal.row();
            final Image teamFlag = new Image(this.assets.atlas.findRegion(this.teams[0].code + "Flag"));
            trophyPedestal.add(teamFlag).padTop(2.0f);
            final Label teamLabel = new Label(this.assets.overlay.get(this.teams[0].nameKey),
                    new Label.LabelStyle(this.assets.labelFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
            teamLabel.setAlignment(Align.center);
            trophyPedestal.add(teamLabel).padLeft(50.0f).padRight(50.0f).padTop(-4.0f).width(150.0f);
            // The same flag appears on both sides of the name, so a second Image is built for the
            // third column.
            final Image teamFlagCopy = new Image(this.assets.atlas.findRegion(this.teams[0].code + "Flag"));
            trophyPedestal.add(teamFlagCopy).padTop(2.0f);
        }
    }

    public void setTeams(final Team[] teams) {
        // The array is replaced as given, and teamCount keeps its current value.
        this.teams = teams;
    }

    @Override
    public void clear() {
        // Only roundIndex goes back to 0; teams and pageIndex keep their values.
        this.roundIndex = 0;
    }

    @Override
    public void clearState() {
    }
}
