/*
 * Lists every stored round grouped by run, newest run first, with a header for each run, and shows
 * good answers out of all stored rows as the score line. It reuses the layout of HistoryActivity,
 * so the parent onCreate runs first, including its ad counter and title; this class then replaces
 * the list adapter and hides the retry and scores buttons.
 */
package com.dorrivan.logic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivan.logic.beans.Round;
import com.dorrivan.logic.beans.RoundTitle;
import com.dorrivan.logic.db.DBHelper;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.history.HistoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ResumeActivity extends HistoryActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final DBHelper helper = new DBHelper(this);

		final List<Round> rounds = helper.getAllRounds();
		final Map<Integer, List<Round>> mapRound = new HashMap<>();
		// Runs sorted from the most recent to the oldest
		final Map<Date, Integer> mapTitle = new TreeMap<>(
			new Comparator<Date>() {
				@Override
				public int compare(Date date1, Date date2) {
					return date2.compareTo(date1);
				}
			});
		if (rounds != null) {
			final Calendar cal = Calendar.getInstance(Locale.getDefault());
			for (Round round : rounds) {
				List<Round> nRound = mapRound.get(round.getRunId());
				if (nRound == null) {
					nRound = new ArrayList<>();
					mapRound.put(round.getRunId(), nRound);
				}
				nRound.add(round);
				// Dates are stored as millisecond strings, so a non-numeric one throws. Each round
				// adds its date as a key for its run, so a run can own several keys; rounds with
				// equal timestamps share one key, and the last put wins.
				cal.setTimeInMillis(Long.parseLong(round.getDate()));
				mapTitle.put(cal.getTime(), round.getRunId());
			}
		}

		final Set<Integer> completedRuns = new HashSet<>();
		final List<Round> allRounds = new ArrayList<>();
		for (Map.Entry<Date, Integer> title : mapTitle.entrySet()) {
			// Each run is emitted once, at the position of its most recent round; e.g. run 7 at
			// times 100 and 200 and run 8 at 150 give 7 then 8, and the key 100 is skipped.
			if (!completedRuns.contains(title.getValue())) {
				int pos = 1;
				for (Round round : mapRound.get(title.getValue())) {
					// Rounds keep the order getAllRounds returned and are numbered from 1; the
					// header placed before them takes mode, level and date from the first round,
					// and stored mode and level strings must match enum constant names.
					if (pos == 1) {
						allRounds.add(new RoundTitle(Mode
							.valueOf(round.getMode()).getName(), Level
							.valueOf(round.getLevel()).getName(), round
							.getDate()));
					}
					round.setNbTry(pos++);
					allRounds.add(round);
				}
				completedRuns.add(title.getValue());
			}
		}

		final HistoryAdapter historyAdapter = new HistoryAdapter(this, allRounds, true);
		setListAdapter(historyAdapter);

		final TextView scoreTextView = findViewById(R.id.score_result);
		scoreTextView.setText("Stats : " + helper.numberOfGoodAnswers() + "/" + helper.numberOfRows());

		findViewById(R.id.buttonsRetryAndScores).setVisibility(View.GONE);
		findViewById(R.id.separator).setVisibility(View.VISIBLE);

	}

	/**
	 * When android back button is pressed menu is called
	 */
	@Override
	public void onBackPressed() {
		final Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
	}

}
