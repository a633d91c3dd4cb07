// Stand-in for the ad service, which is not rebuilt here: it serves no ads and calls no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad: a request makes it loaded, and showing a loaded one closes it at once. */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial " + adUnitId + " shown and closed");
        if (adListener != null) adListener.onAdClosed();
    }
}
