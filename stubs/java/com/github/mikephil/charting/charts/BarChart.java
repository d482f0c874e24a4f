// Stand-in for MPAndroidChart's BarChart: bars from 0 in the data set's colours; stacked entries draw one segment per
// value, each segment taking the next colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() { return mData.getBarWidth() / 2f; }
    @Override
    protected boolean yIncludesZero() { return true; }

    @Override
    protected void drawData(Canvas canvas) {
        boolean values = valuesAllowed();
        float half = mData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            int color = 0;
            for (BarEntry e : set.getValues()) {
                float l = px(e.getX() - half), r = px(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, content.top, r, content.bottom, paint);
                }
                float[] parts = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                // Segments stack in order from 0 whatever their sign; MPAndroidChart stacks
                // negative values below 0, apart from the positive ones.
                float base = 0f;
                for (float v : parts) {
                    paint.setColor(set.getColor(color++));
                    canvas.drawRect(l, Math.min(py(base), py(base + v)), r, Math.max(py(base), py(base + v)), paint);
                    base += v;
                }
                if (values && set.isDrawValuesEnabled())
                    drawValue(canvas, set, i, e.getY(), e, (l + r) / 2, py(Math.max(0f, e.getY())) - dp(3f));
            }
        }
    }
}
