package model;

/**
 * A club as every competition holds it: identity and rating from the CSV row, plus the results of
 * the current match, its two-leg tie and its table. Stored with libGDX Json, so the fields are
 * public and there is a no-arg constructor.
 */
public class Team {

    public String code;
    public String nameKey;
    public int rank;
    public float rating;
    public boolean seeded;
    public boolean isHome;
    public int score;
    public int homeGoals;
    public int awayGoals;
    public int points;
    public int goalsFor;
    public int goalsAgainst;
    public int goalDifference;
    public int played;
    public int slot;

    public Team() {
    }

    public Team(String code, String nameKey, int rank, float rating) {
        this.code = code;
        this.nameKey = nameKey;
        this.rank = rank;
        this.rating = rating;
    }
}
