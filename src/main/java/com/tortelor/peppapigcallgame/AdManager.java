package com.tortelor.peppapigcallgame;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private  static AdManager instance = null;
    private InterstitialAd mInterstitialAd = null;

    /**
     * Lazily created on first call. Every screen shares the one interstitial held here.
     */
    public static AdManager getInstance() {

        if (instance == null) instance = new AdManager();

        return instance;
    }

    /*
    *  // Creates the interstitial if needed and requests a new ad
    * */
    public void loadIntertitialAd(Context context){

        // The ad is created once, with the application context of the first context passed. Later
        // calls only request a fresh ad into the same object.
        if(mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context.getApplicationContext());
            mInterstitialAd.setAdUnitId(context.getString(R.string.inter_ad_unit));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /* Get the interstitial ad, made with this context when the app started anew past MainActivity */
    public InterstitialAd getInterstitialAd(Context context){
        if (mInterstitialAd == null) loadIntertitialAd(context);
        return mInterstitialAd;
    }

/* Get the interstitial ad, or null if it was never created */
    public InterstitialAd getInterstitialAd(){
        if (mInterstitialAd != null){
            return mInterstitialAd;
        }else {
            return null;
        }


    }
}
