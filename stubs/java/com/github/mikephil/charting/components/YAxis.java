// Stand-in for MPAndroidChart's YAxis (labels outside the chart on its side, the only position the app uses).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {OUTSIDE_CHART}

    public enum AxisDependency {LEFT}

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) { this.position = position; }
}
