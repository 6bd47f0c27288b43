/*
 * Lists the game modes, each with a numeric index, a display name, a color resource and a
 * leaderboard string resource. getMode maps an index back to its mode. The indexes are set
 * explicitly and differ from declaration order: TEN_TRIES is 0 even though it is declared third.
 * Because of this, ordinal() cannot stand in for getIndex().
 */
package com.dorrivan.logic.enu;

import com.dorrivan.logic.R;

public enum Mode {

    TWO_MINUTES(4, "2 minutes", R.color.two_minutes, R.string.leaderboard_2_minutes),
    SURVIVAL(1, "Survival", R.color.survival, R.string.leaderboard_survival),
    /**
     * 10 rounds.
     */
    TEN_TRIES(0, "10 tries", R.color.ten_tries, R.string.leaderboard_10_tries),
    FIFTY_TRIES(3, "50 tries", R.color.fifty_tries, R.string.leaderboard_50_tries),
    NO_LIMIT(2, "No limit", R.color.no_limit, R.string.leaderboard_no_limit);


    private String name;
    private int color;
    private int index;
    private int leaderboard;

    Mode(int index, String name, int color, int leaderboard) {
        this.setIndex(index);
        this.setName(name);
        this.setColor(color);
        this.setLeaderboard(leaderboard);
    }

    public int getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(int leaderboard) {
        this.leaderboard = leaderboard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Any index that matches no mode, such as 7 or -1, falls back to TEN_TRIES, which is the same
     * result as index 0.
     */
    public static Mode getMode(int i) {
        Mode mode = TEN_TRIES;

        if(SURVIVAL.getIndex() == i) {
            mode = SURVIVAL;
        } else if (NO_LIMIT.getIndex() == i) {
            mode = NO_LIMIT;
        } else if (FIFTY_TRIES.getIndex() == i) {
            mode = FIFTY_TRIES;
        } else if (TWO_MINUTES.getIndex() == i) {
            mode = TWO_MINUTES;
        }

        return mode;
    }

}
