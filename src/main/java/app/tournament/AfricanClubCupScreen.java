/*
 * Runs the African club cup screen. It loads or builds the team list and describes each round's
 * pairings as the parallel index arrays homeSlots and awaySlots into teams. It simulates every
 * match except the selected team's, and draws match boards, group tables or the champion. Each
 * round-dependent method calls initRound first so the slot arrays match round. resolveRound finds
 * the selected team's pairing, revertSelection writes that match's result back, and advanceRound
 * replaces teams with second-leg winners, regroups during rounds 1 to 7 and moves round on, while
 * buildKnockoutFromGroups carries round from 7 to 8.
 */
package app.tournament;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.GameScreen;

import model.Fixture;
import model.Team;

import java.util.ArrayList;
import java.util.Collections;

import app.game.DataStore;

/**
 * Runs the African club cup: a two-legged first round, six group matchdays (rounds 2 to 7),
 * two-legged quarter and semi finals, and a final at round 12. In every pairing the team at
 * homeSlots[i] is the home side, as resolveRound marks it.
 */
public class AfricanClubCupScreen extends KnockoutPanel {
    private final GameScreen game;
    private final Table contentTable;
    private final Label titleLabel;
    private final ImageButton backButton, nextButton;
    private Team[] teams;
    private Team[][] groups;
    /**
     * pageIndex is the page on view, wrapped by the arrow listeners and reset to 0 by buildMatches
     * when it exceeds pageCount; teamCount is assigned only in loadState, from teams.length.
     */
    private int pageIndex, pageCount, teamCount, round;
    /**
     * Pairing i is teams[homeSlots[i]] against teams[awaySlots[i]]; both arrays always have the
     * same length, so one index walks both.
     */
    private int[] awaySlots, homeSlots;
    /**
     * Starts at 4 and is only ever lowered, by initRound, to 2 for the semi finals and 1 for the
     * final.
     */
    private int matchesPerPage = 4;
    /**
     * showScores is set once stage 2 is seen; awayLeg is true on each second leg and on the final,
     * and drives the first-leg strip, tie-breaking and advancing.
     */
    private boolean showScores, awayLeg;
    private ArrayList<Team> initialTeams;

    /**
     * The stage is captured by both arrow listeners and passed back to setStage on each page
     * change.
     */
    public AfricanClubCupScreen(GameScreen gameScreen, int stage) {
        this.game = gameScreen;
        // The inherited competition id is fixed for this screen.
        competitionId = 6;

        Table header = new Table();
        header.background(new TextureRegionDrawable(gameScreen.atlas.findRegion("bannerTable")));
        add(header);

        backButton = new ImageButton(new TextureRegionDrawable(gameScreen.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(gameScreen.atlas.findRegion("arrowTable")));
        header.add(backButton);
        titleLabel = new Label(gameScreen.overlay.get("الدور الأول"), new LabelStyle(gameScreen.labelFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        header.add(titleLabel).width(200);
        header.add(nextButton);

        row();
        contentTable = new Table();
        add(contentTable);

        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (gameScreen.store.getBoolean("sound.enabled", true))
                    gameScreen.assets.get("audio/nextButton.wav", Sound.class).play();

                // Paging wraps: with pageCount 4, back from page 0 goes to page 3, and next from
                // page 3 (below) returns to 0.
                if (pageIndex > 0) {
                    pageIndex--;
                } else {
                    pageIndex = pageCount - 1;
                }

                // The old widgets are dropped before setStage rebuilds the page, using the stage
                // captured when the screen was built.
                contentTable.clear();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (gameScreen.store.getBoolean("sound.enabled", true))
                    gameScreen.assets.get("audio/nextButton.wav", Sound.class).play();

                if (pageIndex < pageCount - 1) {
                    pageIndex++;
                } else {
                    pageIndex = 0;
                }

                contentTable.clear();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Rebuilds awaySlots, homeSlots, awayLeg, the title and matchesPerPage for the current round.
     * It is called before drawing, resolving and reverting, so the slot layout matches round.
     */
    private void initRound() {
        // Teams already in memory are only re-sorted; otherwise the stored list for the current
        // league is used, and the CSV only when nothing is stored.
        if (teams != null) {
            sortByRank(teams);
        } else {
            if ((teams = game.store.getValues("teamsAfricanCL" + game.store.getInt("liga"))) == null) {
                final String[] teamRows = Gdx.files.internal("AfricanCL.csv").readString().split("\\n");
                teams = new Team[teamRows.length - 1];

                // Row 0 is a header and is skipped, so CSV row i becomes teams[i - 1]: column 0 is
                // the code, column 2 the name key and column 1 a float rating, and a non-numeric
                // rating throws NumberFormatException.
                for (int i = 0; i < teamRows.length; i++) {
                    if (i > 0) {
                        String[] teamData = teamRows[i].split(";");

                        teams[i - 1] = new Team(teamData[0], teamData[2], i, Float.valueOf(teamData[1]));

                        // Rows 3 and 11 land in slots 2 and 10, the same slots clear gives to the
                        // first two supplied teams.
                        if (i == 3 || i == 11) {
                            teams[i - 1].seeded = true;
                        }
                    }
                }
            }
        }

        switch (round) {
            case 0: {
                titleLabel.setText(game.overlay.get("الدور الأول - ذهاب"));

                // With 32 teams this gives 16 pairings: slot 0 hosts slot 1, slot 2 hosts slot 3,
                // and so on; round 1 swaps hosts within the same pairs.
                homeSlots = new int[teamCount / 2];
                awaySlots = new int[teamCount / 2];

                for (int i = 0, j = 0; i < homeSlots.length; i++, j += 2) {
                    homeSlots[i] = j;
                    awaySlots[i] = j + 1;
                }

                awayLeg = false;

                break;
            }
            case 1: {
                titleLabel.setText(game.overlay.get("الدور الأول - إياب"));

                homeSlots = new int[teamCount / 2];
                awaySlots = new int[teamCount / 2];

                for (int i = 0, j = 0; i < awaySlots.length; i++, j += 2) {
                    awaySlots[i] = j;
                    homeSlots[i] = j + 1;
                }

                awayLeg = true;

                break;
            }
            case 2: {
                titleLabel.setText(game.overlay.get("الجولة الأولى"));

                // Rounds 2 to 7 pair teams inside each block of four slots (0-3, 4-7, 8-11,
                // 12-15), which is how advanceRound fills groups. Rounds 2 to 4 pair 0 with 1, 0
                // with 2 and 0 with 3, and rounds 5 to 7 repeat them with hosts swapped. Each team
                // thus meets its three group rivals once at home and once away.
                awaySlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                homeSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayLeg = false;

                break;
            }
            case 3: {
                titleLabel.setText(game.overlay.get("الجولة الثانية"));

                awaySlots = new int[]{2, 3, 6, 7, 10, 11, 14, 15};
                homeSlots = new int[]{0, 1, 4, 5, 8, 9, 12, 13};
                awayLeg = false;

                break;
            }
            case 4: {
                titleLabel.setText(game.overlay.get("الجولة الثالثة"));

                awaySlots = new int[]{3, 1, 7, 5, 11, 9, 15, 13};
                homeSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awayLeg = false;

                break;
            }
            case 5: {
                titleLabel.setText(game.overlay.get("الجولة الرابعة"));

                homeSlots = new int[]{3, 1, 7, 5, 11, 9, 15, 13};
                awaySlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awayLeg = false;

                break;
            }
            case 6: {
                titleLabel.setText(game.overlay.get("الجولة الخامسة"));

                homeSlots = new int[]{2, 3, 6, 7, 10, 11, 14, 15};
                awaySlots = new int[]{0, 1, 4, 5, 8, 9, 12, 13};
                awayLeg = false;

                break;
            }
            case 7: {
                titleLabel.setText(game.overlay.get("الجولة السادسة"));

                homeSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awaySlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayLeg = false;

                break;
            }
            case 8: {
                titleLabel.setText(game.overlay.get("ربع النهائي - ذهاب"));

                // After buildKnockoutFromGroups, runners-up sit in even slots and group winners in
                // odd ones, so runners-up host the first leg and winners host the second.
                homeSlots = new int[]{0, 2, 4, 6};
                awaySlots = new int[]{1, 3, 5, 7};

                awayLeg = false;

                break;
            }
            case 9: {
                titleLabel.setText(game.overlay.get("ربع النهائي - إياب"));

                awaySlots = new int[]{0, 2, 4, 6};
                homeSlots = new int[]{1, 3, 5, 7};
                awayLeg = true;

                break;
            }
            case 10: {
                titleLabel.setText(game.overlay.get("نصف النهائي - ذهاب"));

                homeSlots = new int[]{0, 2};
                awaySlots = new int[]{1, 3};
                // Two semi-final pairings fit on one page; buildMatches pads the remaining rows.
                matchesPerPage = 2;
                awayLeg = false;

                break;
            }
            case 11: {
                titleLabel.setText(game.overlay.get("نصف النهائي - إياب"));

                awaySlots = new int[]{0, 2};
                homeSlots = new int[]{1, 3};
                matchesPerPage = 2;
                awayLeg = true;

                break;
            }
            case 12: {
                titleLabel.setText(game.overlay.get("النهائي"));
                // Only slot 1 hosts slot 0. awayLeg is true so that resolveRound tie-breaks it and
                // advanceRound reduces teams to the single champion.
                awaySlots = new int[]{0};
                homeSlots = new int[]{1};
                matchesPerPage = 1;
                awayLeg = true;

                break;
            }
        }
    }

    private void buildMatches() {
        initRound();
        // The group tables page through four groups; the matches have pages of their own.
        pageCount = (teamCount % 8 == 0) ? teamCount / 8 : 1;
        if (pageIndex >= pageCount) pageIndex = 0;

        if (pageCount == 1) {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }

        contentTable.clear();
        Table matchesTable = new Table();

        contentTable.add(matchesTable).height(350).padTop(50);

        // Page p shows pairings p * matchesPerPage to (p + 1) * matchesPerPage - 1, so page 1 at
        // four per page shows pairings 4 to 7.
        for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; i++) {
            if (i < awaySlots.length) {
                // Pairings whose slots fall outside teams are skipped rather than drawn.
                if (awaySlots[i] < teams.length) {
                    Table horizontalTable = new Table();
                    horizontalTable.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
                    matchesTable.add(horizontalTable).expand();
                    matchesTable.row();

                    Table scoreBoard = new Table();
                    scoreBoard.add(new Image(game.atlas.findRegion(teams[awaySlots[i]].code + "Flag"))).left().width(38);
                    Label nameLabel = new Label(game.overlay.get(teams[awaySlots[i]].nameKey), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                    nameLabel.setAlignment(Align.center);
                    scoreBoard.add(nameLabel).width(133);

                    horizontalTable.add(scoreBoard);

                    Label vsLabel = new Label("VS", new LabelStyle(game.headerFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));

                    // Until stage 2 has been seen, the centre label stays "VS"; afterwards it
                    // shows away score then home score, matching the left-to-right order of the
                    // row.
                    if (showScores) {
                        vsLabel.setText(teams[awaySlots[i]].score + " - " + teams[homeSlots[i]].score);
                    }

                    vsLabel.setAlignment(Align.center);
                    horizontalTable.add(vsLabel).width(97).padTop(5);

                    nameLabel = new Label(game.overlay.get(teams[homeSlots[i]].nameKey), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                    nameLabel.setAlignment(Align.center);

                    scoreBoard = new Table();
                    scoreBoard.add(nameLabel).width(133);
                    scoreBoard.add(new Image(game.atlas.findRegion(teams[homeSlots[i]].code + "Flag"))).right().width(38);
                    horizontalTable.add(scoreBoard);

                    // On a second leg the row gets a strip with the first-leg result. The away
                    // team hosted leg one, so its homeGoals sits beside the home team's
                    // awayGoals.
                    if (awayLeg && round < 12) {
                        scoreBoard = new Table();
                        scoreBoard.center();
                        scoreBoard.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoardHomeAway")));
                        nameLabel = new Label(teams[awaySlots[i]].homeGoals + "-" + teams[homeSlots[i]].awayGoals + game.overlay.get("ذهاب : "), new LabelStyle(game.tinyFont, new Color(0.85882354f, 0.6901961f, 0.003921569f, 1)));
                        nameLabel.setAlignment(Align.center);
                        scoreBoard.add(nameLabel).width(99).height(30);

                        matchesTable.add(scoreBoard).padTop(-5).padBottom(20);
                        matchesTable.row();
                    }
                }
            }
        }

        // Second legs and the final get extra top padding for the rows below.
        if (awayLeg || matchesPerPage == 1) {
            matchesTable.padTop(17);
        }

        // fill the remaining rows so the layout keeps its height
        for (int i = matchesPerPage; i < 4; i++) {
            matchesTable.add().expand().height(51);
            matchesTable.row();

            if (awayLeg) {
                matchesTable.add().padTop(-5).height(30);
                matchesTable.row();
            }
        }
    }

    private void buildGroupTable() {
        // Group pages are fixed at four, one per group, overriding the match page count; pageIndex
        // selects both the title number and the row of groups.
        pageCount = 4;
        titleLabel.setText(game.overlay.get("المجموعة  " + (pageIndex + 1)));
        contentTable.clear();

        Table tableHeader = new Table();
        tableHeader.background(new TextureRegionDrawable(game.atlas.findRegion("tableHeader")));
        contentTable.add(tableHeader).width(440).padBottom(3);

        Label label = new Label(game.overlay.get("نقاط"), new LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        // Header cells are added in the same order as each team row below (points, difference,
        // against, for, played, name), so the columns line up.
        tableHeader.add(label).expand().width(48);

        label = new Label(game.overlay.get("فرق"), new LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        tableHeader.add(label).expand().width(48);

        label = new Label(game.overlay.get("عليه"), new LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        tableHeader.add(label).expand().width(48);

        label = new Label(game.overlay.get("له"), new LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        tableHeader.add(label).expand().width(48);

        label = new Label(game.overlay.get("لعب"), new LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        tableHeader.add(label).expand().width(48);

        label = new Label(game.overlay.get("الأندية"), new LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        // 155 spans the name label, its padding and the flag in each row: 112 + 5 + 38. The
        // 30-wide empty cell sits above the position number.
        tableHeader.add(label).expand().width(155);
        tableHeader.add().expand().width(30);

        contentTable.row();
        Table bottomTable = new Table();
        bottomTable.center();
        contentTable.add(bottomTable).width(440);

        // With no groups yet, only the header is drawn.
        if (groups != null) {
            for (int i = 0; i < 4; i++) {
                Table teamTableRow = new Table();
                // Row backgrounds alternate: rows 0 and 2 use variant 1, rows 1 and 3 use variant
                // 2.
                int index = i % 2 != 0 ? 2 : 1;
                teamTableRow.background(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + index)));
                bottomTable.add(teamTableRow);
                bottomTable.row();

                label = new Label(String.valueOf(groups[pageIndex][i].points), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.center);
                teamTableRow.add(label).expand().width(48);

                label = new Label(String.valueOf(groups[pageIndex][i].goalDifference), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.center);
                teamTableRow.add(label).expand().width(48);

                label = new Label(String.valueOf(groups[pageIndex][i].goalsAgainst), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.center);
                teamTableRow.add(label).expand().width(48);

                label = new Label(String.valueOf(groups[pageIndex][i].goalsFor), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.center);
                teamTableRow.add(label).expand().width(48);

                label = new Label(String.valueOf(groups[pageIndex][i].played), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.center);
                teamTableRow.add(label).expand().width(48);

                label = new Label(game.overlay.get(groups[pageIndex][i].nameKey), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.right);
                teamTableRow.add(label).expand().width(112).padRight(5);

                teamTableRow.add(new Image(game.atlas.findRegion(groups[pageIndex][i].code + "Flag"))).expand().width(38);

                // Position is shown with a leading dot, so the top row reads ".1".
                label = new Label("." + (i + 1), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
                label.setAlignment(Align.center);
                teamTableRow.add(label).expand().width(30);
            }
        }
    }

    @Override
    public int getResultCode() {
        // The code checks only whether slot 0 holds the selected team; otherwise the inherited
        // resultCode is returned unchanged.
        if (teams[0].code.equals(selectedTeam.code)) {
            resultCode = 70;
        }
        return resultCode;
    }

    /**
     * Every key carries the save slot. scoreTeam1 and scoreTeam2 are the values
     * revertSelection restores.
     */
    @Override
    public void loadState(DataStore store, int slot) {
        // Every value comes from the save slot, not from the league key that initRound and clear
        // use.
        teams = store.getValues("teamsAfricanCL" + slot);
        groups = store.getValues2D("groupsAfricanCL" + slot);
        round = store.getInt("roundAfricanCL" + slot);
        scoreTeam1 = store.getInt("scoreTeam1" + slot);
        scoreTeam2 = store.getInt("scoreTeam2" + slot);
        selectedTeam = store.getValue("teamSelected" + slot);
        opponentTeam = store.getValue("team_2" + slot);

        // If no team list was saved, teamCount keeps its previous value.
        if (teams != null) {
            teamCount = this.teams.length;
        }

        // Same page rule as buildMatches: 32 teams give 4 pages, while 4 teams give 1.
        if (teamCount % 8 == 0) {
            pageCount = this.teamCount / 8;
        } else {
            pageCount = 1;
        }
    }

    @Override
    public boolean resolveRound() {
        // Reset first, so a round with no selected-team pairing returns false.
        selectionMade = false;
        initRound();

        Fixture fixture = new Fixture();
        // Each pairing is either the selected team's, which is recorded and left unplayed, or is
        // simulated here.
        for (int i = 0; i < teamCount / 2; i++) {
            // Both pairing teams are taken from the slots, so selectedTeam and opponentTeam refer
            // to the objects held in teams.
            if (teams[homeSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[awaySlots[i]];
                selectedTeam = teams[homeSlots[i]];
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
                selectionMade = true;
            } else if (teams[awaySlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeSlots[i]];
                selectedTeam = teams[awaySlots[i]];
                selectedTeam.isHome = false;
                opponentTeam.isHome = true;
                selectionMade = true;
            } else {
                // The third argument is false only for the final.
                fixture.play(teams[homeSlots[i]], teams[awaySlots[i]], round != 12);

                // A drawn final gets one random goal, then skips the second-leg check below, so
                // exactly one extra goal is added.
                if (round == 12) {
                    Team winner = pickHigherScore(teams[homeSlots[i]], teams[awaySlots[i]]);

                    // a drawn final is decided at random
                    if (winner == null) {
                        if (MathUtils.random(0, 1) == 0) {
                            teams[homeSlots[i]].score++;
                        } else {
                            teams[awaySlots[i]].score++;
                        }
                        continue;
                    }
                }

                // On other second legs, a pairing with no winner gets one random goal. It is also
                // counted in homeGoals for the home side or awayGoals for the away side.
                if (awayLeg) {
                    Team winner = pickWinner(teams[homeSlots[i]], teams[awaySlots[i]]);

                    if (winner == null) {
                        if (MathUtils.random(0, 1) == 0) {
                            teams[homeSlots[i]].score++;
                            teams[homeSlots[i]].homeGoals++;
                        } else {
                            teams[awaySlots[i]].score++;
                            teams[awaySlots[i]].awayGoals++;
                        }
                    }
                }
            }
        }

        return selectionMade;
    }

    @Override
    public void saveState(DataStore store, int slot) {
        // Null team and group arrays are not written, so earlier stored values stay.
        if (teams != null) {
            store.putValues("teamsAfricanCL" + slot, teams);
        }

        if (groups != null) {
            store.putValues2D("groupsAfricanCL" + slot, groups);
        }

        store.putInt("roundAfricanCL" + slot, round);
        // loadState does not read this key; initRound recomputes awayLeg from round.
        store.putBoolean("isAwayAfricanCL" + slot, awayLeg);

        // The selected and opponent teams are only stored when resolveRound found the selected
        // team's pairing.
        if (selectionMade) {
            if (selectedTeam != null) {
                store.putValue("teamSelected" + slot, selectedTeam);
            }

            if (opponentTeam != null) {
                store.putValue("team_2" + slot, opponentTeam);
            }
        }
    }

    /**
     * Stage 2 turns scores on, and nothing here turns them off. Stage 3, or a single team
     * left, shows the champion; stage 0 shows group tables during matchdays 2 to 7.
     */
    @Override
    public void setStage(int stage) {
        if (stage == 2) {
            showScores = true;
        }

        if (stage == 3 || teamCount == 1) {
            showChampion();
        } else {
            // Group tables appear only for stage 0 during matchdays 2 to 7. Every other stage, and
            // every other round, shows the match boards.
            if (stage == 0 && round > 1 && round < 8) {
                buildGroupTable();
            } else {
                buildMatches();
            }
        }
    }

    @Override
    public void advanceRound() {
        // Only second legs shrink the field: with 32 teams, the 16 round-1 winners replace teams.
        if (awayLeg) {
            Team[] winners = new Team[teamCount / 2];
            Team[] losers = new Team[teamCount / 2];

            for (int i = 0; i < winners.length; i++) {
                winners[i] = pickWinner(teams[homeSlots[i]], teams[awaySlots[i]]);

                // A tie that pickWinner cannot break is settled by coin flip, so every pairing
                // yields exactly one winner.
                if (winners[i] == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        winners[i] = teams[homeSlots[i]];
                    } else {
                        winners[i] = teams[awaySlots[i]];
                    }
                }

                // Losers are only recorded after the first round, and are stored under the current
                // league for use outside this screen.
                if (round == 1) {
                    if (winners[i].code.equals(teams[homeSlots[i]].code)) {
                        losers[i] = teams[awaySlots[i]];
                    } else {
                        losers[i] = teams[homeSlots[i]];
                    }
                }
            }

            if (round == 1) {
                int liga = game.store.getInt("liga");
                game.store.putValues("losersAfricanCL" + liga, losers);
            }

            // Winners are copied into new Team objects at their new slot indices, so the next
            // round starts from these copies rather than the old objects.
            Team[] nextTeams = new Team[winners.length];

            for (int i = 0; i < winners.length; i++) {
                nextTeams[i] = new Team(winners[i].code, winners[i].nameKey, i, winners[i].rating);
            }

            this.teams = nextTeams;

            for (int i = 0; i < teams.length; i++) {
                teams[i].rank = i;
            }
        }

        // After each of rounds 1 to 7, groups are rebuilt from teams in slot order: group k holds
        // slots 4k to 4k+3. For example, after round 1 group 0 holds the winners of pairings 0 to
        // 3. Each group is then sorted with sortTeams.
        if (round >= 1 && round < 8) {
            groups = new Team[4][4];

            int index = 0;
            for (int i = 0; i < groups.length; i++) {
                for (int j = 0; j < groups[i].length; j++) {
                    groups[i][j] = teams[index];
                    index++;
                }
            }

            for (int i = 0; i < groups.length; i++) {
                sortTeams(groups[i]);
            }
        }

        // Round stays at 7, and buildKnockoutFromGroups moves it to 8 once the knockout field is
        // built.
        if (round != 7) {
            round++;
        }

        // Round reaches 13 only after the final, when teams holds its one winner; that team is
        // stored for the current league.
        if (round == 13) {
            int liga = game.store.getInt("liga");
            game.store.putValue("africanCLWinner" + liga, teams[0]);
        }
    }

    /**
     * With matchCompleted false, the scores read by loadState are put back first. The selected
     * team's match then has its result applied, and the two team objects are written back into
     * their slots. opponentTeam is cleared afterwards.
     */
    @Override
    public void revertSelection(boolean matchCompleted) {
        // When the match was not completed, the scores read by loadState replace any current ones;
        // without an opponent there is nothing to restore.
        if (!matchCompleted) {
            if (opponentTeam != null) {
                selectedTeam.score = scoreTeam1;
                opponentTeam.score = scoreTeam2;
            }
        }

        // initRound runs so the slot arrays describe the round the selected team just played.
        initRound();

        // The loop never runs without an opponent; otherwise it finds the selected team's pairing
        // by code, as resolveRound does.
        for (int i = 0; opponentTeam != null && i < teamCount / 2; i++) {
            if (teams[homeSlots[i]].code.equals(selectedTeam.code)) {
                applyMatchResult();
                // The team objects are put back into the same home and away slots they held when
                // resolveRound found them.
                teams[homeSlots[i]] = selectedTeam;
                teams[awaySlots[i]] = opponentTeam;
            } else if (teams[awaySlots[i]].code.equals(selectedTeam.code)) {
                applyMatchResult();
                teams[awaySlots[i]] = selectedTeam;
                teams[homeSlots[i]] = opponentTeam;
            }
        }

        // Clearing the opponent makes a second call skip the result step, so points and goals are
        // not counted twice.
        opponentTeam = null;
    }

    @Override
    public boolean isRoundOver() {
        return false;
    }

    public void buildKnockoutFromGroups() {
        // each group winner meets a runner-up from another group, chosen by a random pattern
        int[][] orders = new int[][]{{1, 0, 3, 2}, {2, 3, 0, 1}, {3, 2, 1, 0}};
        // The index from MathUtils.random(0, 2) must stay within the three patterns. Each
        // pattern is a permutation with no fixed point, so every runner-up is used once and never
        // meets its own group's winner.
        int[] order = orders[MathUtils.random(0, 2)];
        ArrayList<Team> firstPlaces = new ArrayList<>();
        ArrayList<Team> runnersUp = new ArrayList<>();

        if (groups != null) {
            for (int i = 0; i < groups.length; i++) {
                // Index 0 of each group is taken as its winner and index 1 as its runner-up.
                firstPlaces.add(groups[i][0]);
                runnersUp.add(groups[order[i]][1]);
            }

            Team[] knockoutTeams = new Team[8];

            // Runners-up take even slots and winners odd ones, all copied into new Team objects.
            // With pattern {1, 0, 3, 2}, slot 0 gets the runner-up of group 1 and slot 1 the
            // winner of group 0.
            for (int i = 0, j = 0; i < knockoutTeams.length; i += 2, j++) {
                knockoutTeams[i] = new Team(runnersUp.get(j).code, runnersUp.get(j).nameKey, i, runnersUp.get(j).rating);
                knockoutTeams[i + 1] = new Team(firstPlaces.get(j).code, firstPlaces.get(j).nameKey, i + 1, firstPlaces.get(j).rating);
            }

            teams = knockoutTeams;

            // Advancing only from 7 means a repeat call, with round already 8, leaves round
            // unchanged.
            if (round == 7) {
                round++;
            }
        }
    }

    @Override
    public void clearState() {
    }

    protected void applyMatchResult() {
        // Rounds 2 to 7 update the group table. For example, a 2-1 win gives the selected team 3
        // points, goalsFor +2 and goalsAgainst +1; the opponent gets 0 points, goalsFor +1 and
        // goalsAgainst +2. A draw gives each team 1 point.
        if (round > 1 && round < 8) {
            selectedTeam.played++;
            opponentTeam.played++;

            if (selectedTeam.score > opponentTeam.score) {
                selectedTeam.points += 3;
            } else if (selectedTeam.score < opponentTeam.score) {
                opponentTeam.points += 3;
            } else {
                selectedTeam.points++;
                opponentTeam.points++;
            }

            selectedTeam.goalsFor += selectedTeam.score;
            opponentTeam.goalsFor += opponentTeam.score;
            selectedTeam.goalsAgainst += opponentTeam.score;
            opponentTeam.goalsAgainst += selectedTeam.score;

            // Difference is recomputed from the running totals rather than adjusted, so it always
            // equals goalsFor minus goalsAgainst.
            selectedTeam.goalDifference = selectedTeam.goalsFor - selectedTeam.goalsAgainst;
            opponentTeam.goalDifference = opponentTeam.goalsFor - opponentTeam.goalsAgainst;
        } else {
            // In knockout rounds, the goals are stored as home or away goals by venue;
            // buildMatches shows them on the second-leg strip.
            if (selectedTeam.isHome) {
                selectedTeam.homeGoals = selectedTeam.score;
                opponentTeam.awayGoals = opponentTeam.score;
            } else {
                opponentTeam.homeGoals = opponentTeam.score;
                selectedTeam.awayGoals = selectedTeam.score;
            }
        }
    }

    /**
     * Shows teams[0] as champion with the trophy above it and its flag on both sides; paging is
     * hidden because there is only one view.
     */
    public void showChampion() {
        titleLabel.setText(game.overlay.get("الفائز"));

        backButton.setVisible(false);
        nextButton.setVisible(false);

        contentTable.clear();
        Table horizontalTable = new Table();
        horizontalTable.top();
        contentTable.add(horizontalTable).height(350).padTop(140);

        Table championTable = new Table();
        championTable.background(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        horizontalTable.add(championTable).padBottom(-90).height(50);
        horizontalTable.row();

        championTable.add(new Image(game.atlas.findRegion("africanCLTrophy"))).padTop(-135).colspan(3);
        championTable.row();

        championTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
        Label label = new Label(game.overlay.get(teams[0].nameKey), new LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
        label.setAlignment(Align.center);
        championTable.add(label).padLeft(50).padRight(50).padTop(-2).width(150);
        championTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
    }

    @Override
    public void clear() {
        // Reloads the full CSV, skipping the header row, so any stored or in-memory list is
        // discarded.
        final String[] teamRows = Gdx.files.internal("AfricanCL.csv").readString().split("\\n");

        teams = new Team[teamRows.length - 1];

        for (int i = 0; i < teamRows.length; i++) {
            if (i > 0) {
                String[] teamData = teamRows[i].split(";");

                teams[i - 1] = new Team(teamData[0], teamData[2], i, Float.valueOf(teamData[1]));
            }
        }

        round = 0;

        // the supplied teams take these fixed slots
        int[] slots = new int[]{2, 10, 31};
        // initialTeams must be set before clear and hold at most three teams. They replace the CSV
        // teams in slots 2, 10 and 31, in list order.
        for (int j = 0; j < initialTeams.size(); j++) {
            Team team = initialTeams.get(j);
            teams[slots[j]] = new Team(team.code, team.nameKey, slots[j], team.rating);
        }

        ArrayList<Team> firstHalf = new ArrayList<>();
        ArrayList<Team> secondHalf = new ArrayList<>();

        // Even slots form one pot and odd slots the other. Shuffling each pot separately redraws
        // the round-0 pairs while every team keeps the parity of its slot.
        for (int i = 0, j = 0; i < teams.length / 2; i++, j += 2) {
            firstHalf.add(teams[j]);
            secondHalf.add(teams[j + 1]);
        }

        Collections.shuffle(firstHalf);
        Collections.shuffle(secondHalf);

        // Teams are copied into new objects at their new slot index.
        for (int i = 0, j = 0; i < teams.length / 2; i++, j += 2) {
            teams[j] = new Team(firstHalf.get(i).code, firstHalf.get(i).nameKey, j, firstHalf.get(i).rating);
            teams[j + 1] = new Team(secondHalf.get(i).code, secondHalf.get(i).nameKey, j + 1, secondHalf.get(i).rating);
        }

        // The drawn list is stored under the current league, which is the key initRound reads when
        // teams is null.
        int liga = this.game.store.getInt("liga");

        if (teams != null) {
            game.store.putValues("teamsAfricanCL" + liga, teams);
        }
    }

    public Team getChampion() {
        // After the final, advanceRound leaves a single team here; in earlier rounds this is just
        // the team in slot 0.
        return teams[0];
    }

    public void setInitialTeams(ArrayList<Team> list) {
        this.initialTeams = list;
    }
}
