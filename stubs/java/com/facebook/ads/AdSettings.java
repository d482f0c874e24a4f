// Stand-in for Facebook Audience Network's AdSettings: test devices are accepted and ignored.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
