// Stand-in for the Audience Network settings: test-device registration is accepted and ignored.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    /** Does nothing: the stub serves placeholder ads to every device. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
