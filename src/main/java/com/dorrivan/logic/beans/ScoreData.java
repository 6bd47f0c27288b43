/*
 * Holds a score, the number of tries and a time in milliseconds, and orders entries by score and
 * then by time. Equality and hashing use only score and time, so two entries that differ only in
 * nbTries are equal.
 */
package com.dorrivan.logic.beans;

import java.io.Serializable;

public class ScoreData implements Cloneable, Serializable, Comparable<ScoreData> {
	
	private static final long serialVersionUID = 1007424784795791392L;

	private Integer score;
	private Integer nbTries;
	private final long time;
	
	@Override
	public ScoreData clone() throws CloneNotSupportedException {
		// Object.clone copies each field, including the final time.
		return (ScoreData) super.clone();
	}

	public void setScore(Integer score) {
		this.score = score;
	}
	
	public Integer getScore() {
		return score;
	}
	
	public Integer getNbTries() {
		return nbTries;
	}

	public long getTime() {
		return time;
	}

	public void setNbTries(Integer nbTries) {
		this.nbTries = nbTries;
	}

	public ScoreData(Integer score, Integer nbTries, long time) {
		this.score = score;
		this.nbTries = nbTries;
		this.time = time;
	}
	
    @Override public String toString() {
        // Time is stored in milliseconds: a score of 8, 10 tries and 12500 give "8/10 - 12.5 s".
        double timeInSeconds = time / 1000.0;
		return score + "/" + nbTries + " - " + timeInSeconds + " s";
    }
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((score == null) ? 0 : score.hashCode());
		result = prime * result + (int) (time ^ (time >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ScoreData other = (ScoreData) obj;
		if (score == null) {
			if (other.score != null)
				return false;
		} else if (!score.equals(other.score))
			return false;
		if (time != other.time)
			return false;
		return true;
	}

	@Override
	public int compareTo(ScoreData scoreData) {
		// A higher score compares greater. A null score on either side throws
		// NullPointerException.
		int compareRes = this.getScore().compareTo(scoreData.getScore());
		if (compareRes != 0) {
			return compareRes;
		} else {
			// When scores are equal, the shorter time compares greater. Times of 3000 and 4000
			// give 4000 - 3000 = 1000 for the 3000 entry, so it sorts after the slower entry in
			// ascending order.
			return (int) (scoreData.getTime() - this.getTime());
		}
	}

}
