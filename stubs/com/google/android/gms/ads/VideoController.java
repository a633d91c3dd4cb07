// Stand-in for the ad service, which is not rebuilt here: it serves no ads and calls no server.
package com.google.android.gms.ads;

/** Controls a native ad's video; it keeps the callbacks it is given. */
public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
