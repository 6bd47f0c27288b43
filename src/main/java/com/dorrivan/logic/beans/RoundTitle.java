/*
 * Marks a header row among rounds: it carries the fields of Round but reports isRoundTitle as
 * true. The three-argument constructor sets numbers to 0 and text fields to empty strings. Its
 * date still passes through setDate, so it must be numeric milliseconds.
 */
package com.dorrivan.logic.beans;

public class RoundTitle extends Round {
	
	private static final long serialVersionUID = 1L;
	
	public RoundTitle() {
		super();
	}	
	
	/**
	 * Constructor
	 * @param mode
	 * @param level
	 * @param date
	 */
	public RoundTitle(String mode, String level, String date) {
		super(0, "", "", "", 0, mode, level, date, 0);
	}
	
	public RoundTitle(int runId, String suite, String userAnswer, String realAnswer, int timeForOneCompute, String mode, String level, String date, int nbTry) {
		super(runId, suite, userAnswer, realAnswer, timeForOneCompute, mode, level, date, nbTry);
	}
	
	@Override
	public boolean isRoundTitle() {
		return true;
	}

}
