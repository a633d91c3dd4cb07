// Stand-in for the ad service, which is not rebuilt here: it serves no ads and calls no server.
package com.google.android.gms.ads;

/** Told of an ad's events; only its closing is used. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
