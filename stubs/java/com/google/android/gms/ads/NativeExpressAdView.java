// Stand-in for AdMob's NativeExpressAdView: an empty View; every load answers "no fill" to the listener set at the
// time the answer arrives (posted to the main thread).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeExpressAdView extends View {
    private AdListener adListener;

    public NativeExpressAdView(Context context) { super(context); }
    public void setAdUnitId(String adUnitId) { }
    public void setAdSize(AdSize adSize) { }
    public void setAdListener(AdListener listener) { adListener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); }
        });
    }
}
