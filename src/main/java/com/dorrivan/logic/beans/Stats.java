/*
 * Counts runs, tries and good answers per mode in one map, keyed by stat name, SEP and mode name.
 * The increments and totals read existing entries, so every stat/mode key must be present first. A
 * missing key unboxes null and throws NullPointerException.
 */
package com.dorrivan.logic.beans;

import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Stats implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final String SEP = "__";
	
	// Clé : [StatEnum + SEP + Mode]
	private Map<String, Integer> stats = new HashMap<String, Integer>();
			
	public void addOneRun(Mode mode) {
		String key = StatEnum.NB_RUNS.getName() + SEP + mode.getName();
		// stats.get(key) is null for an absent key, and adding 1 to it then throws.
		stats.put(key, stats.get(key) + 1);
	}
	
	public void addOneGoodAnswer(Mode mode) {
		String key = StatEnum.NB_GOOD_ANSWERS.getName() + SEP + mode.getName();
		stats.put(key, stats.get(key) + 1);
	}
	
	public void addOneTry(Mode mode) {
		String key = StatEnum.NB_TRIES.getName() + SEP + mode.getName();
		stats.put(key, stats.get(key) + 1);
	}
	
	public Integer getValue(StatEnum stat, Mode mode) {
		String key = stat.getName() + SEP + mode.getName();
		return stats.get(key);
	}
	
	public Integer getPercentageGoodAnswers(Mode mode) {
		Integer result = 0;
		// The percentage truncates toward zero: 3 good answers out of 4 tries give 75, and 2 out
		// of 3 give 66. With zero tries it stays 0.
		if (this.getValue(StatEnum.NB_TRIES, mode) > 0) {
			result = (int) (this.getValue(StatEnum.NB_GOOD_ANSWERS, mode) / (double) this.getValue(StatEnum.NB_TRIES, mode) * 100);
		}
		return result;
	}
	
	public int getTotalGoodAnswers() {
		return getTotal(StatEnum.NB_GOOD_ANSWERS);
	}
	
	public int getTotalTries() {
		return getTotal(StatEnum.NB_TRIES);
	}
	
	/**
	 * Sums one stat across every Mode; each of those keys must exist.
	 */
	private int getTotal(StatEnum stat) {
		int total = 0;
		for (Mode mode : Mode.values()) {
			total += this.getValue(stat, mode);
		}
		return total;
	}

	/**
	 * Returns the live map, so changes made through it alter these counts directly.
	 */
	public Map<String, Integer> getStats() {
		return stats;
	}

	public void setStats(Map<String, Integer> stats) {
		this.stats = stats;
	}

}
