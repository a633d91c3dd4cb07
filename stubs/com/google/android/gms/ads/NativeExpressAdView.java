// Stand-in for the ad service, which is not rebuilt here: it serves no ads and calls no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** An empty view where a native ad would show; it keeps its options and logs each request. */
public class NativeExpressAdView extends FrameLayout {

    private final VideoController videoController = new VideoController();
    private VideoOptions videoOptions;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "native ad request loaded");
    }
}
