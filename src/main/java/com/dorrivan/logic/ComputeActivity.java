/*
 * Runs one session of a number-sequence quiz: it shows the first terms of a generated sequence and
 * four buttons, one of which holds the next term, and ends the run according to the current mode.
 * createNewQuestion picks one of five generators, which store the expected answer in
 * operationResult and the question text in currentSuite, and initButtonsTexts spreads that answer
 * among distinct distractors. A click runs treatAnswer, which scores the answer, logs a Round into
 * data and the database, and may end the run. Every ending sets the score, calls saveScore, then
 * opens HistoryActivity. Mode, level and stats are shared through static LogicApp fields.
 */
package com.dorrivan.logic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorrivan.logic.beans.Data;
import com.dorrivan.logic.beans.Round;
import com.dorrivan.logic.beans.ScoreData;
import com.dorrivan.logic.beans.Stats;
import com.dorrivan.logic.db.DBHelper;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.io.IOScores;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComputeActivity extends FragmentActivity {

    /**
     * Request codes for Play Games screens; the leaderboard one is passed to
     * startActivityForResult in gotoGoogleScores.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * The four answer buttons, filled in onCreate; enableAllButtons disables them all when a run
     * ends.
     */
    private final Button[] buttons = new Button[4];
    /**
     * Expected next term of the sequence on screen, set by whichever generator built the question
     * and read by treatAnswer before the next question overwrites it.
     */
    private int operationResult = 0;
    /**
     * Text of the sequence on screen, stored with each history Round.
     */
    private String currentSuite = "";
    private int nbGoodAnswers = 0;
    private int nbTries = 0;
    /**
     * Wall-clock start of the run in milliseconds. Durations are taken against it, so they survive
     * a restore into a new process, unlike values taken from elapsedRealtime.
     */
    private long time = getCurrentTime();
    private CountDownTimer countDownTimer = null;
    /**
     * Remaining budget of the two-minute mode in milliseconds. getStartTimer lowers it by each
     * penalty, so every wrong answer costs time for the rest of the run.
     */
    private long startTimer2MinutesMode = 120000;
    /**
     * elapsedRealtime at the moment the current question was shown; addToHistory subtracts it to
     * get the time spent on one question.
     */
    private long timeForOneCompute = SystemClock.elapsedRealtime();
    /**
     * Survival mode gives a fixed 8 seconds for each question, restarted after every correct
     * answer.
     */
    private static final int startTimerSurvivalMode = 8000;
    /**
     * Holds the history of rounds and the final score, passed in and out of the activity as the
     * "data" extra.
     */
    private Data data = new Data();
    private DBHelper myDB;
    /**
     * Set asynchronously by tryConnecting; while false, leaderboard submissions and achievements
     * are skipped and the scores menu shows a toast.
     */
    private boolean isAuthenticated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compute_activity);
        PlayGamesSdk.initialize(this);
        // On re-creation the counters, timing and shared mode, level and stats come back from the
        // bundle, and the fresh-run setup below is skipped so stats don't count a second run.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        } else {
            ((Chronometer) findViewById(R.id.chronometer1)).setBase(SystemClock.elapsedRealtime());
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("data") != null) {
                    data = (Data) getIntent().getExtras().get("data");
                }
            }
            // A run keeps only its own rounds, even when a Data object was handed over by the
            // previous screen.
            data.getHistory().clear();
            // Survival always starts at EASY; treatAnswer raises the level as the streak grows.
            if (LogicApp.currentMode.equals(Mode.SURVIVAL)) {
                LogicApp.currentLevel = Level.EASY;
            }
            LogicApp.stats.addOneRun(LogicApp.currentMode);
        }
        // handleTimers needs the mode and the restored time and budget, so it runs after both
        // branches above.
        setTitle(getString(R.string.app_name) + " : " + Helper.getModeTitle());
        handleTimers();
        myDB = new DBHelper(this);

        buttons[0] = findViewById(R.id.button1);
        buttons[1] = findViewById(R.id.button2);
        buttons[2] = findViewById(R.id.button3);
        buttons[3] = findViewById(R.id.button4);
        // Every button shares one listener: the answer is judged against the current
        // operationResult first, and only then is a new question built, which overwrites it.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    treatAnswer(v);
                    createNewQuestion();
                }
            });
        }
        // The correct/wrong feedback stays hidden until the first answer; treatAnswer makes the
        // image visible.
        findViewById(R.id.evaluation).setVisibility(View.GONE);
        findViewById(R.id.eval).setVisibility(View.GONE);
        if (!LogicApp.hideAds) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // The first question is built after the buttons exist because initButtonsTexts writes into
        // them.
        createNewQuestion();
    }

    /**
     * Loads an interstitial ad and shows it as soon as loading succeeds; nothing is shown if
     * loading fails, since only onAdLoaded is overridden.
     */
    private void showInterstitial() {
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.i("Main Activity", "onAdLoaded");

                        if (interstitialAd != null) {
                            interstitialAd.show(ComputeActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                });
    }

    /**
     * Configures an analytics tracker for this screen, enables advertising ID collection, and
     * sends one screen-view hit.
     */
    private void onCreateTracker(Tracker t) {
        // Enable Advertising Features.
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Logic compute activity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Everything onRestoreInstanceState reads back is stored here, including the static mode,
        // level and stats, which are lost when the process dies.
        savedInstanceState.putInt("nbGoodAnswers", nbGoodAnswers);
        savedInstanceState.putInt("nbTries", nbTries);
        savedInstanceState.putLong("time", time);
        savedInstanceState.putLong("startTimer2MinutesMode", startTimer2MinutesMode);
        savedInstanceState.putSerializable("stats", LogicApp.stats);
        savedInstanceState.putInt("currentMode", LogicApp.currentMode.getIndex());
        savedInstanceState.putInt("currentLevel", LogicApp.currentLevel.getIndex());
        savedInstanceState.putSerializable("data", data);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //forbid to rotate the screen
    }

    /**
     * Turns all four answer buttons on or off; runs end by disabling them so no further answers
     * can be given.
     */
    private void enableAllButtons(boolean state) {
        if (buttons != null)
            for (Button b : buttons)
                b.setEnabled(state);
    }

    /**
     * remainingTime is a penalty in milliseconds; 0 means "just restart". Only one countdown runs
     * at a time, because any earlier one is cancelled before the new one is created.
     */
    private void initCountDownTimer(long remainingTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final TextView tv = findViewById(R.id.countDownTimer);

        countDownTimer =
                new CountDownTimer(getStartTimer(remainingTime), 100) {
                    public void onTick(long millisUntilFinished) {
                        // Shows tenths of a second: 12345 ms left gives 123, then 12.3 s.
                        double d = ((int) (millisUntilFinished / 100)) / 10.0;
                        tv.setText(d + " s");
                    }

                    // When time runs out, the question on screen is logged with an empty answer,
                    // then the run is saved and the history screen replaces this one.
                    public void onFinish() {
                        enableAllButtons(false);
                        tv.setText("Time is up !");
                        data.setCurrentScore(new ScoreData(nbGoodAnswers, nbTries, getCurrentTime() - time));
                        addToHistory("");
                        saveAndShowHistory();
                    }
                };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Common end of a run: saves scores and stats, opens the history with the current data, and
     * finishes this activity so back does not return to a dead run.
     */
    private void saveAndShowHistory() {
        saveScore();
        Intent intent = new Intent(ComputeActivity.this, HistoryActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    /**
     * Play Games submissions happen only when signed in, but achievements are checked and local
     * stats are written to disk in every case.
     */
    private void saveScore() {
        if (isAuthenticated) {
            PlayGames.getLeaderboardsClient(this)
                    .submitScore(getString(LogicApp.currentMode.getLeaderboard()), nbGoodAnswers);
            // In the ten-try and fifty-try modes, a perfect run also submits its elapsed time in
            // milliseconds to a separate time leaderboard.
            if (Mode.TEN_TRIES == LogicApp.currentMode) {
                if (nbGoodAnswers == 10)
                    PlayGames.getLeaderboardsClient(this).submitScore(getString(R.string.leaderboard_1010_time), (getCurrentTime() - time));

            } else if (Mode.FIFTY_TRIES == LogicApp.currentMode) {
                if (nbGoodAnswers == 50)
                    PlayGames.getLeaderboardsClient(this).submitScore(getString(R.string.leaderboard_5050_time), (getCurrentTime() - time));
            }
            // This board receives the total of good answers across all runs, taken from the shared
            // stats, not this run's count.
            PlayGames.getLeaderboardsClient(this).submitScore(getString(R.string.leaderboard_good_answers), LogicApp.stats.getTotalGoodAnswers()); // Submit the new score to the leaderboard for this playerId.
        }
        handleAchievements();
        IOScores.saveStats(ComputeActivity.this, LogicApp.stats.getStats());
    }

    /**
     * Thresholds are checked independently, so a score also unlocks every lower tier: 55 points in
     * survival unlocks the 10, 20 and 50 point achievements. Unlocking one that is already
     * unlocked is sent again each time this runs.
     */
    private void handleAchievements() {
        if (isAuthenticated) {
            if (Mode.SURVIVAL.equals(LogicApp.currentMode)) {
                if (nbGoodAnswers >= 10)
                    unlockAchievement(R.string.achievement_10_points_in_survival_mode);
                if (nbGoodAnswers >= 20)
                    unlockAchievement(R.string.achievement_20_points_in_survival_mode);
                if (nbGoodAnswers >= 50)
                    unlockAchievement(R.string.achievement_50_points_in_survival_mode);
                if (nbGoodAnswers >= 100)
                    unlockAchievement(R.string.achievement_100_points_in_survival_mode);
                if (nbGoodAnswers >= 200)
                    unlockAchievement(R.string.achievement_200_points_in_survival_mode);
                if (nbGoodAnswers >= 500)
                    unlockAchievement(R.string.achievement_500_points_in_survival_mode);
                if (nbGoodAnswers >= 1000)
                    unlockAchievement(R.string.achievement_1000_points_in_survival_mode);
            }
            if (Mode.TEN_TRIES.equals(LogicApp.currentMode)) {
                if (nbGoodAnswers == 10)
                    unlockAchievement(R.string.achievement_1010_in_10_tries_mode);
            }
            if (Mode.FIFTY_TRIES.equals(LogicApp.currentMode)) {
                if (nbGoodAnswers == 50)
                    unlockAchievement(R.string.achievement_5050_in_50_tries_mode);
            }
            if (Mode.TWO_MINUTES.equals(LogicApp.currentMode)) {
                if (nbGoodAnswers >= 10)
                    unlockAchievement(R.string.achievement_10_points_in_2_minutes_mode);
                if (nbGoodAnswers >= 20)
                    unlockAchievement(R.string.achievement_20_points_in_2_minutes_mode);
                if (nbGoodAnswers >= 30)
                    unlockAchievement(R.string.achievement_30_points_in_2_minutes_mode);
                if (nbGoodAnswers >= 60)
                    unlockAchievement(R.string.achievement_60_points_in_2_minutes_mode);
                if (nbGoodAnswers >= 90)
                    unlockAchievement(R.string.achievement_90_points_in_2_minutes_mode);
                if (nbGoodAnswers >= 120)
                    unlockAchievement(R.string.achievement_120_points_in_2_minutes_mode);
            }
            // This one applies in any mode, and the next one in any mode played at HARD level.
            if (nbGoodAnswers >= 10)
                unlockAchievement(R.string.achievement_10_good_answers);
            if (Level.HARD.equals(LogicApp.currentLevel)) {
                if (nbGoodAnswers >= 10)
                    unlockAchievement(R.string.achievement_10_good_answers_in_hard_level);
            }
        }
    }

    /**
     * Unlocks the achievement whose ID is held in the given string resource.
     */
    private void unlockAchievement(int id) {
        PlayGames.getAchievementsClient(this).unlock(getString(id));
    }

    /**
     * Reads back exactly the keys written by onSaveInstanceState; onCreate also calls it directly
     * when a bundle is present, before handleTimers builds the countdown from the restored time
     * and budget.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        nbGoodAnswers = savedInstanceState.getInt("nbGoodAnswers");
        nbTries = savedInstanceState.getInt("nbTries");
        ((TextView) findViewById(R.id.operation_result)).setText(nbGoodAnswers + "/" + nbTries);
        time = savedInstanceState.getLong("time");
        startTimer2MinutesMode = savedInstanceState.getLong("startTimer2MinutesMode");
        // Mode, level and stats are restored from the saved state, which a new process needs too.
        LogicApp.currentMode = Mode.getMode(savedInstanceState.getInt("currentMode"));
        // Level is rebuilt from its ordinal in Level.values(), so the index saved by getIndex must
        // match that order.
        LogicApp.currentLevel = Level.values()[savedInstanceState.getInt("currentLevel")];
        LogicApp.stats = (Stats) savedInstanceState.getSerializable("stats");

        // Example: a run that began 45 s ago gets a base 45 s before now, so the chronometer shows
        // 0:45. In survival the chronometer is hidden by handleTimers.
        if (LogicApp.currentMode != Mode.SURVIVAL) {
            // The chronometer counts on elapsedRealtime, so the run's wall-clock start is moved
            // onto that clock.
            ((Chronometer) findViewById(R.id.chronometer1)).setBase(SystemClock.elapsedRealtime() - (getCurrentTime() - time));
        } else {
            ((Chronometer) findViewById(R.id.chronometer1)).setBase(getStartTimer(0));
        }

        data = (Data) savedInstanceState.getSerializable("data");
    }

    /**
     * Scores one answer: compares the clicked button's number with operationResult, updates
     * counters, feedback, stats and history, then applies the mode's end rules. It returns early
     * when the run ends.
     */
    private void treatAnswer(View v) {
        Button b = (Button) v;
        TextView tv = findViewById(R.id.evaluation);
        ImageView iv = findViewById(R.id.eval);
        iv.setVisibility(View.VISIBLE);
        String answer = "" + b.getText();
        // Button texts are always set from ints by initButtonsTexts, so parsing them back cannot
        // fail.
        int number = Integer.parseInt(answer);
        if (number == operationResult) {
            nbGoodAnswers++;
            tv.setText("correct");
            tv.setTextColor(Color.parseColor("#00FF00"));
            iv.setImageDrawable(getResources().getDrawable(R.drawable.smiley_good_128));
            LogicApp.stats.addOneGoodAnswer(LogicApp.currentMode);
        } else {
            tv.setText("wrong");
            tv.setTextColor(Color.parseColor("#FF0000"));
            iv.setImageDrawable(getResources().getDrawable(R.drawable.smiley_bad_128));
            // In the two-minute mode a wrong answer restarts the countdown with a 10 s penalty: at
            // 30 s elapsed the new countdown is 120 − 30 − 10 = 80 s.
            if (Mode.TWO_MINUTES.equals(LogicApp.currentMode))
                initCountDownTimer(10000);
        }
        // The try count is raised before logging, so each Round stores its 1-based try number.
        nbTries++;
        addToHistory(answer);
        ((TextView) findViewById(R.id.operation_result)).setText(nbGoodAnswers + "/" + nbTries);
        LogicApp.stats.addOneTry(LogicApp.currentMode);
        // Stats are written every time the good-answer count is a multiple of 10, which includes
        // 0, so every try before the first correct answer also writes them.
        if (nbGoodAnswers % 10 == 0)
            IOScores.saveStats(ComputeActivity.this, LogicApp.stats.getStats());
        long currentTime = getCurrentTime();
        // NO_LIMIT skips the end rules entirely; it and the two-minute mode only reach the
        // checkpoint below.
        if (!Mode.NO_LIMIT.equals(LogicApp.currentMode)) {
            if (Mode.TEN_TRIES.equals(LogicApp.currentMode)) {
                if (nbTries == 10) {
                    enableAllButtons(false);
                    //Show history
                    data.setCurrentScore(new ScoreData(nbGoodAnswers, nbTries, currentTime - time));
                    saveAndShowHistory();
                    return;
                }

            } else if (Mode.FIFTY_TRIES.equals(LogicApp.currentMode)) {
                if (nbTries == 50) {
                    enableAllButtons(false);
                    //Show history
                    data.setCurrentScore(new ScoreData(nbGoodAnswers, nbTries, currentTime - time));
                    saveAndShowHistory();
                    return;
                }
            } else if (Mode.SURVIVAL.equals(LogicApp.currentMode)) {
                // Survival ends at the first wrong answer, so here the try count equals the number
                // of correct answers. The 20th correct answer moves to MEDIUM and the 100th to
                // HARD, and the change applies to the question built right after.
                if (number != operationResult) {
                    enableAllButtons(false);
                    //Show history
                    data.setCurrentScore(new ScoreData(nbGoodAnswers, nbTries, currentTime - time));
                    saveAndShowHistory();
                    return;
                } else {
                    if (nbTries == 20) {
                        LogicApp.currentLevel = Level.MEDIUM;
                    } else if (nbTries == 100) {
                        LogicApp.currentLevel = Level.HARD;
                    }
                    // Each correct survival answer restarts the full 8 s countdown.
                    initCountDownTimer(0);
                }
            }
        }
        // Every tenth try that did not end the run saves a checkpoint score and submits it, so
        // leaderboards also get scores from runs still in progress.
        if (nbTries % 10 == 0) {
            data.setCurrentScore(new ScoreData(nbGoodAnswers, nbTries, currentTime - time));
            saveScore();
        }
    }

    /**
     * Picks a generator, puts its sequence on screen, refreshes the buttons from the new
     * operationResult, and restarts the per-question clock.
     */
    private void createNewQuestion() {
        TextView tv = findViewById(R.id.operation);
        // Gives 1 to 5 with equal chance, one value for each generator below.
        int rand = (int) (Math.random() * 5) + 1;
        if (rand == 1)
            tv.setText(createConstantStepSuite());
        else if (rand == 2)
            tv.setText(createGrowingStepSuite());
        else if (rand == 3)
            tv.setText(createAlternatingStepSuite());
        else if (rand == 4)
            tv.setText(createSumPairsSuite());
        else if (rand == 5)
            tv.setText(createTriplesSuite());
        initButtonsTexts();
        timeForOneCompute = SystemClock.elapsedRealtime();
    }

    /**
     * Places the correct answer on one random button and fills the others with distinct
     * distractors near it.
     */
    private void initButtonsTexts() {
        List<Integer> chosenNumbers = new ArrayList<>();
        chosenNumbers.add(operationResult);
        //init a button to put the good response
        int index = (int) (Math.random() * buttons.length);
        for (int i = 0; i < buttons.length; i++) {
            if (index == i) {
                buttons[i].setText("" + operationResult);
            } else {
                // A distractor lies between operationResult − 15 and operationResult + 14.
                // Example: for result 3, a draw of −5 becomes 4; if 4 is taken it moves up to 5.
                // The list starts with the correct answer, so no two buttons match.
                int rand = (int) (Math.random() * 30) + operationResult - 15;
                if (rand < 0)//number must not be negative
                    rand = 1 + operationResult;
                while (chosenNumbers.contains(rand)) {
                    rand++;
                }
                chosenNumbers.add(rand);
                buttons[i].setText("" + rand);
            }
        }
    }

    /**
     * Builds a five-term sequence with a fixed step: addition or subtraction by 1..range, or
     * multiplication by 2..5, negated half the time at HARD. Example at EASY: start 2, step +4
     * gives 2, 6, 10, 14, 18 and the answer 22.
     */
    private String createConstantStepSuite() {
        // sign is 0, 1 or 2: add, subtract or multiply.
        int sign = (int) (Math.random() * 3);
        double initNumberRange = 100;
        // Multiplication uses a small start range (1, 2 or 3 by level) to keep five terms from
        // growing too large.
        if (Level.EASY == LogicApp.currentLevel) {
            initNumberRange = 5;
            if (sign > 1) initNumberRange = 1;
        }
        if (Level.MEDIUM == LogicApp.currentLevel) {
            initNumberRange = 10;
            if (sign > 1) initNumberRange = 2;
        }
        if (Level.HARD == LogicApp.currentLevel) {
            initNumberRange = 100;
            if (sign > 1) initNumberRange = 3;

        }
        // A start of 0 would make every product 0, so it becomes 1 for multiplication.
        int initNumber = (int) (Math.random() * initNumberRange);
        if (initNumber == 0 && sign > 1)
            initNumber++;//because zero * 0 =0
        double operatorRange = initNumberRange;
        if (sign > 1) {
            operatorRange = 4;
        }

        // For addition and subtraction the step is 1..range; for multiplication it goes from 0..3
        // to 2..5 after the two increments. Example: start 1, factor 3 gives 1, 3, 9, 27, 81 and
        // answer 243.
        int operator = (int) (Math.random() * operatorRange);
        operator++;
        if (sign > 1) {
            operator++;
            if (Level.HARD == LogicApp.currentLevel && Math.random() < 0.5) {
                operator *= -1;
            }
        }
        String ret = "" + initNumber;
        int temp = initNumber;
        // Four applications after the start give five shown terms; the answer applies the step
        // once more.
        for (int i = 0; i < 4; i++) {
            if (sign == 0)
                temp += operator;
            else if (sign == 1)
                temp -= operator;
            else if (sign == 2)
                temp *= operator;
            else
                temp = 0;
            ret += ", " + temp;
        }
        ret += ", ...";
        if (sign == 0)
            operationResult = temp + operator;
        else if (sign == 1)
            operationResult = temp - operator;
        else if (sign == 2)
            operationResult = temp * operator;
        currentSuite = ret;
        return ret;
    }

    /**
     * Builds a sequence whose step grows by one after each use. Example: start 3, step 2, adding
     * gives 3, 5, 8, 12, 17; the step is 6 after the loop, so the answer is 23. Subtracting gives
     * 3, 1, −2, −6, −11 and −17.
     */
    private String createGrowingStepSuite() {
        int sign = (int) (Math.random() * 2);
        double range = 100;
        if (Level.EASY == LogicApp.currentLevel) {
            range = 5;
        } else {
            range = 100;
        }
        if (Level.MEDIUM == LogicApp.currentLevel) {
            range = 10;
        }
        if (Level.HARD == LogicApp.currentLevel) {
            range = 100;
        }
        // Start and first step both lie in 0..range−1 (range 5, 10 or 100 by level).
        int initNumber = (int) (Math.random() * range);

        int operator = (int) (Math.random() * range);
        String ret = "" + initNumber;
        int temp = initNumber;
        for (int i = 0; i < 4; i++) {
            if (sign == 0)
                temp += operator;
            else if (sign == 1)
                temp -= operator;
            else
                temp = 0;
            ret += ", " + temp;
            operator++;
        }
        ret += ", ...";
        if (sign == 0)
            operationResult = temp + operator;
        else if (sign == 1)
            operationResult = temp - operator;
        currentSuite = ret;
        return ret;
    }

    /**
     * Builds a sequence that alternates two steps. Four steps apply val1, val2, val1, val2, so the
     * next term uses val1 again. Example: start 0, val1 3, val2 −1 gives 0, 3, 2, 5, 4 and answer
     * 7.
     */
    private String createAlternatingStepSuite() {

        int sign = (int) (Math.random() * 2);
        double range = 100;
        if (Level.EASY == LogicApp.currentLevel) {
            range = 10;
        } else {
            range = 100;
        }
        if (Level.MEDIUM == LogicApp.currentLevel) {
            range = 20;
        }
        if (Level.HARD == LogicApp.currentLevel) {
            range = 200;
        }
        // Start and both steps are centred on zero, from −range/2 to range/2 − 1, so terms and
        // answers can be negative.
        int initNumber = (int) (Math.random() * range) - (int) (range / 2);

        int val1 = (int) (Math.random() * range) - (int) (range / 2);
        int val2 = (int) (Math.random() * range) - (int) (range / 2);

        String ret = "" + initNumber;
        int temp = initNumber;
        for (int i = 0; i < 4; i++) {
            if (sign == 0)
                if (i % 2 == 0)
                    temp += val1;
                else
                    temp += val2;
            else if (sign == 1)
                if (i % 2 == 0)
                    temp -= val1;
                else
                    temp -= val2;
            else
                temp = 0;
            ret += ", " + temp;
        }
        ret += ", ...";
        if (sign == 0)
            operationResult = temp + val1;
        else if (sign == 1)
            operationResult = temp - val1;
        currentSuite = ret;
        return ret;

    }

    /**
     * Builds a sequence made of pairs that each add up to a hidden total rand: the first term of
     * each pair is drawn, the second is rand minus it. Example: rand 10, start 3 gives 3, 7, 4, 6,
     * 2 and answer 8.
     */
    private String createSumPairsSuite() {
        double range = 100;
        if (Level.EASY == LogicApp.currentLevel) {
            range = 10;
        }
        if (Level.MEDIUM == LogicApp.currentLevel) {
            range = 50;
        }
        if (Level.HARD == LogicApp.currentLevel) {
            range = 500;
        }
        int rand = (int) (Math.random() * range);
        // The start lies below rand, and rand is below range. If rand is 0, every term and the
        // answer are 0.
        int random = (int) (Math.random() * rand);
        String ret = "" + random;

        int temp = random;
        // Odd steps draw a fresh number below rand; even steps write its complement.
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 1)
                temp = (int) (Math.random() * rand);
            else
                temp = rand - temp;
            ret += ", " + temp;
        }
        ret += ", ...";
        // The fifth term starts a new pair, so the answer is its complement.
        operationResult = rand - temp;

        currentSuite = ret;
        return ret;
    }

    /**
     * Builds groups of three where the third is the sum (sign 0) or difference (sign 1) of the two
     * before. The last group is shown without its third term, which becomes the answer. Example
     * for sums: 4, 2, 6, −3, 5, 2, 7, 1 and answer 8.
     */
    private String createTriplesSuite() {

        int sign = (int) (Math.random() * 2);
        double range = 100;
        if (Level.EASY == LogicApp.currentLevel) {
            range = 10;
        } else {
            range = 100;
        }
        if (Level.MEDIUM == LogicApp.currentLevel) {
            range = 20;
        }
        if (Level.HARD == LogicApp.currentLevel) {
            range = 200;
        }
        // Only the first term is non-negative; later operands are centred on zero.
        int initNumber = (int) (Math.random() * range);
        int val1 = 0, val2 = initNumber, val3 = 0;


        String ret = "" + initNumber;
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                val2 = (int) (Math.random() * range) - (int) (range / 2);
                ret += ", " + val2;
            }
            val1 = (int) (Math.random() * range) - (int) (range / 2);
            ret += ", " + val1;
            if (sign == 0)
                val3 = val2 + val1;
            else if (sign == 1)
                val3 = val2 - val1;
            else
                val3 = 0;
            // The third pass leaves its result off the text, because that value is the answer.
            if (i < 2)
                ret += ", " + val3;
        }
        ret += ", ...";
        if (sign == 0)
            operationResult = val2 + val1;
        else if (sign == 1)
            operationResult = val2 - val1;
        currentSuite = ret;
        return ret;
    }

    /**
     * Handles the menu; every item, known or not, is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the current score with the app link through any app that accepts plain text.
        if (item.getItemId() == R.id.menu_settings_share) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            String link = LogicApp.getLink();
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "Score : " + nbGoodAnswers + "/" + nbTries + "\nTry to beat me if you can !!!\n\n" + link);
            startActivity(Intent.createChooser(emailIntent, "Share with..."));
        } else if (item.getItemId() == R.id.menu_settings_bestScores) {
            gotoGoogleScores();
        } else if (item.getItemId() == R.id.menu_settings_reset) {
            clearHistory(true);
        } else if (item.getItemId() == R.id.menu) {
            Intent i = new Intent(ComputeActivity.this, MainMenu.class);
            startActivity(i);
            finish();
        } else if (item.getItemId() == R.id.menu_rate_app) {
            LogicApp.rateApp(this);
        }
        return true;
    }

    /**
     * When signed in, opens the leaderboard list once its intent arrives and finishes this
     * activity; otherwise only shows a toast.
     */
    private void gotoGoogleScores() {
        if (isAuthenticated) {
            PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                    finish();
                }
            });
        } else {
            showMessage();
        }
    }

    private void showMessage() {
        Toast.makeText(getApplicationContext(), "Please connect to Google Play Services", Toast.LENGTH_LONG).show();
    }

    /**
     * Countdown modes show the countdown and hide the chronometer; the other modes start the
     * chronometer, whose base must already be set.
     */
    private void handleTimers() {
        if (Mode.TWO_MINUTES.equals(LogicApp.currentMode) || Mode.SURVIVAL.equals(LogicApp.currentMode)) {
            ((Chronometer) findViewById(R.id.chronometer1)).setText("");
            initCountDownTimer(0);//init
            findViewById(R.id.countDownTimer).setVisibility(View.VISIBLE);
            findViewById(R.id.chronometer1).setVisibility(View.GONE);
        } else {
            ((Chronometer) findViewById(R.id.chronometer1)).start();
            findViewById(R.id.countDownTimer).setVisibility(View.GONE);
            findViewById(R.id.chronometer1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the run over in place: timer, counters and the score display are reset; history is
     * emptied only when clearData is true.
     */
    private void clearHistory(boolean clearData) {
        // Restarting takes a new start time, the whole budget and a new chronometer base first,
        // because handleTimers derives the countdown from them and restarts the chronometer.
        time = getCurrentTime();
        startTimer2MinutesMode = 120000;
        ((Chronometer) findViewById(R.id.chronometer1)).setBase(SystemClock.elapsedRealtime());
        handleTimers();
        nbGoodAnswers = 0;
        nbTries = 0;
        if (clearData) {
            data.getHistory().clear();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.operation_result)).setText(nbGoodAnswers + "/" + nbTries);
            }
        });
    }

    /**
     * Logs one round: run start, question, given answer (empty when time ran out or the run was
     * left), expected answer, milliseconds spent on the question, mode, level, timestamp and try
     * number. It is appended to data for the history screen and written to the database.
     */
    private void addToHistory(String answer) {
        Round round = new Round((int) time, currentSuite, answer, "" + operationResult, (int) (SystemClock.elapsedRealtime() - timeForOneCompute),
                LogicApp.currentMode.name(), LogicApp.currentLevel.name(), "" + new Date().getTime(), nbTries);
        data.getHistory().add(round);
        myDB.insertHistoryRow(
                round);
    }


    /**
     * Takes a View so it can serve as a click handler; it ends the run exactly like the back key.
     */
    public void onTerminate(View view) {
        onBackPressed();
    }

    /**
     * Back does not just close the screen: it ends the run, logs the unanswered question, saves,
     * and opens the history.
     */
    @Override
    public void onBackPressed() {
        enableAllButtons(false);
        //Show history
        data.setCurrentScore(new ScoreData(nbGoodAnswers, nbTries, getCurrentTime() - time));
        addToHistory("");
        saveAndShowHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compute_activity, menu);
        return true;
    }

    /**
     * Returns the countdown length in milliseconds and permanently lowers the two-minute budget by
     * the penalty. Example: budget 110000 after one penalty, 40 s elapsed, a new 10 s penalty
     * gives 110000 − 40000 − 10000 = 60000, and the budget becomes 100000. Survival returns 8000
     * whatever the budget.
     */
    private long getStartTimer(long remainingTime) {
        long res = startTimer2MinutesMode - ((getCurrentTime() - time)) - remainingTime;
        startTimer2MinutesMode = startTimer2MinutesMode - remainingTime;
        if (LogicApp.currentMode.equals(Mode.SURVIVAL)) {
            res = startTimerSurvivalMode;
        }
        return res;
    }

    /**
     * Wall-clock milliseconds, used for run durations and the stored run start.
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * The sign-in check runs on every start, so the flag follows the current Play Games sign-in
     * state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tryConnecting();
    }
    private void tryConnecting() {
        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(task -> {
            // The result is read only after the task succeeded; a failed check leaves the flag
            // false.
            isAuthenticated = task.isSuccessful() && task.getResult().isAuthenticated();
        });
    }
}
