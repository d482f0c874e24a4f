// Stand-in for AdMob's InterstitialAd: never loaded, never shown (the app never creates one).
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() { return false; }
    public boolean isLoading() { return false; }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
