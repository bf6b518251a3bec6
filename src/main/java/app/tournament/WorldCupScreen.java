/*
 * Runs a four-round world cup bracket as a knockout panel. clear() draws seven entrants from a
 * CSV, one per pot of four, and the first two play round 0. Each later round adds winners, and in
 * some rounds losers, from the previous round, plus fixed entrants from allTeams. setUpRound turns
 * roundIndex into pairings: index arrays into the rank-sorted teams array that resolveRound,
 * advanceRound, revertSelection and rebuildMatches all read. State is kept per save slot through
 * loadState and saveState, and setStage decides whether the board shows fixtures, scores or the
 * champion.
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

import app.game.DataStore;
import app.game.GameScreen;
import model.Fixture;
import model.Team;

public class WorldCupScreen extends KnockoutPanel {
    /**
     * The seven drawn entrants in pot order. advanceRound reads later entrants from fixed slots,
     * so slot k must come from the k-th pot of the CSV.
     */
    private Team[] allTeams;
    /**
     * Read only from the store in loadState. A fresh Team built from it replaces any placeholder
     * entrant.
     */
    private Team africanClWinner;
    /**
     * The page of the current round on screen: 0 shows the main pairs, 1 shows the single
     * placement match. Only the arrow listeners change it.
     */
    private int viewIndex;
    private int viewCount;
    /**
     * Set only from teams.length in loadState. resolveRound, advanceRound and revertSelection walk
     * teamCount / 2 pairs, so 6 teams give 3 pairs.
     */
    private int teamCount;
    private int roundIndex;
    /**
     * Pair i is teams[homeIndexes[i]] against teams[awayIndexes[i]], so both arrays always have
     * the same length.
     */
    private int[] homeIndexes;
    private int[] awayIndexes;
    /**
     * Set by setStage(2) and never cleared here. Once set, the board prints scores instead of
     * "VS".
     */
    private boolean showScores;
    private Team[] teams;
    /**
     * The number of pairs drawn on one page. setUpRound resets it, and rebuildMatches lowers it to
     * 1 on page 1.
     */
    private int pairsPerView = 2;

    private final GameScreen game;
    private final ImageButton backButton;
    private final ImageButton nextButton;
    private final Label titleLabel;
    private final Table matchesTable;

    /**
     * Builds a header row of back arrow, title and next arrow above an empty matches table that
     * rebuildMatches fills. competitionId is an inherited field.
     */
    public WorldCupScreen(GameScreen game) {
        this.game = game;
        this.competitionId = 10;

        Table header = new Table();
        header.background(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(header);

        backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));
        header.add(backButton);
        titleLabel = new Label(game.overlay.get("الدور الأول"), new Label.LabelStyle(game.labelFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        header.add(titleLabel).width(200.0f);
        header.add(nextButton);
        row();

        matchesTable = new Table();
        add(matchesTable);

        // Works on touchDown, so paging happens on press. The sound plays when "sound.enabled" is
        // true, or when that key is absent, since the default is true.
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Paging wraps around: back from 0 goes to the last view, and next from the last
                // view goes to 0.
                if (viewIndex > 0) {
                    viewIndex--;
                } else {
                    viewIndex = viewCount - 1;
                }
                matchesTable.clear();
                rebuildMatches();
                // Passing on to ClickListener keeps its own press handling running after the page
                // change.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                if (viewIndex < viewCount - 1) {
                    viewIndex++;
                } else {
                    viewIndex = 0;
                }
                matchesTable.clear();
                rebuildMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Sorts teams by rank and sets the title and the pairings for roundIndex. A roundIndex past 3
     * keeps the previous arrays. Anything that indexes teams through homeIndexes or awayIndexes
     * must call this first.
     */
    private void setUpRound() {
        sortByRank(teams);
        // Round 0 has one pair, round 1 two, round 2 three spread over two pages (pairs 0 and 1,
        // then pair 2), and round 3 two pairs, one per page.
        switch (roundIndex) {
            case 0:
                titleLabel.setText(game.overlay.get("الدور الأول"));
                homeIndexes = new int[]{0};
                awayIndexes = new int[]{1};
                pairsPerView = 1;
                viewCount = 1;
                break;
            case 1:
                titleLabel.setText(game.overlay.get("الدور الثاني"));
                homeIndexes = new int[]{0, 2};
                awayIndexes = new int[]{1, 3};
                pairsPerView = 2;
                viewCount = 1;
                break;
            case 2:
                titleLabel.setText(game.overlay.get("نصف النهائي"));
                homeIndexes = new int[]{0, 1, 4};
                awayIndexes = new int[]{2, 3, 5};
                pairsPerView = 2;
                viewCount = 2;
                break;
            case 3:
                titleLabel.setText(game.overlay.get("النهائي"));
                homeIndexes = new int[]{0, 2};
                awayIndexes = new int[]{1, 3};
                pairsPerView = 1;
                viewCount = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the board for the current roundIndex and viewIndex. The arrow listeners and setStage
     * call it.
     */
    private void rebuildMatches() {
        setUpRound();
        // A single view hides both arrows; a round with a second view shows them again.
        if (viewCount == 1) {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        } else {
            nextButton.setVisible(true);
            backButton.setVisible(true);
        }
        // Moves the first drawn slot past pairs that belong to the other page.
        int offset = 0;
        // This must follow setUpRound, which resets pairsPerView and the title on every call.
        // The second view always shows a single placement match.
        if (viewIndex == 1) {
            pairsPerView = 1;
            if (roundIndex == 2) {
                titleLabel.setText(game.overlay.get("المركز الخامس"));
                offset = 1;
            } else {
                titleLabel.setText(game.overlay.get("المركز الثالث"));
            }
        }

        matchesTable.clear();
        Table matchesContainer = new Table();
        matchesTable.add(matchesContainer).height(350.0f).padTop(50.0f);

        // Slots run from viewIndex * pairsPerView + offset up to the start of the next view.
        // Semi-final view 1 gives 1 * 1 + 1 = 2, so only pair 2 (slots 4 vs 5), the fifth-place
        // match. Final view 1 gives i = 1, slots 2 vs 3, the third-place match.
        for (int i = viewIndex * pairsPerView + offset; i < (viewIndex + 1) * pairsPerView + offset; i++) {
            // Each pair becomes one row: away flag and name on the left, the centre label, then
            // home name and flag on the right. A flag region is looked up as the team code plus
            // "Flag".
            Table matchRow = new Table();
            matchRow.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            matchesContainer.add(matchRow).expand();
            matchesContainer.row();

            Table awayTeamHolder = new Table();
            awayTeamHolder.add(new Image(game.atlas.findRegion(teams[awayIndexes[i]].code + "Flag"))).left().width(38.0f);
            Label awayTeamName = new Label(game.overlay.get(teams[awayIndexes[i]].nameKey),
                new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
            awayTeamName.setAlignment(Align.center);
            awayTeamHolder.add(awayTeamName).width(133.0f);
            matchRow.add(awayTeamHolder);

            Label matchLabel = new Label("VS", new Label.LabelStyle(game.headerFont, Color.WHITE));
            if (showScores) {
                // The away score comes first, matching the left-to-right order of the row.
                matchLabel.setText(teams[awayIndexes[i]].score + " - " + teams[homeIndexes[i]].score);
            }
            matchLabel.setAlignment(Align.center);
            matchRow.add(matchLabel).width(97.0f).padTop(5.0f);

            Label homeTeamName = new Label(game.overlay.get(teams[homeIndexes[i]].nameKey),
                new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
            homeTeamName.setAlignment(Align.center);
            Table homeTeamHolder = new Table();
            homeTeamHolder.add(homeTeamName).width(133.0f);
            homeTeamHolder.add(new Image(game.atlas.findRegion(teams[homeIndexes[i]].code + "Flag"))).right().width(38.0f);
            matchRow.add(homeTeamHolder);
        }

        // pad with empty rows so the board always has four lines
        for (int i = pairsPerView; i < 4; i++) {
            // The loop counts from pairsPerView, so page 1 adds three filler rows. Round 1, page 0
            // draws two pairs plus two fillers.
            matchesContainer.add().expand().height(51.0f);
            matchesContainer.row();
        }
    }

    @Override
    public int getResultCode() {
        if (teams != null && teams[0].code.equals(selectedTeam.code)) {
            resultCode = 60;
        }
        return resultCode;
    }

    @Override
    public void loadState(DataStore store, int slot) {
        africanClWinner = store.getValue("africanCLWinner" + slot);
        teams = store.getValues("teamsWorldCup" + slot);
        allTeams = store.getValues("allTeamsWorldCup" + slot);
        roundIndex = store.getInt("roundWorldCup" + slot);
        scoreTeam1 = store.getInt("scoreTeam1" + slot);
        scoreTeam2 = store.getInt("scoreTeam2" + slot);
        selectedTeam = store.getValue("teamSelected" + slot);
        opponentTeam = store.getValue("team_2" + slot);
        if (teams != null) {
            teamCount = teams.length;
        }
    }

    @Override
    public boolean resolveRound() {
        selectionMade = false;
        setUpRound();
        Fixture fixture = new Fixture();

        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeIndexes[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[awayIndexes[i]];
                selectedTeam = teams[homeIndexes[i]];
                selectionMade = true;
            } else if (teams[awayIndexes[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeIndexes[i]];
                selectedTeam = teams[awayIndexes[i]];
                selectionMade = true;
            } else {
                fixture.play(teams[homeIndexes[i]], teams[awayIndexes[i]], false);
                // a drawn match is settled by a coin toss
                if (pickHigherScore(teams[homeIndexes[i]], teams[awayIndexes[i]]) == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        teams[homeIndexes[i]].score++;
                    } else {
                        teams[awayIndexes[i]].score++;
                    }
                }
            }
        }
        return selectionMade;
    }

    @Override
    public void saveState(DataStore store, int slot) {
        if (teams != null) {
            store.putValues("teamsWorldCup" + slot, teams);
        }
        if (allTeams != null) {
            store.putValues("allTeamsWorldCup" + slot, allTeams);
        }
        store.putInt("roundWorldCup" + slot, roundIndex);
        if (selectionMade) {
            if (selectedTeam != null) {
                store.putValue("teamSelected" + slot, selectedTeam);
            }
            if (opponentTeam != null) {
                store.putValue("team_2" + slot, opponentTeam);
            }
        }
    }

    @Override
    public void setStage(int stage) {
        if (stage == 2) {
            showScores = true;
        }
        if (stage == 3 || teamCount == 1) {
            showWinner();
        } else {
            rebuildMatches();
        }
    }

    @Override
    public void advanceRound() {
        if (teams != null) {
            Team[] winners = new Team[teamCount / 2];
            Team[] losers = new Team[teamCount / 2];

            for (int i = 0; i < teamCount / 2; i++) {
                // Ties are broken at random here as well as in resolveRound, so a pair still level
                // at this point still yields one winner and one loser.
                winners[i] = pickHigherScore(teams[homeIndexes[i]], teams[awayIndexes[i]]);
                losers[i] = pickLowerScore(teams[homeIndexes[i]], teams[awayIndexes[i]]);
                // A tie leaves the winner and loser null: the winner is drawn at random and the
                // other side of the pair is the loser.
                if (winners[i] == null) {
                    if (MathUtils.random(0, 1) == 1) {
                        winners[i] = teams[homeIndexes[i]];
                    } else {
                        winners[i] = teams[awayIndexes[i]];
                    }
                }
                if (losers[i] == null) {
                    if (winners[i] == teams[awayIndexes[i]]) {
                        losers[i] = teams[homeIndexes[i]];
                    } else {
                        losers[i] = teams[awayIndexes[i]];
                    }
                }
            }

            // Each round is rebuilt from the previous winners plus teams drawn in clear(). Round 0's
            // winner joins allTeams 2 to 4. Round 1's two winners join allTeams 5 and 6, with the
            // two losers in slots 4 and 5. Round 2 keeps the semi-final winners and losers for the
            // final and third-place match. Only pairs 0 and 1 feed on from round 2, so the
            // fifth-place result is not carried forward.
            switch (roundIndex) {
                case 0: {
                    teams = new Team[4];
                    // Winners and losers are rebuilt from code, name key and rating. Entrants from
                    // allTeams are reused as the same objects, with rank set to their new slot.
                    teams[0] = new Team(winners[0].code, winners[0].nameKey, 0, winners[0].rating);
                    for (int i = 1; i < 4; i++) {
                        teams[i] = allTeams[i + 1];
                        teams[i].rank = i;
                        // placeholder slot taken by the African champions league winner
                        if (teams[i].code.equals("xxxxxx")) {
                            teams[i] = new Team(africanClWinner.code, africanClWinner.nameKey, i, africanClWinner.rating);
                        }
                    }
                    break;
                }
                case 1:
                    // The layout feeds round 2's pairs {0,1,4} against {2,3,5}. Winner 0 meets
                    // allTeams[5], winner 1 meets allTeams[6], and the two losers play each other.
                    teams = new Team[6];
                    for (int i = 0; i < 6; i++) {
                        if (i < 2) {
                            teams[i] = new Team(winners[i].code, winners[i].nameKey, i, winners[i].rating);
                        } else if (i < 4) {
                            teams[i] = allTeams[i + 3];
                            teams[i].rank = i;
                        } else {
                            int loserIndex = i - 4;
                            teams[i] = new Team(losers[loserIndex].code, losers[loserIndex].nameKey, i, losers[loserIndex].rating);
                        }
                    }
                    break;
                case 2: {
                    // Round 3 then pairs slot 0 with 1 for the final and slot 2 with 3 for third
                    // place.
                    teams = new Team[4];
                    for (int i = 0; i < 4; i++) {
                        if (i < 2) {
                            teams[i] = new Team(winners[i].code, winners[i].nameKey, i, winners[i].rating);
                        } else {
                            int loserIndex = i - 2;
                            teams[i] = new Team(losers[loserIndex].code, losers[loserIndex].nameKey, i, losers[loserIndex].rating);
                        }
                    }
                    break;
                }
                case 3:
                    // Only the final's winner is kept, without copying. The one-element array is
                    // what setStage's teamCount check detects after a reload.
                    teams = new Team[]{winners[0]};
                    break;
                default:
                    break;
            }
            // Runs only when teams exists, so without teams the round does not move on.
            roundIndex++;
        }
    }

    @Override
    public void revertSelection(boolean matchCompleted) {
        // This puts back the scores saved for the selected match unless the match was
        // completed. It then returns both team objects to the slots of the pair that holds the
        // selected team.
        if (!matchCompleted && opponentTeam != null) {
            selectedTeam.score = scoreTeam1;
            opponentTeam.score = scoreTeam2;
        }
        // The index arrays are rebuilt so the loop below finds the same pair resolveRound used.
        setUpRound();
        for (int i = 0; opponentTeam != null && i < teamCount / 2; i++) {
            // Matches by code, because selectedTeam and opponentTeam may be other instances than
            // those in teams, for example after loadState.
            if (teams[homeIndexes[i]].code.equals(selectedTeam.code)) {
                teams[homeIndexes[i]] = selectedTeam;
                teams[awayIndexes[i]] = opponentTeam;
            } else if (teams[awayIndexes[i]].code.equals(selectedTeam.code)) {
                teams[awayIndexes[i]] = selectedTeam;
                teams[homeIndexes[i]] = opponentTeam;
            }
        }
        // Cleared so that a later revert without a new selection skips the score restore and the
        // write-back.
        opponentTeam = null;
    }

    @Override
    public void clearState() {
    }

    /**
     * Hides both arrows and shows teams[0] with the trophy and its flag on each side. Without
     * teams, only the trophy background is drawn.
     */
    public void showWinner() {
        titleLabel.setText(game.overlay.get("الفائز"));
        backButton.setVisible(false);
        nextButton.setVisible(false);
        matchesTable.clear();
        Table winnerPanel = new Table();
        winnerPanel.top();
        matchesTable.add(winnerPanel).height(350.0f).padTop(140.0f);

        Table trophyArea = new Table();
        trophyArea.background(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        winnerPanel.add(trophyArea).padBottom(-90.0f).height(50.0f);
        winnerPanel.row();

        if (teams != null) {
            trophyArea.add(new Image(game.atlas.findRegion("worldCupTrophy"))).padTop(-140.0f).colspan(3);
            trophyArea.row();
            trophyArea.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2.0f);
            Label winnerName = new Label(game.overlay.get(teams[0].nameKey), new Label.LabelStyle(game.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1.0f)));
            winnerName.setAlignment(Align.center);
            trophyArea.add(winnerName).padLeft(50.0f).padRight(50.0f).padTop(-2.0f).width(150.0f);
            trophyArea.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2.0f);
        }
    }

    @Override
    public void clear() {
        // The first two entrants play round 0 as its only pair.
        roundIndex = 0;
        // Each CSV row is split on ";". Column 0 is the code, column 1 a float rating and column 2
        // the name key.
        String[] lines = Gdx.files.internal("WorldCup.csv").readString().split("\\n");
        // One entry per data row, since the header row is skipped.
        Team[] parsed = new Team[lines.length - 1];
        // first line is the header
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                String[] parts = lines[i].split(";");
                parsed[i - 1] = new Team(parts[0], parts[2], i, Float.valueOf(parts[1]).floatValue());
            }
        }
        teams = new Team[2];
        allTeams = new Team[7];
        // one team drawn at random from each pot of four
        int potStart = 0;
        int slot = 0;
        // MathUtils.random includes both bounds, so potStart 8 picks one of rows 8 to 11 into slot
        // 2. The CSV must hold exactly seven full pots of four. More rows overflow allTeams, and a
        // short last pot reads past parsed.
        while (potStart < parsed.length) {
            allTeams[slot] = parsed[MathUtils.random(potStart, potStart + 3)];
            potStart += 4;
            slot++;
        }
        for (int i = 0; i < teams.length; i++) {
            teams[i] = allTeams[i];
        }
    }

    @Override
    public boolean isRoundOver() {
        return false;
    }
}
