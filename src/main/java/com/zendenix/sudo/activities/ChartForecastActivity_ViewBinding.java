/*
 * Wires a ChartForecastActivity's view fields to views in its layout, sends clicks on the back
 * image to imgBackOnClick, and undoes both on unbind. The constructor looks up each view by
 * resource id under a source view, which by default is the activity window's decor view, and
 * writes it straight into the activity's fields. Because of this, the layout must already be set
 * before binding. unbind clears the fields and the one listener and can run only once. The only
 * state kept is the target and the clicked view.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zendenix.sudo.R;

public class ChartForecastActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; unbind then sets it to null, which also marks the
   * bindings as cleared.
   */
  private ChartForecastActivity target;

  /**
   * Holds the back image view found below so unbind can remove the listener set on it; the
   * activity has no field for this view.
   */
  private View view2131689626;

  @UiThread
  public ChartForecastActivity_ViewBinding(ChartForecastActivity target) {
    // Searches the whole window's decor view, so every id below must resolve in the activity's
    // current content; setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartForecastActivity_ViewBinding(final ChartForecastActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another class;
    // the quoted text names the field in that error.
    target.chart_temp = Utils.findRequiredViewAsType(source, R.id.chart_temp, "field 'chart_temp'", LineChart.class);
    target.chart_humidity = Utils.findRequiredViewAsType(source, R.id.chart_humidity, "field 'chart_humidity'", BarChart.class);
    target.chart_uv = Utils.findRequiredViewAsType(source, R.id.chart_uv, "field 'chart_uv'", BarChart.class);
    target.chart_wind = Utils.findRequiredViewAsType(source, R.id.chart_wind, "field 'chart_wind'", BubbleChart.class);
    target.nscrollViewChart = Utils.findRequiredViewAsType(source, R.id.nscrollViewChart, "field 'nscrollViewChart'", NestedScrollView.class);
    target.txtAvgTemp = Utils.findRequiredViewAsType(source, R.id.txtAvgTemp, "field 'txtAvgTemp'", TextView.class);
    target.txtRealTemp = Utils.findRequiredViewAsType(source, R.id.txtRealTemp, "field 'txtRealTemp'", TextView.class);
    // xUnit1 to xUnit4 and viewUvHr are bound to ids whose names differ from the field names, so a
    // layout id change means editing these lines.
    target.xUnit1 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'xUnit1'", TextView.class);
    target.xUnit2 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'xUnit2'", TextView.class);
    target.xUnit3 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'xUnit3'", TextView.class);
    target.xUnit4 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'xUnit4'", TextView.class);
    target.txtUv = Utils.findRequiredViewAsType(source, R.id.txtUv, "field 'txtUv'", TextView.class);
    // viewUvLine, viewUvHr and lineReal stay plain View, so no cast check is made for them.
    target.viewUvLine = Utils.findRequiredView(source, R.id.viewUvLine, "field 'viewUvLine'");
    target.viewUvHr = Utils.findRequiredView(source, R.id.view6, "field 'viewUvHr'");
    target.txtWindSpeed = Utils.findRequiredViewAsType(source, R.id.txtWindSpeed, "field 'txtWindSpeed'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.lineReal = Utils.findRequiredView(source, R.id.lineReal, "field 'lineReal'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.mAdBanner, "field 'adContainer'", LinearLayout.class);
    // imgBack has no field; it is only found to attach the click handler, yet a missing imgBack
    // still makes binding fail.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
    view2131689626 = view;
    // The listener calls imgBackOnClick on the captured target, so clicks keep reaching the
    // activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartForecastActivity target = this.target;
    // unbind clears the target just below, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that reads these activity fields gets null.
    target.chart_temp = null;
    target.chart_humidity = null;
    target.chart_uv = null;
    target.chart_wind = null;
    target.nscrollViewChart = null;
    target.txtAvgTemp = null;
    target.txtRealTemp = null;
    target.xUnit1 = null;
    target.xUnit2 = null;
    target.xUnit3 = null;
    target.xUnit4 = null;
    target.txtUv = null;
    target.viewUvLine = null;
    target.viewUvHr = null;
    target.txtWindSpeed = null;
    target.imgBackground = null;
    target.txtTitle = null;
    target.lineReal = null;
    target.adContainer = null;

    // This runs after the null check, so it is reached only once; removing the listener drops the
    // reference to the activity that it captures.
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
  }
}
