package com.dorrivan.logic.enu;

/**
 * Difficulty of the generated sequences. The database stores name(); getName() is shown.
 */
public enum Level {

    EASY(0, "Easy"),
    MEDIUM(1, "Medium"),
    HARD(2, "Hard");

    private String name;
    private int index;

    Level(int index, String name) {
        this.setIndex(index);
        this.setName(name);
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
}
