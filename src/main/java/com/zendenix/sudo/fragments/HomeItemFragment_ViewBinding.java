/*
 * Fills HomeItemFragment's view fields with views looked up by id in the inflated layout, and
 * routes taps on four views to fragment methods. The constructor does every lookup at once, so a
 * missing id or a view of the wrong class fails right away rather than at first use. The four
 * clickable views are also kept here, so unbind can remove their listeners. unbind then clears the
 * fragment's fields and this binding's own references, and it may succeed only once per binding.
 */
package com.zendenix.sudo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.zendenix.sudo.R;

public class HomeItemFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings are already cleared, which is what
     * unbind checks for.
     */
    private HomeItemFragment target;

    /**
     * These four fields hold the tap targets so unbind can later detach their listeners; the
     * fragment does not hold the last three of them in any field.
     */
    private View view2131689824;
    private View view2131689658;
    private View view2131689807;
    private View view2131689809;

    @UiThread
    public HomeItemFragment_ViewBinding(final HomeItemFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks the id up under source and casts the result; the quoted
        // text is used only in the exception message when the view is missing or has the wrong
        // class.
        target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", TextView.class);
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
        target.txtCurrentTemp = Utils.findRequiredViewAsType(source, R.id.txtCurrentTemp, "field 'txtCurrentTemp'", TextView.class);
        target.txtMaxTemp = Utils.findRequiredViewAsType(source, R.id.txtMaxTemp, "field 'txtMaxTemp'", TextView.class);
        target.txtMinTemp = Utils.findRequiredViewAsType(source, R.id.txtMinTemp, "field 'txtMinTemp'", TextView.class);
        target.txtForecast = Utils.findRequiredViewAsType(source, R.id.txtForecast, "field 'txtForecast'", TextView.class);
        target.txtDayofWeek = Utils.findRequiredViewAsType(source, R.id.txtDayofWeek, "field 'txtDayofWeek'", TextView.class);
        target.txtChartHour = Utils.findRequiredViewAsType(source, R.id.txtChartHour, "field 'txtChartHour'", TextView.class);
        // txtTendayChart is both a fragment field and a tap target, so it is found once as a plain
        // View, then cast for the field, and that same object gets the listener.
        view = Utils.findRequiredView(source, R.id.txtTendayChart, "field 'txtTendayChart' and method 'tenDayChart'");
        target.txtTendayChart = Utils.castView(view, R.id.txtTendayChart, "field 'txtTendayChart'", TextView.class);
        view2131689824 = view;
        // The debouncing listener lets rapid repeated taps through as a single call, so
        // tenDayChart is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tenDayChart();
            }
        });
        target.imgChart = Utils.findRequiredViewAsType(source, R.id.imgChart, "field 'imgChart'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", ConstraintLayout.class);
        target.rcv_today_forecast = Utils.findRequiredViewAsType(source, R.id.rcv_today_forecast, "field 'rcv_today_forecast'", RecyclerView.class);
        target.rcv_tenday_forecast = Utils.findRequiredViewAsType(source, R.id.rcv_tenday_forecast, "field 'rcv_tenday_forecast'", RecyclerView.class);
        target.rcv_weather_detail = Utils.findRequiredViewAsType(source, R.id.rcv_weather_detail, "field 'rcv_weather_detail'", RecyclerView.class);
        // The field name adContainer and the layout id mAdBanner differ, so renaming either one
        // means editing this line too.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.mAdBanner, "field 'adContainer'", LinearLayout.class);
        target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", MaterialRefreshLayout.class);
        target.llWeatherDetail = Utils.findRequiredViewAsType(source, R.id.llWeatherDetail, "field 'llWeatherDetail'", LinearLayout.class);
        target.txtChartWeek = Utils.findRequiredViewAsType(source, R.id.txtChartWeek, "field 'txtChartWeek'", TextView.class);
        // txtNext, view36Hour and viewWeek have no matching fragment field; only the reference
        // kept here survives, and unbind needs it.
        view = Utils.findRequiredView(source, R.id.txtNext, "method 'imgNextOnClick'");
        view2131689658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgNextOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view36Hour, "method 'imgChartOnClick'");
        view2131689807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgChartOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewWeek, "method 'imageView9OnClick'");
        view2131689809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageView9OnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeItemFragment target = this.target;
        // A second unbind call throws, so whoever owns this binding must call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any fragment code that reads these fields gets null, so view access
        // must stop once the view is torn down.
        target.txtCity = null;
        target.txtDesc = null;
        target.txtCurrentTemp = null;
        target.txtMaxTemp = null;
        target.txtMinTemp = null;
        target.txtForecast = null;
        target.txtDayofWeek = null;
        target.txtChartHour = null;
        target.txtTendayChart = null;
        target.imgChart = null;
        target.progressBar = null;
        target.viewContainer = null;
        target.rcv_today_forecast = null;
        target.rcv_tenday_forecast = null;
        target.rcv_weather_detail = null;
        target.adContainer = null;
        target.swipeRefreshHome = null;
        target.llWeatherDetail = null;
        target.txtChartWeek = null;

        // Removing each listener drops the anonymous class that captured the fragment; the view
        // reference is then cleared as well.
        view2131689824.setOnClickListener(null);
        view2131689824 = null;
        view2131689658.setOnClickListener(null);
        view2131689658 = null;
        view2131689807.setOnClickListener(null);
        view2131689807 = null;
        view2131689809.setOnClickListener(null);
        view2131689809 = null;
    }
}
