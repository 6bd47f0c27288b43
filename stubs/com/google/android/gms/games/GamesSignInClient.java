// Stand-in for the Play Games sign-in service: reports the state set in PlayGames; the sign-in
// flow signs the player in only where PlayGames.setSignInAccepted allows it.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(PlayGames.signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        PlayGames.signedIn |= PlayGames.signInAccepted;
        return isAuthenticated();
    }
}
