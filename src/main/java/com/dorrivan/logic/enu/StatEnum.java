package com.dorrivan.logic.enu;

/**
 * Counters kept in Stats, keyed as name + "__" + mode name.
 */
public enum StatEnum {

    NB_GOOD_ANSWERS("nbGoodAnswers"),
    NB_TRIES("nbTries"),
    NB_RUNS("nbRuns");

    private String name;

    StatEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
