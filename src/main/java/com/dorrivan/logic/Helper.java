/*
 * Maps the shared LogicApp.currentMode to its display name for screen titles; the private
 * constructor blocks instantiation.
 */
package com.dorrivan.logic;

import com.dorrivan.logic.enu.Mode;

/**
 * This class regroups some helpful methods
 * 
 */
final class Helper {
	private Helper() {
	}

	/**
	 * @return the title of the current mode
	 */
	static String getModeTitle() {
		if (LogicApp.currentMode == Mode.TWO_MINUTES) {
			return Mode.TWO_MINUTES.getName();
		} else if (LogicApp.currentMode == Mode.NO_LIMIT) {
			return Mode.NO_LIMIT.getName();
		} else if (LogicApp.currentMode == Mode.TEN_TRIES) {
			return Mode.TEN_TRIES.getName();
		} else if (LogicApp.currentMode == Mode.SURVIVAL) {
			return Mode.SURVIVAL.getName();
		} else if (LogicApp.currentMode == Mode.FIFTY_TRIES) {
			return Mode.FIFTY_TRIES.getName();
		}
		// Reached when currentMode is null or a constant not listed above, leaving an empty title
		// suffix.
		return "";
	}
}
