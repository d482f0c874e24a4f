// Part of the Facebook Audience Network stand-in: posts the "no fill" answer to a listener on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void answer(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onError(ad, AdError.NO_FILL); }
        });
    }
}
