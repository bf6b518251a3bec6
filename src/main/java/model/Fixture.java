package model;

import com.badlogic.gdx.math.MathUtils;

/**
 * Plays a match between two computer sides. Each side gets a number of chances and scores each
 * with a probability that grows with its rating against the other side's.
 */
public class Fixture {

    private static final int CHANCES = 6;

    private int homeBonus;

    /**
     * Prepares a week of the league with the given id (every division alike): from then on the
     * home side gets one chance more.
     */
    public void load(int leagueId) {
        homeBonus = 1;
    }

    /**
     * Sets both scores. With record set the result also counts for the teams' table (played,
     * points, goals) and for their two-leg tie (the home side's home goals, the away side's away
     * goals).
     */
    public void play(Team home, Team away, boolean record) {
        home.score = goals(home.rating, away.rating, CHANCES + homeBonus);
        away.score = goals(away.rating, home.rating, CHANCES);
        if (!record) {
            return;
        }
        home.played++;
        away.played++;
        if (home.score > away.score) {
            home.points += 3;
        } else if (home.score < away.score) {
            away.points += 3;
        } else {
            home.points++;
            away.points++;
        }
        home.goalsFor += home.score;
        away.goalsFor += away.score;
        home.goalsAgainst += away.score;
        away.goalsAgainst += home.score;
        home.goalDifference = home.goalsFor - home.goalsAgainst;
        away.goalDifference = away.goalsFor - away.goalsAgainst;
        home.homeGoals = home.score;
        away.awayGoals = away.score;
    }

    private int goals(float rating, float opponentRating, int chances) {
        // Equal ratings score a chance one time in five; each point of rating ahead adds 10%.
        float chance = MathUtils.clamp(0.2f + (rating - opponentRating) * 0.1f, 0.05f, 0.5f);
        int goals = 0;
        for (int i = 0; i < chances; i++) {
            if (MathUtils.random() < chance) {
                goals++;
            }
        }
        return goals;
    }
}
