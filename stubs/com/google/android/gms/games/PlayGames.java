// Stand-in for the Play Games sign-in service (not rebuilt). The player is signed out; only a
// test's own call to setSignedIn signs in, or to setSignInAccepted lets the sign-in flow succeed.
// While signed in, scores and unlocked achievements are kept by id.
package com.google.android.gms.games;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayGames {
    static boolean signedIn = false;
    static boolean signInAccepted = false;
    static final Map<String, Long> scores = new HashMap<>();
    static final Set<String> achievements = new HashSet<>();

    private PlayGames() {
    }

    public static void setSignedIn(boolean signedIn) {
        PlayGames.signedIn = signedIn;
        signInAccepted = false;
        scores.clear();
        achievements.clear();
    }

    public static void setSignInAccepted(boolean accepted) {
        signInAccepted = accepted;
    }

    public static Map<String, Long> getSubmittedScores() {
        return scores;
    }

    public static Set<String> getUnlockedAchievements() {
        return achievements;
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }
}
