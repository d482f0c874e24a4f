// Stand-in for Facebook Audience Network's NativeAd: every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void loadAd() { NoFill.answer(this, listener); }
}
