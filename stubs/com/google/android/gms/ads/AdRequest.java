// Stand-in for the ad service, which is not rebuilt here: it serves no ads and calls no server.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** An ad request; it keeps the test devices it is given. */
public class AdRequest {

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
