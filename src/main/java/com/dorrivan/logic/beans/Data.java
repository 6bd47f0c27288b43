package com.dorrivan.logic.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The run being played: its rounds and its score. Passed from the game to the results screen.
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Round> history = new ArrayList<>();
	private ScoreData currentScore;

	public List<Round> getHistory() {
		return history;
	}

	public ScoreData getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(ScoreData currentScore) {
		this.currentScore = currentScore;
	}
}
