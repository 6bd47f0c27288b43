/*
 * Holds one round: suite, the user's answer and the real answer, time for one compute, mode,
 * level, run id, try number and a timestamp. The timestamp is kept as a string of epoch
 * milliseconds. Each time it is set, it is also formatted into displayedDate. isRoundTitle lets
 * callers tell plain rounds apart from RoundTitle header rows.
 */
package com.dorrivan.logic.beans;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Round implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String suite;
	private int nbTry;
	private String mode;
	private String level;
	/**
	 * Epoch milliseconds as a decimal string; setDate requires this form.
	 */
	private String date;
	/**
	 * Derived only in setDate, so it stays null until a date has been set.
	 */
	private String displayedDate;
	private String userAnswer;
	private String realAnswer;
	private int timeForOneCompute;
	private int runId;
	
	/**
	 * Leaves every field null or zero, including both dates, until setters are called.
	 */
	public Round() {		
	}
	
	/**
	 * Constructor
	 * @param runId
	 * @param suite
	 * @param userAnswer
	 * @param realAnswer
	 * @param timeForOneCompute
	 * @param mode
	 * @param level
	 * @param date
	 * @param nbTry
	 */
	public Round(int runId, String suite, String userAnswer, String realAnswer, int timeForOneCompute, String mode, String level, String date, int nbTry) {
		this.setRunId(runId);
		this.setSuite(suite);
		this.setUserAnswer(userAnswer);
		this.setRealAnswer(realAnswer);
		this.setTimeForOneCompute(timeForOneCompute);
		this.setMode(mode);
		this.setLevel(level);
		// setDate runs here, so a non-numeric date makes construction throw NumberFormatException.
		this.setDate(date);
		this.setNbTry(nbTry);
	}
	
	public int getNbTry() {
		return nbTry;
	}

	public void setNbTry(int nbTry) {
		this.nbTry = nbTry;
	}

	public String getSuite() {
		return suite;
	}
	public void setSuite(String suite) {
		this.suite = suite;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	/**
	 * Retourne la date de la manche sous forme de chaine de caractères
	 */
	public String getDate() {
		return date;
	}
	/**
	 * Retourne la date de la manche à afficher sous forme de YYYY-MM-DD HH:MM
	 */
	public String getDisplayedDate() {
		return displayedDate;
	}
	public void setDate(String date) {
		this.date = date;
		
		// conversion de la date vers YYYY-MM-DD HH:MM
        Calendar calendar = Calendar.getInstance(Locale.getDefault());        
        // Long.parseLong throws NumberFormatException for null or non-numeric input. In that case
        // date is already assigned but displayedDate keeps its previous value.
        calendar.setTimeInMillis(Long.parseLong(date));
        // Formatting uses the device's default time zone and locale, so the same stored value can
        // display differently on another device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        this.displayedDate = format.format(calendar.getTime());
	}
	public int getRunId() {
		return runId;
	}
	public void setRunId(int runId) {
		this.runId = runId;
	}
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	public String getRealAnswer() {
		return realAnswer;
	}
	public void setRealAnswer(String realAnswer) {
		this.realAnswer = realAnswer;
	}
	public int getTimeForOneCompute() {
		return timeForOneCompute;
	}
	public void setTimeForOneCompute(int timeForOneCompute) {
		this.timeForOneCompute = timeForOneCompute;
	}
	
	/**
	 * Returns false here; RoundTitle overrides it to return true.
	 */
	public boolean isRoundTitle() {
		return false;
	}

}
