// Stand-in for Facebook Audience Network's InterstitialAd: every load answers "no fill"; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }
    public void loadAd() { NoFill.answer(this, listener); }
    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
}
