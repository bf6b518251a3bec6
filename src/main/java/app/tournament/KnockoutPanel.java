package app.tournament;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Arrays;
import java.util.Comparator;

import app.game.DataStore;
import model.Team;

/**
 * Shared base for knockout-style tournament panels. Provides team swapping,
 * sorting and winner selection helpers.
 */
public abstract class KnockoutPanel extends Table {

    /**
     * Id of the competition this panel shows, set by each subclass (0 to 3 for the league tables,
     * 4 to 10 for the cups). LeagueScreen reads it to find the league tables.
     */
    public int competitionId;

    /**
     * Score restored to the player's team by {@link #revertSelection(boolean)}.
     *
     * @see KnockoutPanel#revertSelection(boolean)
     */
    public int scoreTeam1;

    /**
     * Score restored to the opponent team by {@link #revertSelection(boolean)}.
     *
     * @see KnockoutPanel#revertSelection(boolean)
     */
    public int scoreTeam2;

    /**
     * Result code returned by {@link #getResultCode()}.
     *
     * @see KnockoutPanel#getResultCode()
     */
    public int resultCode;

    /**
     * Team selected by the player for the current match or stage.
     *
     * @see KnockoutPanel#saveState
     * @see KnockoutPanel#loadState
     */
    protected Team selectedTeam;

    /**
     * Opponent assigned to the selected team for the current match or stage.
     *
     * @see KnockoutPanel#saveState
     * @see KnockoutPanel#loadState
     */
    protected Team opponentTeam;

    /**
     * Flag indicating whether the selected team was found in the current round.
     *
     * @see KnockoutPanel#saveState
     * @see KnockoutPanel#loadState
     */
    protected boolean selectionMade;

    /**
     * Swaps every mutable field between two team instances.
     *
     * @param first  first team to swap
     * @param second second team to swap
     * @see KnockoutPanel#sortByRank(Team[])
     */
    protected void swapTeams(Team first, Team second) {

        // Every Team field must be listed here. A field left out stays with the object while the
        // rest of the team's data moves to the other slot.
        boolean tempSeeded = first.seeded;
        first.seeded = second.seeded;
        second.seeded = tempSeeded;
        int tempGoalDiff = first.goalDifference;
        first.goalDifference = second.goalDifference;
        second.goalDifference = tempGoalDiff;
        int tempPoints = first.points;
        first.points = second.points;
        second.points = tempPoints;
        int tempScore = first.score;
        first.score = second.score;
        second.score = tempScore;
        int tempGoalsFor = first.goalsFor;
        first.goalsFor = second.goalsFor;
        second.goalsFor = tempGoalsFor;
        int tempGoalsAgainst = first.goalsAgainst;
        first.goalsAgainst = second.goalsAgainst;
        second.goalsAgainst = tempGoalsAgainst;
        int tempRank = first.rank;
        first.rank = second.rank;
        second.rank = tempRank;
        String tempCode = first.code;
        first.code = second.code;
        second.code = tempCode;
        String tempName = first.nameKey;
        first.nameKey = second.nameKey;
        second.nameKey = tempName;
        float tempRating = first.rating;
        first.rating = second.rating;
        second.rating = tempRating;
        int tempPlayed = first.played;
        first.played = second.played;
        second.played = tempPlayed;
        int tempHomeGoals = first.homeGoals;
        first.homeGoals = second.homeGoals;
        second.homeGoals = tempHomeGoals;
        int tempAwayGoals = first.awayGoals;
        first.awayGoals = second.awayGoals;
        second.awayGoals = tempAwayGoals;
        int tempSlot = first.slot;
        first.slot = second.slot;
        second.slot = tempSlot;

    }

    /**
     * Decides a tie from both teams' home goals x and away goals y; on an even total both
     * y values are compared doubled as a tiebreak.
     *
     * @param t1 first candidate team
     * @param t2 second candidate team
     * @return the team that moves forward, or null when it stays undecided
     */
    protected Team pickWinner(Team t1, Team t2) {

        // Mirrored values, for example t1 (2,1) against t2 (1,2), go to the side with the lower x.
        // Here that is t2. Equal x gives null.
        if (t1.homeGoals == t2.awayGoals && t1.awayGoals == t2.homeGoals) {

            return t1.homeGoals > t2.homeGoals ? t2 : t1.homeGoals < t2.homeGoals ? t1 : null;

        }

        // secondMargin is always -firstMargin, so the next test is true exactly when t1's x + y
        // total is higher.
        int firstMargin = t1.homeGoals + t1.awayGoals - t2.awayGoals - t2.homeGoals;

        int secondMargin = t2.homeGoals + t2.awayGoals - t1.awayGoals - t1.homeGoals;

        if (firstMargin > secondMargin) {

            return t1;

        }

        // Equal totals that are not identical pairs fall through to the doubling step. Identical
        // pairs return null.
        if (firstMargin >= secondMargin) {

            if (t1.homeGoals == t2.homeGoals && t1.awayGoals == t2.awayGoals) {

                return null;

            }

            // The doubled y values are compared; the teams keep their goals. Example: t1 (1,3) and
            // t2 (2,2) both total 4, and with y doubled they total 7 and 6, so t1 wins.
            if (t1.homeGoals + t1.awayGoals * 2 > t2.homeGoals + t2.awayGoals * 2) {

                return t1;

            }

        }

        // t2 wins a lower t1 total and any tie that remains after doubling.
        return t2;

    }

    /**
     * Sorts teams by their stored rank from lowest to highest.
     *
     * @param teams teams to sort
     */
    protected void sortByRank(Team[] teams) {

        boolean swapped;

        do {

            swapped = false;

            // Bubble sort on rank, repeated until a pass makes no swap. [2,1] takes one swap and
            // one clean pass. Null elements are not allowed.
            for (int i = 0; i < teams.length - 1; ++i) {

                if (teams[i].rank > teams[i + 1].rank) {

                    swapTeams(teams[i], teams[i + 1]);

                    swapped = true;

                }

            }

        } while (swapped);

    }

    /**
     * Returns the tournament result code for this panel.
     *
     * @return result code
     */
    public abstract int getResultCode();

    /**
     * Returns the team with the lower score.
     *
     * @param t1 first candidate team
     * @param t2 second candidate team
     * @return the team with the lower score, or null on tie
     */
    protected Team pickLowerScore(Team t1, Team t2) {

        // Equal scores give null, so callers must handle an undecided match.
        return t1.score < t2.score ? t1 : t1.score > t2.score ? t2 : null;

    }

    /**
     * Returns the team with the higher score.
     *
     * @param t1 first candidate team
     * @param t2 second candidate team
     * @return the team with the higher score, or null on tie
     * @see KnockoutPanel#advanceRound()
     */
    protected Team pickHigherScore(Team t1, Team t2) {

        Team winner;

        winner = null;

        // Equal scores leave winner null.
        if (t1.score > t2.score) {

            winner = t1;

        } else if (t1.score < t2.score) {

            winner = t2;

        }

        return winner;

    }

    /**
     * Checks whether the current round is over.
     *
     * @return true when the round is over
     */
    public abstract boolean isRoundOver();

    /**
     * Restores the persisted panel state for a save slot.
     *
     * @param store source data store
     * @param slot  save slot being loaded (the store's "liga" value)
     */
    public abstract void loadState(DataStore store, int slot);

    /**
     * Simulates or applies the selected result for the current knockout round.
     *
     * @return true if the selected team takes part in the round
     * @see KnockoutPanel#advanceRound()
     */
    public abstract boolean resolveRound();

    /**
     * Stores the panel state for a save slot.
     */
    public abstract void saveState(DataStore store, int slot);

    /**
     * Shows the given tournament stage.
     */
    public abstract void setStage(int stage);

    public abstract void clearState();

    /**
     * Sorts teams by points, goal difference, goals for and goals against.
     *
     * @param teams teams to sort
     */
    protected void sortTeams(Team[] teams) {

        Arrays.sort(
            teams,
            new Comparator<Team>() {

                @Override
                public int compare(Team t1, Team t2) {

                    int result;

                    // Order is points descending, then goal difference descending, then goals for
                    // descending, then goals against ascending.
                    if (t2.points - t1.points == 0) {

                        if (t2.goalDifference - t1.goalDifference == 0) {

                            if (t2.goalsFor - t1.goalsFor == 0) {

                                result =
                                    t2.goalsAgainst - t1.goalsAgainst == 0 ? 0 : t1.goalsAgainst - t2.goalsAgainst;

                            } else {

                                result = t2.goalsFor - t1.goalsFor;

                            }

                        } else {

                            result = t2.goalDifference - t1.goalDifference;

                        }

                    } else {

                        result = t2.points - t1.points;

                    }

                    return result;

                }

            }
        );

    }

    /**
     * Moves the surviving teams on to the next round.
     */
    public abstract void advanceRound();

    /**
     * Puts the selected team and its opponent back into the bracket.
     *
     * @param matchCompleted when false, the scores saved in scoreTeam1 and scoreTeam2 are
     *                       restored first
     */
    public abstract void revertSelection(boolean matchCompleted);

    @Override
    public abstract void clear();
}
