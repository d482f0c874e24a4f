// Stand-in for MPAndroidChart's LineChart: each data set as a line with circles, filled below when asked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawData(Canvas canvas) {
        boolean values = valuesAllowed();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                if (j == 0) line.moveTo(px(e.getX()), py(e.getY()));
                else line.lineTo(px(e.getX()), py(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill closes along the bottom of the content area; MPAndroidChart by default
                // fills down to its fill formatter's line instead.
                fill.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
                fill.lineTo(px(entries.get(0).getX()), content.bottom);
                fill.close();
                if (set.getFillDrawable() != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    Rect r = new Rect();
                    content.roundOut(r);
                    set.getFillDrawable().setBounds(r);
                    set.getFillDrawable().draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    // The alpha is fixed at 85; MPAndroidChart reads it from the data set's fill
                    // alpha.
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            float r = dp(set.getCircleRadius());
            for (Entry e : entries) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), r, paint);
                paint.setColor(set.getCircleHoleColor());
                // The hole is always half the radius; MPAndroidChart uses the set's own hole
                // radius.
                canvas.drawCircle(px(e.getX()), py(e.getY()), r / 2, paint);
                if (values && set.isDrawValuesEnabled())
                    drawValue(canvas, set, i, e.getY(), e, px(e.getX()), py(e.getY()) - r - dp(3f));
            }
        }
    }
}
