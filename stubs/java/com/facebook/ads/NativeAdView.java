// Stand-in for Facebook Audience Network's NativeAdView. No native ad ever loads, so render is never reached by the
// app; it gives an empty View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type {HEIGHT_120}

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) { return new View(context); }
}
