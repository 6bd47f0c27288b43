/*
 * Entry menu that starts a game and opens the rounds history, the statistics screen, and the Play
 * Games leaderboards and achievements. On create it loads a stored use counter to decide whether
 * to ask for a rating, and it fills LogicApp.stats from stored values, with zero defaults for
 * every expected key. The sign-in state is queried on each onStart and after the sign-in button
 * flow, cached in isAuthenticated and mirrored in the visibility of the sign-in button; the Play
 * Games paths read that cache. Navigation finishes this activity, and onDestroy writes the
 * incremented counter back.
 */
package com.dorrivan.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorrivan.logic.beans.Stats;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;
import com.dorrivan.logic.io.IOScores;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class MainMenu extends FragmentActivity {
    // request codes we use when invoking an external activity
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_SIGN_IN = 1234;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Counts how often this menu has been destroyed: it is read from IOScores on create and saved
     * plus one in onDestroy, and it decides when the rating prompt appears.
     */
    private Integer nbUses = 0;
    /**
     * Stays false until the isAuthenticated task finishes, so early taps on scores or achievements
     * show the connect message.
     */
    private boolean isAuthenticated = false;
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_menu);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        PlayGamesSdk.initialize(this);
        // Read the uses on this app
        nbUses = IOScores.readScores(this);
        if (nbUses == null) {
            nbUses = 0;
        } else if ((nbUses == 2) || (nbUses == 5) || (nbUses == 10) || (nbUses == 30)) {
            popupDialog();
        }

        initStats();

        final ImageButton playButton = findViewById(R.id.buttonPlay);
        // Logs a select-content analytics event before leaving; because the menu finishes, coming
        // back creates a new instance and runs onCreate again.
        playButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "play_button");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            final Intent intent = new Intent(this, ChooseMode.class);
            startActivity(intent);
            finish();
        });
        final ImageButton scoresButton = findViewById(R.id.buttonScores);
        scoresButton.setOnClickListener(v -> gotoGoogleScores());

        // Starts the sign-in flow, then re-queries the sign-in state and updates the button
        // visibility.
        findViewById(R.id.sign_in_button).setOnClickListener(v ->
                PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener(task -> tryConnecting()));

        // Counts this screen toward the counter that HistoryActivity uses to show an ad on every
        // second screen.
        LogicApp.cpt++;
    }

    public void onHistoryClicked(View v) {
        goToResume();
    }

    public void onStatsClicked(View v) {
        goToStats();
    }

    /**
     * Builds a complete stats map before handing it to LogicApp.stats: a null read gives an empty
     * map, every absent key gets 0, and stored values are kept. The keys are the two overall
     * totals plus one per statistic and mode, each formed as the statistic name, Stats.SEP and the
     * mode name.
     */
    private void initStats() {
        Map<String, Integer> stats = IOScores.readStats(this);
        if (stats == null) {
            stats = new HashMap<>();
        }
        if (!stats.containsKey(StatEnum.NB_GOOD_ANSWERS.getName())) {
            stats.put(StatEnum.NB_GOOD_ANSWERS.getName(), 0);
        }
        if (!stats.containsKey(StatEnum.NB_TRIES.getName())) {
            stats.put(StatEnum.NB_TRIES.getName(), 0);
        }

        for (StatEnum stat : StatEnum.values()) {
            for (Mode mode : Mode.values()) {
                if (!stats.containsKey(stat.getName() + Stats.SEP + mode.getName())) {
                    stats.put(stat.getName() + Stats.SEP + mode.getName(), 0);
                }
            }
        }

        LogicApp.stats.setStats(stats);
    }

    /**
     * Asks the user to rate the app in a custom layout; OK dismisses and opens the store through
     * LogicApp.rateApp, while Later only cancels. Nothing is saved here, so the use counter alone
     * decides when the prompt returns.
     */
    private void popupDialog() {
        AlertDialog.Builder builder;
        Context mContext = this;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_dialog, null);

        builder = new AlertDialog.Builder(mContext);
        builder.setView(layout);
        // Captured so the anonymous listener can pass the activity to rateApp, since inside the
        // listener this refers to the listener.
        Activity activity = this;
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogicApp.rateApp(activity);
                    }

                })
                .setNegativeButton("Later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
        builder.create();
        builder.show();
    }

    /**
     * Logs each choice to analytics and then acts; share logs its own event, the other items log
     * menu_click with the item name. It returns true for every item, including unmatched ones, so
     * the event is always consumed here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle params = new Bundle();
        if (item.getItemId() == R.id.menu_share) {
            mFirebaseAnalytics.logEvent("share", null);
            LogicApp.shareApp(this);
        } else if (item.getItemId() == R.id.menu_rate_app) {
            params.putString("menu_item", "rate_app");
            mFirebaseAnalytics.logEvent("menu_click", params);
            LogicApp.rateApp(this);
        } else if (item.getItemId() == R.id.menu_scores) {
            params.putString("menu_item", "scores");
            mFirebaseAnalytics.logEvent("menu_click", params);
            gotoGoogleScores();
        } else if (item.getItemId() == R.id.menu_achievements) {
            params.putString("menu_item", "achievements");
            mFirebaseAnalytics.logEvent("menu_click", params);
            goToAchievements();
        } else if (item.getItemId() == R.id.menu_stats) {
            params.putString("menu_item", "stats");
            mFirebaseAnalytics.logEvent("menu_click", params);
            goToStats();
        } else if (item.getItemId() == R.id.menu_history) {
            params.putString("menu_item", "history");
            mFirebaseAnalytics.logEvent("menu_click", params);
            goToResume();
        } else if (item.getItemId() == R.id.menu_hide_ads) {
            params.putString("menu_item", "hide_ads");
            mFirebaseAnalytics.logEvent("menu_click", params);
            // Sets the shared flag that HistoryActivity checks before loading an interstitial;
            // nothing is written to storage here.
            LogicApp.hideAds = true;
            Toast.makeText(this, "Ads are hidden", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    private void goToStats() {
        final Intent intent = new Intent(this, StatActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the list of all leaderboards only when the cached sign-in state is true, otherwise
     * shows the connect toast; the screen starts only if the intent request succeeds.
     */
    private void gotoGoogleScores() {
        if (isAuthenticated) {
            PlayGames.getLeaderboardsClient(this)
                    .getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        } else {
            showMessage();
        }
    }

    /**
     * Same rule as gotoGoogleScores, but for the achievements screen.
     */
    private void goToAchievements() {
        if (isAuthenticated) {
            PlayGames.getAchievementsClient(this)
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                        }
                    });
        } else {
            showMessage();
        }
    }

    /**
     * Opens ResumeActivity, which lists the rounds of all past runs from the database.
     */
    private void goToResume() {
        final Intent intent = new Intent(this, ResumeActivity.class);
        startActivity(intent);
        finish();
    }

    private void showMessage() {
        Toast.makeText(getApplicationContext(),
                "Please connect to Google Play Services", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Pre-increments, so the saved value is one more than the count read in onCreate; the
        // navigation methods finish this screen, so each visit that leaves it adds one.
        IOScores.saveScores(this, ++nbUses);
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_menu, menu);
        return true;
    }

    /**
     * Hides the sign-in button when signed in and shows it otherwise; it is called from the
     * tryConnecting callback, so it reflects the latest check.
     */
    private void setViewVisibility() {
        if (isAuthenticated) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        tryConnecting();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asynchronous: the flag and the button update only when the task completes; a failed task
     * counts as signed out, and getResult is read only after success.
     */
    private void tryConnecting() {
        PlayGames.getGamesSignInClient(this).isAuthenticated()
                .addOnCompleteListener(isAuthenticatedTask -> {
                    isAuthenticated = (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());
                    setViewVisibility();
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request code triggers a new check; other results are ignored.
        switch (requestCode) {
            case RC_SIGN_IN:
                tryConnecting();
                break;
        }
    }

    private void showInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.i("Main menu Activity", "onAdLoaded");
                        if (interstitialAd != null) {
                            interstitialAd.show(MainMenu.this);

                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                });
    }
}
