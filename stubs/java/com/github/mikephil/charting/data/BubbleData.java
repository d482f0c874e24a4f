// Stand-in for MPAndroidChart's BubbleData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleData extends ChartData<IBubbleDataSet> {
    // kept only: nothing is highlighted here
    private float highlightCircleWidth;

    public BubbleData(List<IBubbleDataSet> dataSets) { super(dataSets); }
    public void setHighlightCircleWidth(float width) { highlightCircleWidth = width; }
}
