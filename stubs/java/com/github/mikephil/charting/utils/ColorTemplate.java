// Stand-in for MPAndroidChart's ColorTemplate (only VORDIPLOM_COLORS is used).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(0, 150, 136), Color.rgb(255, 193, 7), Color.rgb(233, 30, 99),
            Color.rgb(63, 81, 181), Color.rgb(139, 195, 74)
    };

    private ColorTemplate() {
    }
}
