// Stand-in for MPAndroidChart's BarEntry: a single bar (x, y) or a stacked bar (x, values; y is their sum).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) { super(x, y); }

    public BarEntry(float x, float[] vals) {
        super(x, 0f);
        yVals = vals;
        for (float v : vals) y += v;
    }

    /** The stacked values, or null for a single bar. */
    public float[] getYVals() { return yVals; }
}
