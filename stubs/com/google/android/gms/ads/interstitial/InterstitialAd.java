// Stand-in for the ad service's interstitial (not rebuilt): every load succeeds at once, and
// showing one only counts it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private static int shownCount = 0;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public static int getShownCount() {
        return shownCount;
    }

    public void show(Activity activity) {
        shownCount++;
    }
}
