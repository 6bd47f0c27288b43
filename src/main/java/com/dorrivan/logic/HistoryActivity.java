/*
 * Shows the rounds of a game, its final score and the mode in the title, using a Data bean passed
 * under the "data" extra of the starting intent. Buttons lead back to MainMenu, restart
 * ComputeActivity, or open the Play Games leaderboard that matches the mode. The Play Games
 * sign-in state is queried on each onStart and cached in isAuthenticated, which the leaderboard
 * paths read. Every second screen counted in the shared LogicApp.cpt may trigger an interstitial
 * ad unless ads are hidden. ResumeActivity extends this class and replaces its list after
 * onCreate.
 */
package com.dorrivan.logic;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivan.logic.beans.Data;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.history.HistoryAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;

public class HistoryActivity extends ListActivity {
    // request code we use when invoking other Activities to complete an operation
    private static final int RC_LEADERBOARD_UI = 9004;
    // Data bean
    private Data data = new Data();
    /**
     * Stays false until the asynchronous check started in onStart completes, so an early tap on
     * scores shows the connect message.
     */
    private boolean isAuthenticated = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        PlayGamesSdk.initialize(this);
        // History display
        if ((getIntent() != null) && (getIntent().getExtras() != null)
                && (getIntent().getExtras().get("data") != null)) {
            // Without the extra, the empty default bean is kept; the score text is set only when
            // getCurrentScore is non-null.
            data = (Data) getIntent().getExtras().get("data");
        }

        final HistoryAdapter historyAdapter = new HistoryAdapter(this,
                data.getHistory(), false);
        setListAdapter(historyAdapter);

        if ((data != null) && (data.getCurrentScore() != null)) {
            final TextView scoreTextView = findViewById(R.id.score_result);
            scoreTextView.setText(data.getCurrentScore().toString());
        }

        setTitle(getString(R.string.history) + " : " + Helper.getModeTitle());

        // cpt is shared with MainMenu, which also increments it; e.g. the menu raises it to 1 and
        // this screen to 2, and since 2 % 2 == 0 an ad is loaded.
        LogicApp.cpt++;
        if (!LogicApp.hideAds && (LogicApp.cpt % 2 == 0)) {
            showInterstitial();
        }
    }

    private void onCreateTracker(Tracker t) {
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Logic history activity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onMainMenuClicked(View v) {
        final Intent intent = new Intent(this, MainMenu.class);
        startActivity(intent);
        finish();
    }

    public void onRetryClicked(View v) {
        final Intent intent = new Intent(this, ComputeActivity.class);
        startActivity(intent);
        finish();
    }

    public void onScoresClicked(View v) {
        if (isAuthenticated) {
            String leaderboardId = getString(LogicApp.currentMode.getLeaderboard());
            // A perfect run switches to a time-based board: TEN_TRIES with score 10, or
            // FIFTY_TRIES with score 50. Any other score keeps the leaderboard resource of the
            // mode.
            if (LogicApp.currentMode.equals(Mode.TEN_TRIES)
                    && (data.getCurrentScore().getScore() == 10)) {
                leaderboardId = getString(R.string.leaderboard_1010_time);
            } else if (LogicApp.currentMode.equals(Mode.FIFTY_TRIES)
                    && (data.getCurrentScore().getScore() == 50)) {
                leaderboardId = getString(R.string.leaderboard_5050_time);
            }
            goToLeaderboard(leaderboardId);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please connect to Google Play Services", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Checks isAuthenticated again and does nothing when signed out; the leaderboard screen opens
     * only if the intent request succeeds, and failures have no listener.
     */
    protected void goToLeaderboard(String leaderboardId) {
        if (isAuthenticated) {
            PlayGames.getLeaderboardsClient(this)
                    .getLeaderboardIntent(leaderboardId)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        tryConnecting();
    }

    /**
     * When android back button is pressed the main menu is shown
     */
    @Override
    public void onBackPressed() {
        onMainMenuClicked(null);
    }

    /**
     * Loading is asynchronous and the ad is shown from the load callback, so it appears when
     * loading finishes rather than at this call; only onAdLoaded is overridden, so a failed load
     * shows nothing.
     */
    private void showInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.i("History Activity", "onAdLoaded");
                        if (interstitialAd != null) {
                            interstitialAd.show(HistoryActivity.this);

                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                });
    }
    /**
     * A failed task counts as signed out; getResult is read only after isSuccessful, because
     * reading the result of a failed task throws.
     */
    private void tryConnecting() {
        PlayGames.getGamesSignInClient(this).isAuthenticated()
                .addOnCompleteListener(isAuthenticatedTask -> {
                    isAuthenticated =
                            (isAuthenticatedTask.isSuccessful() &&
                                    isAuthenticatedTask.getResult().isAuthenticated());
                });
    }
}
