// Stand-in for MPAndroidChart's chart base (Chart / BarLineChartBase): a View that lays out a left y-axis and a
// bottom x-axis around its data, draws labels, grid and axis lines, and lets the shown x window be dragged.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = viewPortHandler.getContentRect();
    private boolean drawGridBackground, touchEnabled = true, dragEnabled = true;
    // kept only: the stand-in neither zooms nor rescales y to the shown window
    private boolean scaleEnabled = true, pinchZoom, autoScaleMinMax;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMax = Float.MAX_VALUE;
    // shown window [viewXMin, viewXMin + viewXRange] and the y bounds, set in onDraw
    protected float viewXMin = -Float.MAX_VALUE, viewXRange = 1f, yMin, yMax;
    private float lastTouchX;

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }

    /** Value labels are drawn only while no more entries than this are shown. */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    /** At most this many x units are shown at once; the rest are reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMax = range;
        invalidate();
    }

    /** Draws at once (no animation in the stand-in). */
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis) { invalidate(); }

    /** Extra x room on each side of the data (half a bar for bar charts). */
    protected float xPadding() { return 0f; }

    /** Whether the y range must include 0 (bars grow from 0). */
    protected boolean yIncludesZero() { return false; }

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) { return content.left + (x - viewXMin) / viewXRange * content.width(); }
    protected float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }
    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        // x bounds: fixed ones from the x-axis, else the data's; the window is at most visibleXRangeMax wide
        float xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : mData.getXMin() - xPadding();
        float xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : mData.getXMax() + xPadding();
        if (xMax <= xMin) xMax = xMin + 1f;
        viewXRange = Math.min(xMax - xMin, visibleXRangeMax);
        viewXMin = Math.max(xMin, Math.min(viewXMin, xMax - viewXRange));
        // Here mAxisRange is the width of the shown window; MPAndroidChart sets it to the whole
        // axis range.
        xAxis.mAxisRange = viewXRange;
        // y bounds: fixed ones from the left axis, else the data's with 10% room
        float dMin = mData.getYMin(), dMax = mData.getYMax();
        if (yIncludesZero()) {
            dMin = Math.min(0f, dMin);
            dMax = Math.max(0f, dMax);
        }
        float room = dMax > dMin ? (dMax - dMin) * 0.1f : 1f;
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : (yIncludesZero() && dMin == 0f ? 0f : dMin - room);
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dMax + room;
        if (yMax <= yMin) yMax = yMin + 1f;
        axisLeft.mAxisRange = yMax - yMin;

        float[] yLabels = labelValues(axisLeft, yMin, yMax, 0f);
        float[] xLabels = labelValues(xAxis, viewXMin, viewXMin + viewXRange, 1f);
        Paint.FontMetrics fm = textPaint(xAxis).getFontMetrics();
        float pad = dp(6f);
        float left = pad;
        if (axisLeft.isEnabled()) {
            Paint p = textPaint(axisLeft);
            float w = 0f;
            for (float v : yLabels) w = Math.max(w, p.measureText(label(axisLeft, v, yMax - yMin)));
            left += w + pad;
        }
        float bottom = getHeight() - pad - (xAxis.isEnabled() ? fm.descent - fm.ascent + pad : 0f);
        content.set(left, pad + dp(6f), getWidth() - pad, bottom);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        // Only the left axis is drawn; MPAndroidChart also draws the right axis, the legend and
        // the description unless they are disabled.
        if (axisLeft.isEnabled()) drawYAxis(canvas, yLabels);
        // The x-axis is always drawn at the bottom; MPAndroidChart places it at the top by
        // default.
        if (xAxis.isEnabled()) drawXAxis(canvas, xLabels, fm);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, float[] values) {
        Paint p = textPaint(axisLeft);
        p.setTextAlign(Paint.Align.RIGHT);
        for (float v : values) {
            float y = py(v);
            canvas.drawText(label(axisLeft, v, yMax - yMin), content.left - dp(6f), y - (p.ascent() + p.descent()) / 2, p);
            if (axisLeft.isDrawGridLinesEnabled()) {
                line(Color.GRAY, 1f);
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setPathEffect(null);
            }
        }
        line(axisLeft.getAxisLineColor(), axisLeft.getAxisLineWidth());
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas, float[] values, Paint.FontMetrics fm) {
        Paint p = textPaint(xAxis);
        p.setTextAlign(Paint.Align.CENTER);
        for (float v : values) {
            float x = px(v);
            String s = label(xAxis, v, viewXRange);
            float half = p.measureText(s) / 2;
            float tx = Math.max(half, Math.min(getWidth() - half, x));
            canvas.drawText(s, tx, content.bottom + dp(6f) - fm.ascent, p);
            if (xAxis.isDrawGridLinesEnabled()) {
                line(Color.GRAY, 1f);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                paint.setPathEffect(null);
            }
        }
        line(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
    }

    private void line(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
    }

    private Paint textPaint(AxisBase axis) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(axis.getTextColor());
        p.setTextSize(dp(axis.getTextSize()));
        if (axis.getTypeface() != null) p.setTypeface(axis.getTypeface());
        return p;
    }

    /** Label positions: exactly labelCount evenly spaced when forced, else round steps (at least minStep). */
    private static float[] labelValues(AxisBase axis, float min, float max, float minStep) {
        int n = axis.getLabelCount();
        float[] out;
        if (axis.isForceLabelsEnabled()) {
            out = new float[n];
            for (int i = 0; i < n; i++) out[i] = min + i * (max - min) / (n - 1);
            return out;
        }
        double raw = (max - min) / (n - 1), mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / mag > 5 ? 10 * mag : raw / mag > 2 ? 5 * mag : raw / mag > 1 ? 2 * mag : mag;
        step = Math.max(step, minStep);
        List<Float> list = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) list.add((float) v);
        out = new float[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    private static String label(AxisBase axis, float v, float range) {
        if (axis.getValueFormatter() != null) return axis.getValueFormatter().getFormattedValue(v, axis);
        return range >= 10f ? String.valueOf(Math.round(v)) : String.valueOf(Math.round(v * 10f) / 10f);
    }

    /** True when value labels may be drawn: no more entries shown than the maximum. */
    protected boolean valuesAllowed() {
        int shown = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets())
            for (Entry e : set.getValues())
                if (e.getX() >= viewXMin && e.getX() <= viewXMin + viewXRange) shown++;
        return shown <= maxVisibleValueCount;
    }

    /** Draws one value label centred at (x, baseline y) with the data's formatter, size, typeface and colours. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int setIndex, float value, Entry e, float x, float y) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(dp(mData.getValueTextSize()));
        p.setColor(set.getValueTextColor() != null ? set.getValueTextColor() : mData.getValueTextColor());
        if (mData.getValueTypeface() != null) p.setTypeface(mData.getValueTypeface());
        IValueFormatter f = mData.getValueFormatter();
        String s = f != null ? f.getFormattedValue(value, e, setIndex, viewPortHandler) : String.valueOf(Math.round(value * 10f) / 10f);
        canvas.drawText(s, x, y, p);
    }

    /**
     * Only horizontal drags are handled: a tap highlights no value and a drag does not fling,
     * unlike MPAndroidChart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && content.width() > 0) {
                    viewXMin -= (event.getX() - lastTouchX) / content.width() * viewXRange;
                    lastTouchX = event.getX();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
