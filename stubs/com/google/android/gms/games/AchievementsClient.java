// Stand-in for the Play Games achievements: unlocked ids are kept while signed in, and the
// achievements screen is an Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public void unlock(String achievementId) {
        if (PlayGames.signedIn) {
            PlayGames.achievements.add(achievementId);
        }
    }
}
