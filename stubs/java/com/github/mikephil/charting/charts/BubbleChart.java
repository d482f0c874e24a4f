// Stand-in for MPAndroidChart's BubbleChart: a circle per entry whose diameter grows with the square root of its
// size, the largest one x unit wide (or the chart height if smaller); value labels sit in the bubbles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

public class BubbleChart extends BarLineChartBase<BubbleData> {
    public BubbleChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawData(Canvas canvas) {
        boolean values = valuesAllowed();
        float reference = Math.min(content.width() / viewXRange, content.height());
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBubbleDataSet set = mData.getDataSetByIndex(i);
            float maxSize = 0f;
            for (BubbleEntry e : set.getValues()) maxSize = Math.max(maxSize, e.getSize());
            for (int j = 0; j < set.getValues().size(); j++) {
                BubbleEntry e = set.getValues().get(j);
                float radius = maxSize > 0 ? (float) Math.sqrt(e.getSize() / maxSize) * reference / 2f : 0f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(j));
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
                if (values && set.isDrawValuesEnabled())
                    drawValue(canvas, set, i, e.getY(), e, px(e.getX()), py(e.getY()) + dp(mData.getValueTextSize()) / 3f);
            }
        }
    }
}
