/*
 * First step of game setup: each button stores a Mode in the shared LogicApp.currentMode and moves
 * on. Most modes continue to ChooseLevel through modeChosen, while Survival goes straight to
 * ComputeActivity, so whatever level LogicApp.currentLevel already holds (EASY at start) applies.
 * Every transition finishes this screen, and back returns to MainMenu.
 */
package com.dorrivan.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorrivan.logic.enu.Mode;

public class ChooseMode extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_mode);

		final Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		final Button buttonInfinite = findViewById(R.id.buttonInfinite);
		buttonInfinite.setTypeface(font);
		buttonInfinite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogicApp.currentMode = Mode.NO_LIMIT;
				modeChosen();
			}
		});

		final Button button2Minutes = findViewById(R.id.button2Minutes);
		button2Minutes.setTypeface(font);
		button2Minutes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogicApp.currentMode = Mode.TWO_MINUTES;
				modeChosen();
			}
		});

		final Button button10Tries = findViewById(R.id.button10Tries);
		button10Tries.setTypeface(font);
		button10Tries.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogicApp.currentMode = Mode.TEN_TRIES;
				modeChosen();
			}
		});

		final Button buttonSurvival = findViewById(R.id.buttonSurvival);
		buttonSurvival.setTypeface(font);
		buttonSurvival.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips the level screen, so the level stored by an earlier game stays in effect.
				LogicApp.currentMode = Mode.SURVIVAL;
				Intent intent = new Intent(ChooseMode.this, ComputeActivity.class);
				startActivity(intent);
				finish();
			}
		});

		final Button button50Tries = findViewById(R.id.button50Tries);
		button50Tries.setTypeface(font);
		button50Tries.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogicApp.currentMode = Mode.FIFTY_TRIES;
				modeChosen();
			}
		});
	}

	/**
	 * Sets no state itself; callers must assign currentMode first, because the next screens read
	 * it from LogicApp.
	 */
	private void modeChosen() {
		Intent intent = new Intent(this, ChooseLevel.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens a fresh MainMenu because MainMenu finished itself when it opened this screen, so the
	 * back stack holds no menu to return to.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
	}
}
