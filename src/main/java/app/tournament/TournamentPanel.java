/*
 * Shows a tournament as a scene2d table: a banner row with back and next arrows around a title,
 * and below it a content table holding one page of the current round's matches, a group ranking
 * table or the winner. The int round drives everything: setupRoundPairings sorts teams by rank and
 * turns round into parallel home and away slot arrays, which resolveRound, revertSelection and
 * buildMatchesView all read. A round is handled by resolveRound, which simulates the other matches
 * and finds the selected team's opponent, then revertSelection, which writes that match back, then
 * advanceRound, which builds the next teams and groups; pairKnockoutTeams turns group standings
 * into eight knockout teams. Lineups start from clear(), which reads a CSV, or from loadState, and
 * saveState persists them under DataStore keys suffixed with a slot number.
 */
package app.tournament;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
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

import java.util.ArrayList;
import java.util.Collections;

/**
 * عرض دور المجموعات وجدول المباريات والترتيب لأحد البطولات،
 * بالإضافة إلى إنشاء الأدوار الإقصائية بعد انتهاء مراحل المجموعات.
 */
public class TournamentPanel extends KnockoutPanel{
    /**
     * Current competitors. Slot indexes in homeSlots and awaySlots are positions in this array
     * after sortByRank, and teams[0] is the team shown by showWinner and checked by getResultCode.
     */
    private Team[] teams;
    /**
     * Four groups of four, refilled from teams by advanceRound during rounds 3 to 9. The rows hold
     * the same Team objects as teams, so stat updates made through teams show up in the ranking
     * view.
     */
    private Team[][] groupTeams;
    private final GameScreen game;

    /**
     * Stage counter from 0 to 14 that picks the pairings in setupRoundPairings. advanceRound stops
     * incrementing it at 9, and pairKnockoutTeams moves it from 9 to 10.
     */
    private int round;

    /**
     * Number of pages the arrows cycle through. It is recomputed in loadState and buildMatchesView
     * and fixed at 4 by buildRankingView.
     */
    private int pageCount;
    private int pageIndex;
    /**
     * Taken from teams.length in loadState. resolveRound, revertSelection and the slot builders
     * for rounds 0 to 3 all use it to size their loops and arrays.
     */
    private int teamCount; // عدد الفرق المشاركة
    /**
     * Starts at 4; setupRoundPairings lowers it to 2 in the semi-finals and to 1 in the final. It
     * sets both how many matches buildMatchesView draws and how many blank rows it adds.
     */
    private int matchesPerPage = 4;
    /**
     * Parallel to awaySlots: match i is teams[homeSlots[i]] at home against teams[awaySlots[i]].
     */
    private int[] homeSlots;
    private int[] awaySlots;

    /**
     * Set by setStage(2) and not cleared by any method here. While it is true, the match view
     * shows scores instead of VS.
     */
    private boolean scoresVisible;
    /**
     * True for second legs and the final. setupRoundPairings sets it from round, so a loaded game
     * gets it back without reading the saved value.
     */
    private boolean awayLeg;
    private final Table contentTable;
    private final ImageButton backButton;
    private final ImageButton nextButton;
    private final Label titleLabel;
    /**
     * Up to three teams that clear() places into fixed slots before it shuffles. It must be set
     * through setInitialTeams before clear() runs.
     */
    private ArrayList<Team> initialTeams;

    /**
     * ينشئ لوحة عرض البطولة.
     *
     * @param game  مرجع شاشة اللعب الأساسية
     * @param stage المرحلة التي تُعرض عند التنقل بين المجموعات
     */
    public TournamentPanel(final GameScreen game, final int stage) {
        super();
        this.game = game;

        competitionId = 7;

        // The banner holds back arrow, title and next arrow, in that order. The row() call below
        // puts the content table under it.
        Table topTable = new Table();
        topTable.background(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(topTable);

        backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));

        topTable.add(backButton);
        // This title is a placeholder. setupRoundPairings, buildRankingView and showWinner replace
        // the text.
        titleLabel = new Label(game.overlay.get("الدور الأول"),
                new Label.LabelStyle(game.labelFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);

        topTable.add(titleLabel).width( 200);
        topTable.add(nextButton);

        row();

        contentTable = new Table();

        add(contentTable);

        /**
         * زر الدوران للخلف: يرجع إلى المجموعة أو الجدول السابق في العرض الدائري.
         */
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Sound plays only when the stored flag is true. An unset flag counts as true.
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }

                // Steps back one page and wraps from the first to the last page; with pageCount 4,
                // index 0 becomes 3.
                if (pageIndex > 0) {
                    pageIndex--;
                } else {
                    pageIndex = pageCount - 1;
                }
                // The view is rebuilt with the stage value captured from the constructor, not with
                // the stage last passed to setStage.
                contentTable.clear();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        /**
         * زر الدوران للأمام: ينتقل إلى المجموعة أو الجدول التالي.
         */
        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }

                // Steps forward and wraps from the last page back to 0; with pageCount 2, index 1
                // becomes 0.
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
     * يُرجع رمز النتيجة، ويضبطه على 50 إذا كان الفريق المختار هو الأول في قائمة الفرق.
     */
    @Override
    public int getResultCode() {
        // Teams are matched by code, not by reference, so a copied Team still matches. teams and
        // selectedTeam must both be set. Otherwise resultCode keeps its inherited value.
        if(teams[0].code.equals(selectedTeam.code)){
            resultCode = 50;
        }
        return resultCode;
    }

    /**
     * يحمل حالة البطولة المحفوظة (الفرق، المجموعات، الجولة، الفريق المختار وخصمه).
     *
     * @param store  مرجع مخزن البيانات
     * @param slot رقم الأساس المستخدم لتخزين بيانات البطولة
     */
    @Override
    public void loadState(DataStore store, int slot) {
        // These keys must match the ones written by saveState; clear() also writes the teams key,
        // using the liga value as the slot.
        teams = store.getValues("teamsConfederation" + slot);
        groupTeams = store.getValues2D("groupsAfricanConfederation" + slot);
        round = store.getInt("roundConfederation" + slot);
        scoreTeam1 = store.getInt("scoreTeam1" + slot);
        scoreTeam2 = store.getInt("scoreTeam2" + slot);
        selectedTeam = store.getValue("teamSelected" + slot);
        opponentTeam = store.getValue("team_2" + slot);
        // If no teams were saved, teamCount keeps its previous value and the page count below is
        // built from it.
        if (teams != null) {
            teamCount = teams.length;
        }
        // Eight teams (four matches) per page: 32 teams give 4 pages, 16 give 2, and any count not
        // divisible by 8 gives 1. A count of 0 also divides by 8 and gives 0 pages.
        if(teamCount % 8 == 0){
            pageCount = teamCount / 8;
        } else {
            pageCount = 1;
        }
    }

    /**
     * يحاكي مباريات الجولة الحالية التي لا يشارك فيها الفريق المختار،
     * ويحدد خصم الفريق المختار إن كانت له مباراة.
     *
     * @return {@code true} إذا كان للفريق المختار مباراة في هذه الجولة
     */
    @Override
    public boolean resolveRound() {
        // Reset so that the method returns false when the selected team has no match this round.
        selectionMade = false;
        // Rebuilding the pairings also sorts teams, so the slot indexes below match the current
        // order.
        setupRoundPairings();
        Fixture fixture = new Fixture();
        // One match for each pair of teams. Only the selected team's match is skipped; every other
        // match is simulated here.
        for (int i = 0; i < teamCount / 2; i++) {
            // The selected team is matched by code and then swapped for the array's own instance.
            // The isHome flags are therefore set on the objects held in teams.
            if(teams[homeSlots[i]].code.equals(selectedTeam.code)){
                opponentTeam = teams[awaySlots[i]];
                selectedTeam = teams[homeSlots[i]];
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
                selectionMade = true;
            } else if(teams[awaySlots[i]].code.equals(selectedTeam.code)){
                opponentTeam = teams[homeSlots[i]];
                selectedTeam = teams[awaySlots[i]];
                selectedTeam.isHome = false;
                opponentTeam.isHome = true;
                selectionMade = true;
            } else {
                // The third argument is false only in the final, round 14.
                fixture.play(teams[homeSlots[i]], teams[awaySlots[i]], round != 14);
                // In the final, if pickHigherScore finds no winner, a coin flip adds a goal to one
                // side. The continue then skips the second-leg tie-break below.
                if(round == 14){
                    if(pickHigherScore(teams[homeSlots[i]], teams[awaySlots[i]]) == null){
                        if(MathUtils.random( 0,1) == 0){
                            teams[homeSlots[i]].score += 1;
                        } else {
                            teams[awaySlots[i]].score += 1;
                        }
                        continue;
                    }
                }
                // In a second leg, a tie that pickWinner cannot settle gets one extra goal for a
                // random side. The goal is also counted as a home goal for the home team or an
                // away goal for the away team.
                if(awayLeg){
                    if(pickWinner(teams[homeSlots[i]], teams[awaySlots[i]]) == null){
                        if(MathUtils.random( 0,1) == 0){
                            teams[homeSlots[i]].score += 1;
                            teams[homeSlots[i]].homeGoals +=1;
                        } else {
                            teams[awaySlots[i]].score += 1;
                            teams[awaySlots[i]].awayGoals +=1;
                        }
                    }
                }
            }
        }

        // The caller decides from this whether the user plays a match this round. opponentTeam and
        // selectedTeam now point at the paired entries of teams.
        return selectionMade;
    }

    /**
     * يحفظ حالة البطولة الحالية: الفرق، المجموعات، الجولة،
     * والفريق المختار وخصمه إن وُجدا.
     *
     * @param store  مرجع مخزن البيانات
     * @param slot رقم الأساس المستخدم لتخزين بيانات البطولة
     */
    @Override
    public void saveState(DataStore store, int slot) {
        // Null guards keep an unloaded panel from overwriting saved arrays with nothing.
        if (teams != null) {
            store.putValues("teamsConfederation"+ slot, teams);
        }
        if (groupTeams != null) {
            store.putValues2D("groupsAfricanConfederation"+ slot, groupTeams);
        }
        store.putInt("roundConfederation" + slot, round);
        store.putBoolean("isAwayConfederation" + slot , awayLeg);
        // The selected team and opponent are written only when the last resolveRound found a match
        // for the selected team. scoreTeam1 and scoreTeam2 are read by loadState but not written
        // here.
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
     * يحدد ما يُعرض: الفائز عند المرحلة 3 أو عند بقاء فريق واحد،
     * وترتيب المجموعة عند المرحلة 0 خلال جولات المجموعات، وإلا مباريات الجولة.
     *
     * @param stage رقم المرحلة؛ المرحلة 2 تُظهر نتائج المباريات
     */
    @Override
    public void setStage(int stage) {
        // Once stage 2 is seen, scores stay visible for every later rebuild of the match view.
        if (stage == 2) {
            scoresVisible = true;
        }

        // A single remaining team also counts as finished, whatever the stage.
        if (stage == 3 || teamCount == 1) {
            showWinner();
        } else {
            // Only stage 0 during rounds 4 to 9 shows the ranking; for example, stage 0 in round 3
            // or round 10 shows the matches.
            if(stage == 0 && round > 3 && round < 10){
                buildRankingView();
            } else {
                buildMatchesView();
            }
        }
    }

    /**
     * ينقل بيانات الجولة المكتملة إلى الجولة التالية:
     * ينشئ قائمة جديدة للفرق الناجية أو إعادة ترتيب المجموعات،
     * ويضيف المهزومين إلى قائمة الفرق الناجية عند الحاجة.
     *
     */
    @Override
    public void advanceRound() {
        Team[] nextTeams;

        // The lineup changes only after a second leg; after a first leg teams is left as it is.
        if(awayLeg){
            // One winner per match. advanceRound must therefore run with the same pairings that
            // resolveRound used.
            Team[] roundVictors = new Team[teamCount / 2];

            for (int i = 0; i < roundVictors.length; i++) {
                roundVictors[i] = pickWinner(teams[homeSlots[i]], teams[awaySlots[i]]);
                // When pickWinner returns no winner, a coin flip picks one.
                if(roundVictors[i] == null){
                    if(MathUtils.random( 0,1) == 0){
                        roundVictors[i] = teams[homeSlots[i]];
                    } else {
                        roundVictors[i] = teams[awaySlots[i]];
                    }
                }
            }

            // After the first round's second leg, the winners fill the first half and the losers
            // stored under the liga slot fill the second half. For example, 16 winners plus 16
            // losers give 32 teams, so the stored array needs at least as many losers as there are
            // winners.
            if(round == 1){ //Add losers to winners list
                int liga = game.store.getInt("liga");
                Team[] losers = game.store.getValues("losersAfricanCL" + liga);
                nextTeams = new Team[roundVictors.length * 2];
                for (int i = 0; i < nextTeams.length; i++) {
                    if(i < nextTeams.length / 2){
                        nextTeams[i] = new Team(roundVictors[i].code, roundVictors[i].nameKey, i, roundVictors[i].rating);
                    } else {
                        int index = i - (nextTeams.length / 2);
                        nextTeams[i] = new Team(losers[index].code, losers[index].nameKey, i, losers[index].rating);
                    }
                }

                teams = nextTeams;
            } else {
                // In later rounds only the winners go on, which halves the field; 16 teams become
                // 8.
                nextTeams = new Team[roundVictors.length];
                for (int i = 0; i < nextTeams.length; i++) {
                    nextTeams[i] = new Team(roundVictors[i].code, roundVictors[i].nameKey, i, roundVictors[i].rating);
                }

                teams = nextTeams;
            }

            // Each survivor's rank is set to its new index, so the next sortByRank starts from
            // this order.
            for(int i = 0; i < teams.length; i++){
                teams[i].rank = i;
            }
        }

        // From round 3 to 9, teams is cut into consecutive blocks of four: indexes 0 to 3 form
        // group 0, 4 to 7 group 1, and so on. This needs at least 16 teams, and it is redone each
        // matchday so the groups reflect the latest stats.
        if(round >=3 && round < 10){
            int index = 0;
            groupTeams = new Team[4][4];
            for (int i = 0; i < groupTeams.length; i++) {
                for (int j = 0; j < groupTeams[i].length; j++) {
                    groupTeams[i][j] = teams[index];
                    index++;
                }
            }

            for (Team[] group : groupTeams) {
                sortTeams(group);
            }
        }

        // Round 9 is the last group matchday, and round moves past it only through
        // pairKnockoutTeams.
        if (round != 9) {
            round++;
        }
    }

    /**
     * يعيد الفريق المختار وخصمه إلى مكانهما في قائمة الفرق بعد المباراة
     * ويحدّث إحصاءاتهما.
     *
     * @param matchCompleted إذا كانت {@code false} تُستعاد الأهداف المحفوظة في scoreTeam1 و scoreTeam2
     */
    @Override
    public void revertSelection(boolean matchCompleted) {
        // Unless the match was completed, the goals saved in scoreTeam1 and scoreTeam2 are
        // restored before the stats are computed.
        if(!matchCompleted){
            if(opponentTeam != null){
                selectedTeam.score = scoreTeam1;
                opponentTeam.score = scoreTeam2;
            }
        }
        // Rebuilds the same pairings so the selected team and its opponent go back into their own
        // slots. Without an opponent, as after an earlier revert, nothing is written or counted.
        setupRoundPairings();

        // Only the selected team's own match is written back. updateTeamStats runs before the
        // write so it works on the instances held in selectedTeam and opponentTeam.
        for (int i = 0; opponentTeam != null && i < teamCount / 2; i++) {
            if (teams[homeSlots[i]].code.equals(selectedTeam.code)) {
                updateTeamStats();
                teams[homeSlots[i]] = selectedTeam;
                teams[awaySlots[i]] = opponentTeam;
            } else if (teams[awaySlots[i]].code.equals(selectedTeam.code)) {
                updateTeamStats();
                teams[awaySlots[i]] = selectedTeam;
                teams[homeSlots[i]] = opponentTeam;
            }
        }
        // Clearing the opponent makes a second call do nothing, because the loop condition fails
        // at once.
        opponentTeam = null;
    }

    /**
     * ينشئ الفرق الإقصائية انطلاقاً من المتأهلين من المجموعات.
     */
    public void pairKnockoutTeams() {
        // Each order is a permutation of the four groups that maps no group to itself. A group
        // winner therefore always meets the runner-up of a different group.
        int[][] orders = {
                {1,0,3,2},
                {2,3,0,1},
                {3,2,1,0}
        };

        int[] order = orders[MathUtils.random( 0, 2)];

        // Column 0 and column 1 of each group are taken as winner and runner-up, in the order
        // sortTeams left them in advanceRound.
        ArrayList<Team> firstPlaces = new ArrayList<>();
        ArrayList<Team> runnersUp = new ArrayList<>();

        //add the group winners and the runners-up they meet
        for (int i = 0; i < groupTeams.length; i++) {
            firstPlaces.add(groupTeams[i][0]);
            runnersUp.add(groupTeams[order[i]][1]);
        }

        // Fills runner-up and winner alternately. With order {2,3,0,1}, slot 0 holds group 2's
        // runner-up and slot 1 holds group 0's winner; round 10 pairs slot 0 against slot 1, with
        // the runner-up at home in the first leg.
        Team[] knockoutTeams = new Team[8];
        int g = 0;
        for (int i = 0; i < knockoutTeams.length; i+=2) {
            knockoutTeams[i] = new Team(runnersUp.get(g).code, runnersUp.get(g).nameKey, i, runnersUp.get(g).rating);
            knockoutTeams[i+1] = new Team(firstPlaces.get(g).code, firstPlaces.get(g).nameKey, i+1, firstPlaces.get(g).rating);
            g++;
        }

        teams = knockoutTeams;
        // Moves from the last group matchday to the quarter-finals. A call in any other round
        // leaves round unchanged.
        if (round == 9) {
            round++;
        }
    }

    /**
     * يحدّث إحصاءات الفريق المختار وخصمه بعد مباراتهما: النقاط والأهداف
     * في جولات المجموعات، أو نتيجة مباراة الذهاب في الأدوار الأخرى.
     */
    protected void updateTeamStats() {
        // Group matchdays score 3 for a win and 1 each for a draw. For a 2-1 win, the selected
        // team gains 3 points, goalsFor 2 and goalsAgainst 1, and goalDifference is recomputed
        // from the totals.
        if (round > 3 && round < 10) {
            selectedTeam.played++;
            opponentTeam.played++;
            int selectedGoals = selectedTeam.score;
            int opponentGoals = opponentTeam.score;
            if (selectedGoals > opponentGoals) {
                selectedTeam.points += 3;
            } else if (selectedGoals < opponentGoals) {
                opponentTeam.points += 3;
            } else {
                selectedTeam.points++;
                opponentTeam.points++;
            }
            selectedTeam.goalsFor += selectedGoals;
            opponentTeam.goalsFor += opponentGoals;
            selectedTeam.goalsAgainst += opponentGoals;
            opponentTeam.goalsAgainst += selectedGoals;
            selectedTeam.goalDifference = selectedTeam.goalsFor - selectedTeam.goalsAgainst;
            opponentTeam.goalDifference = opponentTeam.goalsFor - opponentTeam.goalsAgainst;
        } else {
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
     * يرتب الفرق ويحدد فرق الأرض والضيف لكل مباراة في الجولة الحالية،
     * ويضبط عنوان الجولة.
     */
    private void setupRoundPairings() {
        // Sorting first makes every slot index below a position in rank order. A round outside 0
        // to 14 leaves the previous slots and awayLeg unchanged.
        sortByRank(teams);
        switch (round){
            case 0:
                titleLabel.setText(game.overlay.get("الدور الأول - ذهاب"));
                homeSlots = new int[teamCount / 2];
                awaySlots = new int[teamCount / 2];
                // First leg: neighbours meet, 0 against 1, 2 against 3, with the even index at
                // home. Case 1 repeats the pairs with the venues swapped.
                for (int i = 0, j = 0; i < homeSlots.length; i++, j +=2) {
                    homeSlots[i] = j;
                    awaySlots[i] = j+1;
                }
                awayLeg = false;
                break;
            case 1:
                titleLabel.setText(game.overlay.get("الدور الأول - إياب"));
                homeSlots = new int[teamCount / 2];
                awaySlots = new int[teamCount / 2];
                for (int i = 0, j = 0; i < homeSlots.length; i++, j +=2) {
                    homeSlots[i] = j+1;
                    awaySlots[i] = j;
                }
                awayLeg = true;
                break;
            case 2:
                titleLabel.setText(game.overlay.get("الدور الثاني - ذهاب"));
                homeSlots = new int[teamCount / 2];
                awaySlots = new int[teamCount / 2];
                // Pairs evens with odds from the opposite end. With 16 teams the pairs are 0-15,
                // 2-13, 4-11, 6-9, 8-7, 10-5, 12-3, 14-1. Case 3 swaps the venues.
                for (int i = 0, j = 0; i < homeSlots.length; i++, j +=2) {
                    homeSlots[i] = j;
                    awaySlots[i] = teamCount - 1 - j;
                }
                awayLeg = false;
                break;
            case 3:
                titleLabel.setText(game.overlay.get("الدور الثاني - إياب"));
                homeSlots = new int[teamCount / 2];
                awaySlots = new int[teamCount / 2];
                for (int i = 0, j = 0; i < homeSlots.length; i++, j +=2) {
                    homeSlots[i] = teamCount - 1 - j;
                    awaySlots[i] = j;
                }
                awayLeg = true;
                break;
            case 4:
                titleLabel.setText(game.overlay.get("الجولة الأولى"));
                // Rounds 4 to 9 pair slots only inside each block of four indexes. Every pair in a
                // block meets once in rounds 4 to 6 and again with venues reversed in rounds 7 to
                // 9; for example, 1 hosts 0 here and 0 hosts 1 in round 9.
                awaySlots = new int[]{0,2,4,6,8,10,12,14};
                homeSlots = new int[]{1,3,5,7,9,11,13,15};
                awayLeg = false;
                break;
            case 5:
                titleLabel.setText(game.overlay.get("الجولة الثانية"));
                awaySlots = new int[]{2,3,6,7,10,11,14,15};
                homeSlots = new int[]{0,1,4,5,8,9,12,13};
                awayLeg = false;
                break;
            case 6:
                titleLabel.setText(game.overlay.get("الجولة الثالثة"));
                awaySlots = new int[]{3,1,7,5,11,9,15,13};
                homeSlots = new int[]{0,2,4,6,8,10,12,14};
                awayLeg = false;
                break;
            case 7:
                titleLabel.setText(game.overlay.get("الجولة الرابعة"));
                homeSlots = new int[]{3,1,7,5,11,9,15,13};
                awaySlots = new int[]{0,2,4,6,8,10,12,14};
                awayLeg = false;
                break;
            case 8:
                titleLabel.setText(game.overlay.get("الجولة الخامسة"));
                homeSlots = new int[]{2,3,6,7,10,11,14,15};
                awaySlots = new int[]{0,1,4,5,8,9,12,13};
                awayLeg = false;
                break;
            case 9:
                titleLabel.setText(game.overlay.get("الجولة السادسة"));
                homeSlots = new int[]{0,2,4,6,8,10,12,14};
                awaySlots = new int[]{1,3,5,7,9,11,13,15};
                awayLeg = false;
                break;
            case 10:
                titleLabel.setText(game.overlay.get("ربع النهائي - ذهاب"));
                // Quarter-finals and semi-finals pair neighbours; the second leg swaps the venues.
                homeSlots = new int[]{0,2,4,6};
                awaySlots = new int[]{1,3,5,7};
                awayLeg = false;
                break;
            case 11:
                titleLabel.setText(game.overlay.get("ربع النهائي - إياب"));
                awaySlots = new int[]{0,2,4,6};
                homeSlots = new int[]{1,3,5,7};
                awayLeg = true;
                break;
            case 12:
                titleLabel.setText(game.overlay.get("نصف النهائي - ذهاب"));
                homeSlots = new int[]{0,2};
                awaySlots = new int[]{1,3};
                // Only two matches remain, so a page shows two. matchesPerPage is not reset to 4
                // by any method here.
                matchesPerPage = 2;
                awayLeg = false;
                break;
            case 13:
                titleLabel.setText(game.overlay.get("نصف النهائي - إياب"));
                awaySlots = new int[]{0,2};
                homeSlots = new int[]{1,3};
                matchesPerPage = 2;
                awayLeg = true;
                break;
            case 14:
                titleLabel.setText(game.overlay.get("النهائي"));
                // The final is one match with awayLeg true, so resolveRound and advanceRound
                // settle it like a second leg.
                awaySlots = new int[]{0};
                homeSlots = new int[]{1};
                matchesPerPage = 1;
                awayLeg = true;
                break;
        }
    }

    /**
     * يبني لوحة العرض الرئيسية لمباريات الجولة الحالية داخل جدول
     * الأحداث.
     */
    private void buildMatchesView() {
        setupRoundPairings();
        // The group tables page through four groups; the matches have pages of their own.
        pageCount = (teamCount % 8 == 0) ? teamCount / 8 : 1;
        // Pulls an index past the last page back to 0, for example after switching from four group
        // pages to one match page.
        if (pageIndex >= pageCount) pageIndex = 0;

        // Arrows are hidden when there is a single page and are not made visible again in this
        // method.
        if (pageCount == 1) {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }

        contentTable.clear();

        /* Matches table */
        Table innerTable = new Table();
        Cell<Table> cell = contentTable.add(innerTable);
        cell.height(350);
        cell.padTop(50);

        // Shows one page of matchesPerPage matches. With 4 per page, pageIndex 2 shows matches 8
        // to 11.
        for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; i++) {
            Table matchTable = new Table();
            matchTable.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            innerTable.add(matchTable).expand();
            innerTable.row();
            Table awaySide = new Table();
            // Flag regions are looked up by team code plus the suffix Flag. The away team sits on
            // the left.
            awaySide.add(new Image(game.atlas.findRegion(teams[awaySlots[i]].code + "Flag"))).left().width( 38);
            Label.LabelStyle awayNameStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
            Label awayName = new Label(game.overlay.get(teams[awaySlots[i]].nameKey), awayNameStyle);
            awayName.setAlignment(Align.center);
            awaySide.add(awayName).width( 133);
            matchTable.add(awaySide);
            Label.LabelStyle scoreLabelStyle = new Label.LabelStyle(game.headerFont, new Color(254/255f, 236/255f, 6/255f, 1));
            Label scoreLabel = new Label("VS", scoreLabelStyle);
            if(scoresVisible){
                // Guards the slot lookup before reading scores. The text lists the away score
                // first, to match the left-to-right layout.
                if(i < awaySlots.length && awaySlots[i] < teams.length) {
                    scoreLabel.setText(teams[awaySlots[i]].score +" - " +teams[homeSlots[i]].score);
                }
            }
            scoreLabel.setAlignment(Align.center);
            Cell<Label> scoreLabelCell = matchTable.add(scoreLabel).width(97);
            scoreLabelCell.padTop(5);
            Table homeSide = new Table();
            Label.LabelStyle homeNameStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
            Label homeName = new Label(game.overlay.get(teams[homeSlots[i]].nameKey), homeNameStyle);
            homeName.setAlignment(Align.center);
            homeSide.add(homeName).width( 133);
            homeSide.add(new Image(game.atlas.findRegion(teams[homeSlots[i]].code + "Flag"))).right().width( 38);

            matchTable.add(homeSide);
            // The first-leg strip appears only in second legs before the final.
            if(awayLeg && round < 14){
                Table legTable = new Table();
                legTable.center();
                legTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoardHomeAway")));
                Label.LabelStyle legLabelStyle = new Label.LabelStyle(game.tinyFont, new Color(219/255f, 176/255f, 1/255f, 1));
                // In a second leg the away team hosted the first leg, so its homeGoals and the
                // home team's awayGoals form the first-leg result.
                Label legLabel = new Label(teams[awaySlots[i]].homeGoals + "-" + teams[homeSlots[i]].awayGoals +
                        game.overlay.get("ذهاب : "), legLabelStyle);
                legLabel.setAlignment(Align.center);
                legTable.add(legLabel).width(99).height(30);
                innerTable.add(legTable).padTop(-5).padBottom(20);
                innerTable.row();
            }
        }

        // Second legs and the single-match final get extra top padding.
        if(awayLeg || matchesPerPage == 1) { //padding
            innerTable.padTop(17);
        }

        // Adds blank rows so the layout keeps four match rows. In the semi-finals two blank rows
        // are added, each followed by a 30-high spacer when awayLeg is set.
        for (int i = matchesPerPage; i < 4; i++) {
            innerTable.add().expand().height(51);
            innerTable.row();
            if(awayLeg){
                innerTable.add().padTop(-5).height(30);
                innerTable.row();
            }
        }
    }

    /**
     * يبني شريط عرض ترتيب الفرق (الإحصائيات) داخل جدول الأحداث.
     */
    private void buildRankingView() {
        // One page per group, so the arrows cycle through the four groups and the title shows
        // group number pageIndex + 1.
        pageCount = 4;
        titleLabel.setText(game.overlay.get("المجموعة  " + (pageIndex + 1)));
        contentTable.clear();

        Table innerTable = new Table();
        innerTable.background(new TextureRegionDrawable(game.atlas.findRegion("tableHeader")));
        Cell<Table> cell = contentTable.add(innerTable);
        cell.width( 4 *110);
        cell.padBottom(3);
        Label.LabelStyle labelStyle = new Label.LabelStyle(game.hintFont, new Color(254/255f, 236/255f, 6/255f, 1));
        // Headers are added in right-to-left reading order: points first, leftmost, and the
        // position column last.
        Label pointsHeader = new Label(game.overlay.get("نقاط"), labelStyle);
        pointsHeader.setAlignment(Align.center);
        Cell<Label> labelCell = innerTable.add(pointsHeader).expand();
        labelCell.width(48);
        Label differenceHeader = new Label(game.overlay.get("فرق"), new Label.LabelStyle(game.hintFont, new Color(254/255f, 236/255f, 6/255f, 1)));
        differenceHeader.setAlignment(Align.center);
        innerTable.add(differenceHeader).expand().width(48);
        Label againstHeader = new Label(game.overlay.get("عليه"), new Label.LabelStyle(game.hintFont, new Color(254/255f, 236/255f, 6/255f, 1)));
        againstHeader.setAlignment(Align.center);
        innerTable.add(againstHeader).expand().width(48);
        Label forHeader = new Label(game.overlay.get("له"), new Label.LabelStyle(game.hintFont, new Color(254/255f, 236/255f, 6/255f, 1)));
        forHeader.setAlignment(Align.center);
        innerTable.add(forHeader).expand().width(48);
        Label playedHeader = new Label(game.overlay.get("لعب"), new Label.LabelStyle(game.hintFont, new Color(254/255f, 236/255f, 6/255f, 1)));
        playedHeader.setAlignment(Align.center);

        innerTable.add(playedHeader).expand().width(48);
        Label clubsHeader = new Label(game.overlay.get("الأندية"), new Label.LabelStyle(game.hintFont, new Color(254/255f, 236/255f, 6/255f, 1)));
        clubsHeader.setAlignment(Align.center);
        innerTable.add(clubsHeader).expand().width(155);
        innerTable.add().expand().width(30);
        contentTable.row();

        Table rowsTable = new Table();
        rowsTable.center();
        Cell<Table> rowsCell = contentTable.add(rowsTable);
        rowsCell.width( 4 * 110);

        if(groupTeams != null) {
            for (int i = 0; i < 4; i++) {
                Table table = new Table();
                // Rows alternate backgrounds: even rows use region 1 and odd rows region 2.
                int back = i % 2;
                if (back != 0) {
                    back = 2;
                } else {
                    back = 1;
                }
                table.background(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + back)));
                rowsTable.add(table);
                rowsTable.row();

                Label.LabelStyle pointsLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                // Rows come out in the order stored in groupTeams[pageIndex], so the position
                // number i + 1 follows the sort done in advanceRound.
                Label pointsLabel = new Label(String.valueOf(groupTeams[pageIndex][i].points), pointsLabelStyle);
                pointsLabel.setAlignment(Align.center);
                table.add(pointsLabel).expand().width(48);

                Label.LabelStyle goalDifferenceLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                Label goalDifferenceLabel = new Label(String.valueOf(groupTeams[pageIndex][i].goalDifference), goalDifferenceLabelStyle);
                goalDifferenceLabel.setAlignment(Align.center);
                table.add(goalDifferenceLabel).expand().width(48);

                Label.LabelStyle goalsAgainstLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                Label goalsAgainstLabel = new Label(String.valueOf(groupTeams[pageIndex][i].goalsAgainst), goalsAgainstLabelStyle);
                goalsAgainstLabel.setAlignment(Align.center);
                table.add(goalsAgainstLabel).expand().width(48);

                Label.LabelStyle goalsForLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                Label goalsForLabel = new Label(String.valueOf(groupTeams[pageIndex][i].goalsFor), goalsForLabelStyle);
                goalsForLabel.setAlignment(Align.center);
                table.add(goalsForLabel).expand().width(48);

                Label.LabelStyle playedLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                Label playedLabel = new Label(String.valueOf(groupTeams[pageIndex][i].played), playedLabelStyle);
                playedLabel.setAlignment(Align.center);
                table.add(playedLabel).expand().width(48);

                Label.LabelStyle nameLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                Label nameLabel = new Label(game.overlay.get(groupTeams[pageIndex][i].nameKey), nameLabelStyle);
                nameLabel.setAlignment(Align.right);

                Cell<Label> nameCell = table.add(nameLabel).expand().width(112);
                nameCell.padRight(5);
                table.add(new Image(game.atlas.findRegion(groupTeams[pageIndex][i].code + "Flag"))).expand().width(38);
                Label.LabelStyle numberLabelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
                Label numberLabel = new Label("." + (i + 1), numberLabelStyle);
                numberLabel.setAlignment(Align.center);
                table.add(numberLabel).expand().width(30);
            }
        }
    }

    /**
     * يبني الجزء الخاص بعرض الفائز والكأس في نهاية البطولة.
     */
    public void showWinner(){
        titleLabel.setText(game.overlay.get("الفائز"));
        // The winner screen is final, so paging is switched off.
        backButton.setVisible(false);
        nextButton.setVisible(false);
        contentTable.clear();

        Table trophyTable = new Table();
        trophyTable.top();
        Cell<Table> cell = contentTable.add(trophyTable);
        cell.height(350);
        cell.padTop(140);

        Table trophyPedestal = new Table();
        trophyPedestal.background(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        Cell<Table> trophyPedestalCell = trophyTable.add(trophyPedestal);
        trophyPedestalCell.padBottom(-90);
        trophyPedestalCell.height(50);
        trophyTable.row();

        trophyPedestal.add(new Image(game.atlas.findRegion("confederationTrophy"))).padTop(-130).colspan(3);
        trophyPedestal.row();
        // teams[0] is shown as the winner, with its flag on both sides of the name.
        trophyPedestal.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-5);

        Label.LabelStyle labelStyle = new Label.LabelStyle(game.bodyFont, new Color(254/255f, 236/255f, 6/255f, 1));
        Label label = new Label(game.overlay.get(teams[0].nameKey), labelStyle);
        label.setAlignment(Align.center);
        trophyPedestal.add(label).padLeft(50).padRight(50).padTop(-2).width(150);

        trophyPedestal.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-5);
    }

    /**
     * يحمّل فرق البطولة من الملف، ويضع الفرق الأولية في مواقعها،
     * ثم يخلط الفرق عشوائياً ويحفظها.
     */
    @Override
    public void clear() {
        // The first CSV line is treated as a header and skipped. The columns used are code, then
        // rating parsed as a float, then name key.
        String[] rows = Gdx.files.internal("Confederation.csv").readString().split("\\n");
        teams = new Team[rows.length -1];
        for (int i = 0; i < rows.length; i++) {
            if(i > 0){
                String[] cols = rows[i].split(";");
                teams[i-1] = new Team(cols[0], cols[2], i, Float.valueOf(cols[1]));
            }
        }

        round = 0;

        int[] initialSlots = {0,6,31};

        // initialTeams must be set before this runs and may hold at most three teams, one per
        // entry of initialSlots. The file must also yield at least 32 teams so that index 31
        // exists.
        for (int i = 0; i < initialTeams.size(); i++) {
            Team team = initialTeams.get(i);
            teams[initialSlots[i]] = new Team(team.code, team.nameKey, initialSlots[i], team.rating);
        }

        // Even and odd slots are shuffled apart, so each team stays on its parity and the
        // first-round pairs (j, j+1) always set an even slot against an odd one. The teams placed
        // in slots 0, 6 and 31 are moved by this shuffle too.
        ArrayList<Team> evenTeams = new ArrayList<>();
        ArrayList<Team> oddTeams = new ArrayList<>();
        for (int i = 0, j = 0; i < teams.length / 2; i++, j +=2) {
            evenTeams.add(teams[j]);
            oddTeams.add(teams[j+1]);
        }
        Collections.shuffle(evenTeams);
        Collections.shuffle(oddTeams);
        for (int i = 0, j = 0; i < teams.length / 2; i++, j+=2) {
            teams[j] = new Team(evenTeams.get(i).code, evenTeams.get(i).nameKey, j, evenTeams.get(i).rating);
            teams[j+1] = new Team(oddTeams.get(i).code, oddTeams.get(i).nameKey, j + 1, oddTeams.get(i).rating);
        }


        // Saved under the liga slot, the same key that loadState reads.
        int liga = game.store.getInt("liga");
        game.store.putValues("teamsConfederation"+ liga, teams);
    }

    /**
     * يُرجع دائماً {@code false}.
     */
    @Override
    public boolean isRoundOver() {
        // The panel never reports the round as over on its own.
        return false;
    }

    /**
     * تنفيذ فارغ؛ لا تحتاج لوحة البطولة إلى مسح أي حالة إضافية.
     */
    @Override
    public void clearState() {

    }

    /**
     * يُرجع مرجع الفريق الأول في قائمة الفرق.
     */
    public Team getFirstTeam() {
        // Throws if teams has not been set by clear() or loadState.
        return teams[0];
    }

    /**
     * Keeps the list reference as given; clear() reads it on its next call.
     */
    public void setInitialTeams(ArrayList<Team> initialTeams) {
        this.initialTeams = initialTeams;
    }
}
