/*
 * Runs an eight-team group stage, then a 32-team knockout and a final, and draws the group
 * standings, pages of fixture cards and the champion on a scene2d layout. clear builds the field
 * from a semicolon-separated team file and seeds two groups of four. resolveRound simulates every
 * tie of the current round except the selected team's, revertSelection writes that team's result
 * back, and advanceRound moves to the next round. All of these read the shared teams array through
 * homeIndices and awayIndices, which applyRoundSettings resets for the current round, so it must
 * run before any index pair is used. After the third group round, setupKnockoutTeams must be
 * called to build the knockout field and move round from 2 to 3.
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;

import app.game.DataStore;
import app.game.GameScreen;
import model.Fixture;
import model.Team;

/**
 * Tournament screen: rounds 0–2 are a group stage of two groups of four, rounds 3–10 are
 * two-legged knockout ties, and round 11 is a single-match final. Stored state uses keys suffixed
 * with the save slot.
 */
public class TournamentScreen extends KnockoutPanel {

    // ── Fields ────────────────────────────────────────────────────────────
    private Team[] teams;
    /**
     * Two groups of four. When clear or advanceRound fills them, slots 0–3 and 4–7 of teams are
     * used, and the entries are the same Team objects as in teams, so stats recorded through one
     * show in the other.
     */
    private Team[][] groups;
    /**
     * Parallel arrays: tie i is teams[homeIndices[i]] at home against teams[awayIndices[i]].
     * applyRoundSettings replaces both for each round.
     */
    private int[] homeIndices, awayIndices;
    /**
     * 0–2 are group rounds, 3–10 knockout legs and 11 the final. advanceRound holds it at 2, so
     * setupKnockoutTeams is the step that moves it to 3.
     */
    private int round;
    /**
     * Number of teams in play, read from teams.length in loadState. resolveRound, revertSelection
     * and advanceRound each handle teamCount / 2 ties, so it must match the current teams array.
     */
    private int teamCount;
    /**
     * Knockout pool. After clear its first eight slots are empty and the slots from 8 on hold the
     * shuffled teams, which setupKnockoutTeams reads starting at index 8.
     */
    private Team[] allTeams;
    /**
     * True for return legs and the final. It decides whether advanceRound halves the field and
     * whether buildMatchList draws the first-leg score line.
     */
    private boolean hasSecondLeg;
    /**
     * Ties drawn per page of the match list. Both the page loop and the filler rows in
     * buildMatchList count against it.
     */
    private int matchesPerPage = 4;
    /**
     * Teams that clear writes into fixed pool slots. It must be set through setInitialTeams before
     * clear runs, and clear places at most three.
     */
    private ArrayList<Team> initialTeams;
    /**
     * Switched on by setStage(2) and never switched off in this class; once on, match cards show
     * scores instead of VS.
     */
    private boolean showScores;
    /**
     * Shared by the standings view (one page per group) and the match list. The arrow listeners
     * wrap pageIndex within pageCount.
     */
    private int pageCount, pageIndex;

    // UI
    private final GameScreen  game;
    /**
     * Body area under the title bar; each view clears and refills it.
     */
    private final Table       contentTable;
    private final Label       titleLabel;
    /**
     * Hidden by buildMatchList when there is only one page and by showWinner; nothing in this
     * class makes them visible again.
     */
    private final ImageButton prevButton, nextButton;

    // ── Constructor ───────────────────────────────────────────────────────
    public TournamentScreen(GameScreen game, int stage) {
        this.game = game;
        competitionId = 9;

        // The title bar holds the previous arrow, a centred label 200 wide and the next arrow,
        // with the body table in the row below.
        Table tableTitle = new Table();
        tableTitle.background(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(tableTitle);

        prevButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));

        tableTitle.add(prevButton);
        // The starting title is replaced by applyRoundSettings, buildStandingsTable or showWinner
        // once a view is built.
        titleLabel = new Label(game.overlay.get("الدور الأول"),
                new Label.LabelStyle(game.labelFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        tableTitle.add(titleLabel).width(200);
        tableTitle.add(nextButton);

        row();

        contentTable = new Table();
        add(contentTable);

        // ── Listeners ─────────────────────────────────────────────────────
        prevButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The sound plays only when the stored setting is on; a missing setting counts as
                // on.
                if (game.store.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Paging wraps around. With two pages, going back from page 0 lands on page 1.
                if (pageIndex > 0) pageIndex--;
                else pageIndex = pageCount - 1;
                contentTable.clear();
                // The view is rebuilt with the stage passed to the constructor, which the listener
                // captures, not with any stage passed to setStage later.
                setStage(stage);
                // Returning the superclass result keeps ClickListener's own press tracking
                // working.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.store.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Forward paging wraps too: with four pages, next from page 3 goes to page 0.
                if (pageIndex < pageCount - 1) pageIndex++;
                else pageIndex = 0;
                contentTable.clear();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    // ── setStage ──────────────────────────────────────────────────────────
    @Override
    public void setStage(int stage) {
        if (stage == 2) showScores = true;
        // A field of one team means the tournament is decided, so the champion view takes
        // precedence over any stage. Stage 3 also shows it.
        if (stage == 3 || teamCount == 1) {
            showWinner();
        } else if (stage == 0 && round < 3) {
            buildStandingsTable();
        } else {
            buildMatchList();
        }
    }

    // ── applyRoundSettings ────────────────────────────────────────────────
    private void applyRoundSettings() {
        // Every pairing below is by position, and teams is passed through sortByRank first, so the
        // pairs apply to the order that call leaves.
        sortByRank(teams);
        // The group rounds make each slot of a group meet the other three once. Slots 0–3 play 0–1
        // and 2–3, then 2–0 and 3–1, then 0–3 and 1–2, and slots 4–7 follow the same pattern.
        switch (round) {
            case 0:
                titleLabel.setText(game.overlay.get("الجولة الأولى"));
                homeIndices = new int[]{0, 2, 4, 6};
                awayIndices = new int[]{1, 3, 5, 7};
                hasSecondLeg = false; break;
            case 1:
                titleLabel.setText(game.overlay.get("الجولة الثانية"));
                homeIndices = new int[]{2, 3, 6, 7};
                awayIndices = new int[]{0, 1, 4, 5};
                hasSecondLeg = false; break;
            case 2:
                titleLabel.setText(game.overlay.get("الجولة الثالثة"));
                homeIndices = new int[]{0, 1, 4, 5};
                awayIndices = new int[]{3, 2, 7, 6};
                hasSecondLeg = false; break;
            case 3:
                titleLabel.setText(game.overlay.get("الدور 32 - ذهاب"));
                // Each knockout first leg puts slot 2k at home against slot 2k+1. The matching
                // return leg swaps the two lists, so the sides change home and away.
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                awayIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                hasSecondLeg = false; break;
            case 4:
                titleLabel.setText(game.overlay.get("الدور 32 - إياب"));
                homeIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                // Flagging the return leg is what lets advanceRound halve the field after it.
                hasSecondLeg = true; break;
            case 5:
                titleLabel.setText(game.overlay.get("ثمن النهائي - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awayIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                hasSecondLeg = false; break;
            case 6:
                titleLabel.setText(game.overlay.get("ثمن النهائي - إياب"));
                homeIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                hasSecondLeg = true; break;
            case 7:
                titleLabel.setText(game.overlay.get("ربع النهائي - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6};
                awayIndices = new int[]{1, 3, 5, 7};
                hasSecondLeg = false; break;
            case 8:
                titleLabel.setText(game.overlay.get("ربع النهائي - إياب"));
                homeIndices = new int[]{1, 3, 5, 7};
                awayIndices = new int[]{0, 2, 4, 6};
                hasSecondLeg = true; break;
            case 9:
                titleLabel.setText(game.overlay.get("نصف النهائي - ذهاب"));
                homeIndices = new int[]{0, 2};
                awayIndices = new int[]{1, 3};
                // matchesPerPage starts at 4 and is only lowered here, in rounds 9–11. Earlier
                // rounds depend on it still being 4.
                matchesPerPage = 2;
                hasSecondLeg = false; break;
            case 10:
                titleLabel.setText(game.overlay.get("نصف النهائي - إياب"));
                homeIndices = new int[]{1, 3};
                awayIndices = new int[]{0, 2};
                matchesPerPage = 2;
                hasSecondLeg = true; break;
            case 11:
                titleLabel.setText(game.overlay.get("النهائي"));
                homeIndices = new int[]{0};
                awayIndices = new int[]{1};
                matchesPerPage = 1;
                // The final is a single match but is flagged hasSecondLeg, so advanceRound still
                // reduces two teams to one. buildMatchList checks round < 11 to leave out the
                // first-leg line.
                hasSecondLeg = true; break;
        }
    }

    // ── buildMatchList ────────────────────────────────────────────────────
    private void buildMatchList() {
        // applyRoundSettings runs on every build, so the index pairs and title match the current
        // round even after a page change.
        applyRoundSettings();
        // The standings view pages through two groups; the match list has pages of its own.
        pageCount = (teamCount % 8 == 0) ? teamCount / 8 : 1;
        // A page left over from the standings view or an earlier round is reset to the first page
        // when it no longer exists.
        if (pageIndex >= pageCount) pageIndex = 0;

        if (pageCount == 1) { nextButton.setVisible(false); prevButton.setVisible(false); }

        contentTable.clear();

        Table matchesTable = new Table();
        contentTable.add(matchesTable).height(350).padTop(50);

        // Page g shows matches g*matchesPerPage up to just before (g+1)*matchesPerPage. For
        // example, round 5 on page 1 shows matches 4–7.
        for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; i++) {
            // Indices beyond the round's ties or the teams array are skipped, so a short page
            // draws fewer cards. The filler rows below are counted from matchesPerPage, not from
            // the cards drawn.
            if (i >= awayIndices.length || awayIndices[i] >= teams.length) continue;

            Table scoreBoard = new Table();
            scoreBoard.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            matchesTable.add(scoreBoard).expand();
            matchesTable.row();

            // Away team
            Table awayTeamDetails = new Table();
            // Each flag region name is the team code followed by Flag.
            awayTeamDetails.add(new Image(game.atlas.findRegion(teams[awayIndices[i]].code + "Flag"))).left().width(38);
            Label awayTeamName = new Label(game.overlay.get(teams[awayIndices[i]].nameKey),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            awayTeamName.setAlignment(Align.center);
            awayTeamDetails.add(awayTeamName).width(133);
            scoreBoard.add(awayTeamDetails);

            Label vs = new Label("VS",
                    new Label.LabelStyle(game.headerFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            // With scores on, the away score comes first to match the away team drawn on the left.
            // For example, away 2 and home 1 reads 2 - 1.
            if (showScores)
                vs.setText(teams[awayIndices[i]].score + " - " + teams[homeIndices[i]].score);
            vs.setAlignment(Align.center);
            scoreBoard.add(vs).width(97).padTop(5);

            // Home team
            Label homeTeamName = new Label(game.overlay.get(teams[homeIndices[i]].nameKey),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            homeTeamName.setAlignment(Align.center);
            Table homeTeamDetails = new Table();
            homeTeamDetails.add(homeTeamName).width(133);
            homeTeamDetails.add(new Image(game.atlas.findRegion(teams[homeIndices[i]].code + "Flag"))).right().width(38);
            scoreBoard.add(homeTeamDetails);

            // First-leg result shown during second-leg rounds
            if (hasSecondLeg && round < 11) {
                Table firstLegTable = new Table();
                firstLegTable.center();
                firstLegTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoardHomeAway")));

                Label firstLegScore = new Label(
                        teams[awayIndices[i]].homeGoals + "-" + teams[homeIndices[i]].awayGoals
                        + game.overlay.get("ذهاب : "),
                        new Label.LabelStyle(game.tinyFont, new Color(0.85882354f, 0.6901961f, 0.003921569f, 1f)));
                firstLegScore.setAlignment(Align.center);
                firstLegTable.add(firstLegScore).width(99).height(30);

                matchesTable.add(firstLegTable).padTop(-5).padBottom(20);
                matchesTable.row();
            }
        }

        // Return legs and the one-match final get extra top padding.
        if (hasSecondLeg || matchesPerPage == 1)
            matchesTable.padTop(17);

        // Fill remaining empty rows (for pages with fewer matches)
        for (int i = matchesPerPage; i < 4; i++) {
            matchesTable.add().expand().height(51);
            matchesTable.row();
            if (hasSecondLeg && round < 11) {
                matchesTable.add().padTop(-5).height(30);
                matchesTable.row();
            }
        }
    }

    // ── buildStandingsTable ───────────────────────────────────────────────
    private void buildStandingsTable() {
        // The standings view always has two groups; buildMatchList sets the match pages again.
        pageCount = 2;
        // The group number is appended to the key before the overlay lookup, so the overlay needs
        // one key per group.
        titleLabel.setText(game.overlay.get("المجموعة  " + (pageIndex + 1)));
        contentTable.clear();

        Table tableHead = new Table();
        tableHead.background(new TextureRegionDrawable(game.atlas.findRegion("tableHeader")));
        // The header is 440 wide, and its cells run in the same order as the row cells below, with
        // a blank cell above the place numbers.
        contentTable.add(tableHead).width(440).padBottom(3);

        Label points = new Label(game.overlay.get("نقاط"),
                new Label.LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        points.setAlignment(Align.center);
        tableHead.add(points).expand().width(50);

        Label goalDiff = new Label(game.overlay.get("فرق"),
                new Label.LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        goalDiff.setAlignment(Align.center);
        tableHead.add(goalDiff).expand().width(50);

        Label against = new Label(game.overlay.get("عليه"),
                new Label.LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        against.setAlignment(Align.center);
        tableHead.add(against).expand().width(50);

        Label goalsFor = new Label(game.overlay.get("له"),
                new Label.LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        goalsFor.setAlignment(Align.center);
        tableHead.add(goalsFor).expand().width(50);

        Label matchPlayed = new Label(game.overlay.get("لعب"),
                new Label.LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        matchPlayed.setAlignment(Align.center);
        tableHead.add(matchPlayed).expand().width(50);

        Label clubs = new Label(game.overlay.get("الأندية"),
                new Label.LabelStyle(game.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        clubs.setAlignment(Align.center);
        tableHead.add(clubs).expand().width(145);

        tableHead.add().expand().width(30);
        contentTable.row();

        Table rowsTable = new Table();
        rowsTable.center();
        contentTable.add(rowsTable).width(440);

        // n is the 1-based place shown at the end of each row. Rows follow the stored order of
        // groups[pageIndex], which advanceRound sets with sortTeams.
        for (int i = 0, n = 1; i < 4; i++, n++) {
            Table teamRow = new Table();
            // Row backgrounds alternate: even rows use the first region and odd rows the second.
            int j = (i % 2 != 0) ? 2 : 1;
            teamRow.background(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + j)));
            rowsTable.add(teamRow);
            rowsTable.row();

            Label teamPoints = new Label(String.valueOf(groups[pageIndex][i].points),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamPoints.setAlignment(Align.center);
            teamRow.add(teamPoints).expand().width(50);

            Label teamGoalDiff = new Label(String.valueOf(groups[pageIndex][i].goalDifference),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamGoalDiff.setAlignment(Align.center);
            teamRow.add(teamGoalDiff).expand().width(50);

            Label teamGoalsAgainst = new Label(String.valueOf(groups[pageIndex][i].goalsAgainst),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamGoalsAgainst.setAlignment(Align.center);
            teamRow.add(teamGoalsAgainst).expand().width(50);

            Label teamGoalsFor = new Label(String.valueOf(groups[pageIndex][i].goalsFor),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamGoalsFor.setAlignment(Align.center);
            teamRow.add(teamGoalsFor).expand().width(50);

            Label teamMatches = new Label(String.valueOf(groups[pageIndex][i].played),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamMatches.setAlignment(Align.center);
            teamRow.add(teamMatches).expand().width(50);

            Label teamName = new Label(game.overlay.get(groups[pageIndex][i].nameKey),
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamName.setAlignment(Align.right);
            // Name and flag together sit under the wide clubs heading.
            teamRow.add(teamName).expand().width(107).padRight(5);

            Image teamFlag = new Image(game.atlas.findRegion(groups[pageIndex][i].code + "Flag"));
            teamRow.add(teamFlag).expand().width(38);

            Label teamNumber = new Label("." + n,
                    new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
            teamNumber.setAlignment(Align.center);
            teamRow.add(teamNumber).expand().width(30);
        }
    }

    // ── getResultCode ─────────────────────────────────────────────────────
    @Override
    public int getResultCode() {
        // teams[0] is the last team left once the final has reduced the field to one. The fixed
        // code is set only when that team is the selected team; otherwise the inherited resultCode
        // is returned unchanged.
        if (teams[0].code.equals(selectedTeam.code)) resultCode = 60;
        return resultCode;
    }

    // ── Persistence ───────────────────────────────────────────────────────
    @Override
    public void loadState(DataStore store, int slot) {
        // Every key ends with the slot number, so slots do not overwrite each other. scoreTeam1
        // and scoreTeam2 hold the scores that revertSelection restores.
        teams        = store.getValues("teamsArabCup" + slot);
        allTeams     = store.getValues("allTeamsArabCup" + slot);
        round        = store.getInt("roundArabCup" + slot);
        groups       = store.getValues2D("groupsArabCup" + slot);
        scoreTeam1   = store.getInt("scoreTeam1" + slot);
        scoreTeam2   = store.getInt("scoreTeam2" + slot);
        selectedTeam = store.getValue("teamSelected" + slot);
        opponentTeam = store.getValue("team_2" + slot);
        // teamCount keeps its previous value when no teams are stored.
        if (teams != null) teamCount = teams.length;
        // This follows the match-list rule: 32 teams give 4 pages, 16 give 2, and any count that
        // is not a multiple of 8 gives 1.
        pageCount = (teamCount % 8 == 0) ? teamCount / 8 : 1;
    }

    @Override
    public void saveState(DataStore store, int slot) {
        // Null arrays are not written, which leaves any earlier value under that key.
        if (teams != null) store.putValues("teamsArabCup" + slot, teams);
        store.putInt("roundArabCup" + slot, round);
        if (groups != null) store.putValues2D("groupsArabCup" + slot, groups);
        store.putBoolean("isAwayArabCup" + slot, hasSecondLeg);
        // The selected and opponent teams are written only after resolveRound has found the
        // selected team in a tie this round.
        if (selectionMade) {
            if (selectedTeam != null) store.putValue("teamSelected" + slot, selectedTeam);
            if (opponentTeam != null) store.putValue("team_2" + slot, opponentTeam);
        }
    }

    @Override
    public boolean isRoundOver() { return false; }

    @Override
    public void clearState() { }

    /**
     * Slot 0 of the current field; after the final it is the only team left.
     */
    public Team getFirstTeam() { return teams[0]; }

    /**
     * Only the reference is stored; clear reads the list later.
     */
    public void setInitialTeams(ArrayList<Team> list) { initialTeams = list; }

    // ── advanceRound ──────────────────────────────────────────────────────
    @Override
    public void advanceRound() {
        // Only a return leg or the final halves the field; first legs and group rounds keep the
        // same teams.
        if (hasSecondLeg) {
            // With 32 teams, 16 winners are kept. The final uses pickHigherScore and every other
            // tie uses pickWinner.
            int halfSize = teamCount / 2;
            Team[] progressed = new Team[halfSize];

            for (int i = 0; i < halfSize; i++) {
                Team winner = (round == 11)
                        ? pickHigherScore(teams[homeIndices[i]], teams[awayIndices[i]])
                        : pickWinner(teams[homeIndices[i]], teams[awayIndices[i]]);

                // A null pick is settled by a coin flip between the two sides.
                if (winner == null) {
                    winner = (MathUtils.random(0, 1) == 0)
                            ? teams[homeIndices[i]]
                            : teams[awayIndices[i]];
                }

                // The winner of tie i goes to slot i, so the next round's pair 0 and 1 is the
                // winners of ties 0 and 1. A new Team is built from the winner's code, name key
                // and rating, with i as its slot argument.
                progressed[i] = new Team(winner.code, winner.nameKey, i, winner.rating);
            }

            teams = progressed;
        } else if (round < 3) {
            // Group stage: rebuild groups from the teams array, then sort each group
            int k = 0;
            for (int i = 0; i < groups.length; i++) {
                for (int j = 0; j < groups[i].length; j++) {
                    groups[i][j] = teams[k++];
                }
            }
            for (int i = 0; i < groups.length; i++) {
                sortTeams(groups[i]);
            }
        }

        // Round stays at 2 after the last group round. setupKnockoutTeams then builds the knockout
        // field and moves it to 3; calling advanceRound again before that would rebuild the groups
        // instead.
        if (round != 2) round++;
    }

    // ── revertSelection ───────────────────────────────────────────────────
    @Override
    public void revertSelection(boolean matchCompleted) {
        // The stored scores of the played match are restored unless the match was completed.
        if (!matchCompleted && opponentTeam != null) {
            selectedTeam.score = scoreTeam1;
            opponentTeam.score = scoreTeam2;
        }

        // The index pairs must be set for the current round before the loop searches for the
        // selected team's tie.
        applyRoundSettings();

        // The loop runs only while opponentTeam is set, and opponentTeam is cleared at the end, so
        // a second call records nothing.
        for (int i = 0; opponentTeam != null && i < teamCount / 2; i++) {
            if (teams[homeIndices[i]].code.equals(selectedTeam.code)) {
                recordMatchResult();
                // After the result is recorded, the selected and opponent objects are put back
                // into the tie's slots, each keeping the side it had.
                teams[homeIndices[i]] = selectedTeam;
                teams[awayIndices[i]] = opponentTeam;
            } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                recordMatchResult();
                teams[awayIndices[i]] = selectedTeam;
                teams[homeIndices[i]] = opponentTeam;
            }
        }
        opponentTeam = null;
    }

    // ── setupKnockoutTeams ────────────────────────────────────────────────
    public void setupKnockoutTeams() {
        // The knockout field is always 32 teams, read from allTeams slots 8–39.
        int n = 32;
        // If allTeams was not loaded, it is read from the key clear wrote, suffixed with the
        // stored liga value.
        if (allTeams == null)
            allTeams = game.store.getValues("allTeamsArabCup" + game.store.getInt("liga"));
        Team[] knockoutTeams = new Team[n];
        for (int i = 0, j = 0; i < n; i++) {
            // A slot holding the marker code is filled with the first team of the next group: the
            // first such slot gets groups[0][0] and the second gets groups[1][0]. Every other slot
            // keeps its pool team.
            if (allTeams[i + 8].code.equals("xxxxxx")) {
                knockoutTeams[i] = new Team(groups[j][0].code, groups[j][0].nameKey, i, groups[j][0].rating);
                j++;
            } else {
                knockoutTeams[i] = allTeams[i + 8];
            }
        }
        teams = knockoutTeams;
        // Round moves forward only when it is 2, the value advanceRound holds it at after the
        // group stage.
        if (round == 2) round++;
    }

    // ── recordMatchResult ─────────────────────────────────────────────────
    protected void recordMatchResult() {
        // Group rounds update the standings: a win gives 3 points and a draw gives 1 each. For
        // example, a 2–1 win for the selected team adds 3 points, 2 goals for and 1 against to it,
        // and played rises for both sides.
        if (round < 3) {
            selectedTeam.played++;
            opponentTeam.played++;
            if (selectedTeam.score > opponentTeam.score) selectedTeam.points += 3;
            else if (selectedTeam.score < opponentTeam.score) opponentTeam.points += 3;
            else { selectedTeam.points++; opponentTeam.points++; }
            opponentTeam.goalsFor += opponentTeam.score;
            selectedTeam.goalsFor += selectedTeam.score;
            selectedTeam.goalsAgainst += opponentTeam.score;
            opponentTeam.goalsAgainst += selectedTeam.score;
            selectedTeam.goalDifference = selectedTeam.goalsFor - selectedTeam.goalsAgainst;
            opponentTeam.goalDifference = opponentTeam.goalsFor - opponentTeam.goalsAgainst;
        } else {
            // Knockout legs only store per-leg goals for the first-leg line: the side at home gets
            // homeGoals and the other gets awayGoals. After the selected team plays the final,
            // neither side is home, so this branch is taken.
            if (!selectedTeam.isHome) {
                opponentTeam.homeGoals = opponentTeam.score;
                selectedTeam.awayGoals = selectedTeam.score;
            } else {
                selectedTeam.homeGoals = selectedTeam.score;
                opponentTeam.awayGoals = opponentTeam.score;
            }
        }
    }

    // ── showWinner ────────────────────────────────────────────────────────
    public void showWinner() {
        titleLabel.setText(game.overlay.get("الفائز"));
        // The champion view has no pages, so both arrows are hidden.
        prevButton.setVisible(false);
        nextButton.setVisible(false);

        contentTable.clear();

        Table tableWinner = new Table();
        tableWinner.top();
        contentTable.add(tableWinner).height(350).padTop(140);

        Table winnerTable = new Table();
        winnerTable.background(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        tableWinner.add(winnerTable).padBottom(-90).height(50);
        tableWinner.row();

        winnerTable.add(new Image(game.atlas.findRegion("arabCupTrophy")))
                .padTop(-148).colspan(3);
        winnerTable.row();

        // The champion's flag is placed on both sides of its name.
        winnerTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
        Label team = new Label(game.overlay.get(teams[0].nameKey),
                new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f)));
        team.setAlignment(Align.center);
        winnerTable.add(team).padLeft(50).padRight(50).padTop(-2).width(150);
        winnerTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
    }

    // ── clear — load teams from file, randomize, seed first round ────────────
    @Override
    public void clear() {
        // Row 0 of the file is skipped as a header. Each other row is split on ';' into code,
        // rating and name key, and gets its row number as the third constructor argument.
        String[] lines = Gdx.files.internal("ArabCup.csv").readString().split("\\n");
        allTeams = new Team[lines.length - 1];
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                String[] cols = lines[i].split(";");
                allTeams[i - 1] = new Team(cols[0], cols[2], i, Float.valueOf(cols[1]));
            }
        }

        round = 0;

        // Inject the initial teams at fixed positions: 17, 32 (always); 39 if 3 are given
        int[] positions = {17, 32};
        // Initial teams go to positions 17 and 32, plus 39 when there are three. More than three
        // would run past positions.
        if (initialTeams.size() == 3) positions = new int[]{17, 32, 39};
        for (int i = 0; i < initialTeams.size(); i++) {
            Team team = initialTeams.get(i);
            // Injected teams overwrite whatever the file had in those slots and take the slot
            // number as their third argument.
            allTeams[positions[i]] = new Team(team.code, team.nameKey, positions[i], team.rating);
        }

        // Shuffle the first 8 teams, and the rest within their even/odd slot pairs
        ArrayList<Integer> groupRange = new ArrayList<Integer>();
        ArrayList<Integer> evenList   = new ArrayList<Integer>();
        ArrayList<Integer> oddList    = new ArrayList<Integer>();
        Team[] firstEightTeams   = new Team[8];
        Team[] remainingTeams = new Team[allTeams.length];

        // Slots 0–7 form the group pool and are shuffled together.
        for (int i = 0; i < 8; i++) groupRange.add(i);
        // From slot 8 on, even slots are shuffled only among even slots and odd slots only among
        // odd ones. Every first-round knockout pair therefore still joins one even-slot team with
        // one odd-slot team. The loop needs an even number of entries from slot 8 on.
        for (int i = 8; i < allTeams.length; i += 2) {
            evenList.add(i);
            oddList.add(i + 1);
        }

        Collections.shuffle(groupRange);
        Collections.shuffle(evenList);
        Collections.shuffle(oddList);

        for (int i = 0; i < 8; i++) {
            firstEightTeams[i] = allTeams[groupRange.get(i)];
            // Each group-pool team's rank becomes its new position, 0 to 7.
            firstEightTeams[i].rank = i;
        }
        for (int i = 8, j = 0; i < allTeams.length; i += 2, j++) {
            remainingTeams[i] = allTeams[evenList.get(j)];
            remainingTeams[i].rank = i;
            remainingTeams[i + 1] = allTeams[oddList.get(j)];
            remainingTeams[i + 1].rank = i + 1;
        }

        // The new allTeams keeps slots 0–7 empty, which is why setupKnockoutTeams reads from index
        // 8.
        allTeams = remainingTeams;
        teams    = firstEightTeams;

        // Seed groups from first 8 teams
        groups = new Team[2][4];
        for (int i = 0, k = 0; i < groups.length; i++) {
            for (int j = 0; j < groups[i].length; j++) {
                groups[i][j] = teams[k++];
            }
        }

        // The pool is saved under a key suffixed with the stored liga value, the same key
        // setupKnockoutTeams falls back to.
        int liga = game.store.getInt("liga");
        game.store.putValues("allTeamsArabCup" + liga, allTeams);
    }

    @Override
    public boolean resolveRound() {
        // Reset first, so a round that does not include the selected team returns false.
        selectionMade = false;
        applyRoundSettings();

        Fixture fixture = new Fixture();

        // Each tie either records the selected team's side and opponent or is simulated at once
        // with fixture.play, whose third argument is true in every round except the final.
        for (int i = 0; i < teamCount / 2; i++) {
            // selectedTeam is pointed at the object inside teams, so later score changes land on
            // the field's own entry.
            if (teams[homeIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[awayIndices[i]];
                selectedTeam = teams[homeIndices[i]];
                selectedTeam.isHome = true;
                selectionMade = true;
            } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeIndices[i]];
                selectedTeam = teams[awayIndices[i]];
                selectedTeam.isHome = false;
                selectionMade = true;
            } else {
                fixture.play(teams[homeIndices[i]], teams[awayIndices[i]], round != 11);
                // A drawn final gets one extra goal for a random side, so it always has a winner.
                if (round == 11) {
                    if (pickHigherScore(teams[homeIndices[i]], teams[awayIndices[i]]) == null) {
                        if (MathUtils.random(0, 1) == 0) teams[homeIndices[i]].score++;
                        else teams[awayIndices[i]].score++;
                    }
                } else if (hasSecondLeg) {
                    // A return leg that pickWinner cannot decide gets one goal for a random side,
                    // added both to its score and to its homeGoals or awayGoals.
                    if (pickWinner(teams[homeIndices[i]], teams[awayIndices[i]]) == null) {
                        if (MathUtils.random(0, 1) == 0) {
                            teams[homeIndices[i]].score++;
                            teams[homeIndices[i]].homeGoals++;
                        } else {
                            teams[awayIndices[i]].score++;
                            teams[awayIndices[i]].awayGoals++;
                        }
                    }
                }
            }
        }

        // After a final that the selected team plays, neither side is marked as home.
        if (round == 11 && selectionMade) {
            selectedTeam.isHome = false;
            opponentTeam.isHome = false;
        }
        // True only when the selected team's tie was found; that tie is left unplayed here.
        return selectionMade;
    }

}
