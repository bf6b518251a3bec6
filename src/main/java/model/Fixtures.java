package model;

/**
 * Season schedule of a league of n teams (n even): every team meets every other twice, once at
 * home and once away, over 2(n-1) weeks of n/2 matches. The indexes point into the league's teams
 * ordered by rank. Stored with Gson.
 */
public class Fixtures {

    private int[][] home;
    private int[][] away;

    public Fixtures(int teamCount) {
        int rounds = teamCount - 1;
        int matches = teamCount / 2;
        home = new int[rounds * 2][matches];
        away = new int[rounds * 2][matches];
        for (int week = 0; week < rounds; week++) {
            for (int match = 0; match < matches; match++) {
                // Circle method: the last team stays put while the others turn one place a week.
                int first = (week + match) % rounds;
                int second = match == 0 ? rounds : (week + rounds - match) % rounds;
                // The fixed team changes sides every week and every other pairing is turned round,
                // so no team stays at home or away for long.
                if (match == 0 ? week % 2 == 0 : match % 2 == 1) {
                    int swap = first;
                    first = second;
                    second = swap;
                }
                home[week][match] = first;
                away[week][match] = second;
                // The second half of the season plays the same weeks with the sides reversed.
                home[week + rounds][match] = second;
                away[week + rounds][match] = first;
            }
        }
    }

    public int getHomeIndex(int week, int match) {
        return home[week][match];
    }

    public int getAwayIndex(int week, int match) {
        return away[week][match];
    }
}
