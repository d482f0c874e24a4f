/*
 * Shows forecast charts for temperature, humidity, wind and, in hourly mode, UV index, using lists
 * held in static fields of MyApplication. onCreate reads the mode and start time from the intent,
 * takes the list references and sizes each chart. It then calls one init method per chart, which
 * styles the axes and legend and hands off to an initData method that builds or refreshes the
 * chart data. The activity is the x axis formatter for every chart, so its mode flag and start
 * time decide each axis label.
 */
package com.zendenix.sudo.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zendenix.sudo.R;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import qiu.niorgai.StatusBarCompat;

/**
 * Implementing IAxisValueFormatter lets each chart's x axis take this activity as its formatter,
 * so label text follows isHourChart and current_time.
 */
public class ChartForecastActivity extends AppCompatActivity implements IAxisValueFormatter {

    /**
     * Boolean extra where true selects the hourly charts; onCreate checks for this extra before it
     * reads any data.
     */
    public static final String EXTRA_CHART_TYPE = "chart_type";
    /**
     * Long extra in epoch milliseconds that serves as day zero for the daily axis labels; when
     * absent it defaults to the current time.
     */
    public static final String EXTRA_CURRENT_DAY = "current_day";

    @BindView(R.id.nscrollViewChart)
    NestedScrollView nscrollViewChart;
    @BindView(R.id.mAdBanner)
    LinearLayout adContainer;
    @BindView(R.id.chart_temp)
    LineChart chart_temp;
    @BindView(R.id.chart_humidity)
    BarChart chart_humidity;
    @BindView(R.id.chart_wind)
    BubbleChart chart_wind;
    @BindView(R.id.chart_uv)
    BarChart chart_uv;

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtWindSpeed)
    TextView txtWindSpeed;
    @BindView(R.id.txtAvgTemp)
    TextView txtAvgTemp;
    @BindView(R.id.txtRealTemp)
    TextView txtRealTemp;
    @BindView(R.id.txtUv)
    TextView txtUv;
    /**
     * Unit captions beside the charts. In daily mode onCreate hides the third and sets the others
     * to the day unit, and in both modes it gives all four the same bottom margin.
     */
    @BindView(R.id.textView16)
    TextView xUnit1;
    @BindView(R.id.textView17)
    TextView xUnit2;
    @BindView(R.id.textView18)
    TextView xUnit3;
    @BindView(R.id.textView19)
    TextView xUnit4;
    @BindView(R.id.view6)
    View viewUvHr;
    @BindView(R.id.viewUvLine)
    View viewUvLine;
    @BindView(R.id.lineReal)
    View lineReal;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    /**
     * Formats daily labels as month/day. It is created in onCreate before any chart draws, because
     * getFormattedValue reads it.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * These hold references to the lists in MyApplication, not copies. Changes made here, such as
     * the bubble sizes raised in initWindChart, therefore also appear in the shared lists.
     */
    private ArrayList<Entry> temp_line_avg_data;
    private ArrayList<Entry> temp_line_feel_data;
    private ArrayList<BarEntry> humidity_data;
    private ArrayList<BubbleEntry> wind_data;
    private ArrayList<BarEntry> uv_data;

    private MyFonts fonts;

    /**
     * Set from EXTRA_CHART_TYPE. It selects the title, whether the UV chart exists and how
     * getFormattedValue builds labels.
     */
    private boolean isHourChart;
    /**
     * Start of the daily axis in milliseconds; it is only read when isHourChart is false.
     */
    private long current_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_forecast);

        // Binding has to happen before any chart field is used, because every @BindView field is
        // null until then.
        ButterKnife.bind(this);

        StatusBarCompat.translucentStatusBar(this, true);

        // Chart data is shared through MyApplication; the extras only carry the chart type and start day
        if (getIntent().hasExtra(EXTRA_CHART_TYPE)) {
            isHourChart = getIntent().getBooleanExtra(EXTRA_CHART_TYPE, true);
            current_time = getIntent().getLongExtra(EXTRA_CURRENT_DAY, Calendar.getInstance().getTimeInMillis());
            // Any of these shared lists may be null. Each init method checks its own list before
            // configuring its chart.
            this.temp_line_avg_data = MyApplication.temp_line_avg_data;
            this.temp_line_feel_data = MyApplication.temp_line_feel_data;
            this.humidity_data = MyApplication.humidity_data;
            this.uv_data = MyApplication.uv_data;
            this.wind_data = MyApplication.wind_data;
        } else {
            Log.e("FOUND_EXCEPTION_NODATA", "REQUIRED_EXTRA_DATA");
            // finish() does not return from onCreate, so the rest of the method still runs with
            // null lists and each init method skips its chart.
            finish();
        }

        simpleDateFormat = new SimpleDateFormat("MM/dd");
        fonts = MyFonts.getInstance();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int pixelHeight = displayMetrics.heightPixels;
        // Each chart gets a third of the screen height less 100 pixels. For example, a 1920 px
        // screen gives 640 - 100 = 540 px.
        int chartHeight = pixelHeight / 3 - 100;

        chart_temp.getLayoutParams().height = chartHeight;
        chart_wind.getLayoutParams().height = chartHeight;
        chart_uv.getLayoutParams().height = chartHeight;
        chart_humidity.getLayoutParams().height = chartHeight;

        // The temperature, humidity and wind charts are set up in both modes; the UV chart is set
        // up only in the hourly branch below.
        initTempChart();
        initHumidityChart();
        initWindChart();

        if (isHourChart) {
            txtTitle.setText(getString(R.string.title_activity_36_hours_forecast));
            initUvChart();
            chart_uv.animateY(3000);
        } else {
            txtTitle.setText(getString(R.string.chart_tenday_title));
            // Daily mode never initialises the UV chart, so it hides that chart along with its
            // caption, divider, line and unit label.
            chart_uv.setVisibility(View.GONE);
            txtUv.setVisibility(View.GONE);
            viewUvHr.setVisibility(View.GONE);
            xUnit3.setVisibility(View.GONE);
            viewUvLine.setVisibility(View.GONE);

            xUnit1.setText(getString(R.string.chart_day_unit));
            xUnit2.setText(getString(R.string.chart_day_unit));
            xUnit4.setText(getString(R.string.chart_day_unit));

            txtAvgTemp.setText(getString(R.string.chart_low_temp));
            txtRealTemp.setText(getString(R.string.chart_high_temp));

            // This key line takes the same color string that initDataTempChart gives the second
            // temperature series in daily mode, so the key matches the line.
            lineReal.setBackgroundColor(Color.parseColor("#B71C1C"));
        }

        // Each chart animates in over three seconds: along X for the line chart, and along Y for
        // the bar and bubble charts.
        chart_temp.animateX(3000);
        chart_humidity.animateY(3000);
        chart_wind.animateY(3000);

        UnitConverter unitConverter = UnitConverter.getInstance(this);
        // The wind caption's format argument is the wind unit name supplied by UnitConverter.
        txtWindSpeed.setText(getResources().getString(R.string.chart_wind, unitConverter.getWind_unit()));

        /* -------------- Set margin bottom -------------- */
        int txtSize = (int) (getResources().getInteger(R.integer.chart_text_size) + MyUtils.convertDpToPixel(17f, this));
        ((ConstraintLayout.LayoutParams) xUnit1.getLayoutParams()).setMargins(0, 0, 0, txtSize);
        ((ConstraintLayout.LayoutParams) xUnit2.getLayoutParams()).setMargins(0, 0, 0, txtSize);
        ((ConstraintLayout.LayoutParams) xUnit3.getLayoutParams()).setMargins(0, 0, 0, txtSize);
        ((ConstraintLayout.LayoutParams) xUnit4.getLayoutParams()).setMargins(0, 0, 0, txtSize);
        /* ----------------------------------------------- */
    }

    /**
     * Styles the wind bubble chart, sets the Y axis top from the data and then builds the data. It
     * does nothing when wind_data is null.
     */
    private void initWindChart() {
        if (wind_data != null) {
            chart_wind.getDescription().setEnabled(false);

            chart_wind.setDrawGridBackground(false);

            chart_wind.setTouchEnabled(true);
            chart_wind.setDragEnabled(true);
            chart_wind.setScaleEnabled(true);

            chart_wind.setMaxVisibleValueCount(200);
            chart_wind.setPinchZoom(true);

            final YAxis yl = chart_wind.getAxisLeft();
            yl.setTypeface(fonts.getRegular());
            yl.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            yl.setTextSize(getResources().getInteger(R.integer.chart_text_size));
            yl.enableGridDashedLine(4f, 2f, 0f);

            chart_wind.getAxisRight().setEnabled(false);
            final XAxis xl = chart_wind.getXAxis();
            xl.setPosition(XAxis.XAxisPosition.BOTTOM);
            xl.setTypeface(fonts.getRegular());
            xl.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            xl.setDrawGridLines(false);
            // Forcing ten labels spaces them evenly across the axis instead of placing them at
            // whole entry positions.
            xl.setLabelCount(10, true);
            xl.setValueFormatter(ChartForecastActivity.this);
            xl.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            chart_wind.getDescription().setEnabled(false);
            // This runs after setScaleEnabled(true) above, so scaling ends up disabled.
            chart_wind.setScaleEnabled(false);


            Legend l = chart_wind.getLegend();

            // Zero sizes and a large negative x offset keep the legend out of view. Every chart in
            // this activity uses the same legend settings.
            l.setMaxSizePercent(0f);
            l.setFormSize(0f);
            l.setFormToTextSpace(0f);
            l.setTextSize(0f);
            l.setXOffset(-1500f);

            // Give empty bubbles a minimal size and find the highest wind value
            float maxWind = 0f;
            for (BubbleEntry bubbleEntry : wind_data) {
                // A bubble of size zero would draw with no radius, so it is given a minimal size
                // of 0.5.
                if (bubbleEntry.getSize() == 0f) {
                    bubbleEntry.setSize(0.5f);
                }

                // maxWind starts at 0, so an empty or all-negative list leaves it at 0 and the
                // axis top at 4.
                if (bubbleEntry.getY() > maxWind) {
                    maxWind = bubbleEntry.getY();
                }
            }

            // Adds headroom above the highest point; for example, a peak of 12 gives an axis top
            // of 16.
            yl.setAxisMaximum(maxWind + 4f);

            initDataWindChart();
        }
    }

    /**
     * Wraps wind_data in a single bubble data set with whole-number labels, then fixes the x range
     * from the first and last entries.
     */
    private void initDataWindChart() {
        BubbleDataSet set1 = new BubbleDataSet(wind_data, "DS 1");
        set1.setDrawIcons(false);
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);

        ArrayList<IBubbleDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BubbleData data = new BubbleData(dataSets);
        data.setValueTypeface(fonts.getRegular());
        data.setValueTextSize(getResources().getInteger(R.integer.chart_text_size));
        data.setValueTextColor(Color.parseColor("#40515A"));
        data.setHighlightCircleWidth(1.5f);

        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Rounds the value the chart passes in to the nearest whole number; for example,
                // 7.6 becomes "8".
                return "" + Math.round(value);
            }
        });

        chart_wind.setData(data);

        try {
            // Entries are taken to be in x order. The maximum gets +1 so the last bubble sits
            // inside the axis: x from 0 to 23 gives an axis of 0 to 24. An empty list makes get(0)
            // throw, and the catch falls back to auto scaling.
            chart_wind.getXAxis().setAxisMinimum(wind_data.get(0).getX());
            chart_wind.getXAxis().setAxisMaximum(wind_data.get(wind_data.size() - 1).getX() + 1f);
        } catch (Exception e) {
            chart_wind.setAutoScaleMinMaxEnabled(true);
        }

        // At most ten x units show at once; the rest are reached by dragging.
        chart_wind.setVisibleXRangeMaximum(10);
    }

    /**
     * Called only in hourly mode. It configures nothing when uv_data is null.
     */
    private void initUvChart() {
        if (uv_data != null) {
            chart_uv.setDrawBarShadow(false);
            chart_uv.setDrawGridBackground(false);

            XAxis xAxis = chart_uv.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            xAxis.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            xAxis.setValueFormatter(this);
            xAxis.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            YAxis leftAxis = chart_uv.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setTypeface(fonts.getRegular());
            leftAxis.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            leftAxis.enableGridDashedLine(4f, 2f, 0f);
            leftAxis.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            chart_uv.getAxisRight().setEnabled(false);

            chart_uv.getDescription().setEnabled(false);

            Legend l = chart_uv.getLegend();

            l.setMaxSizePercent(0f);
            l.setFormSize(0f);
            l.setFormToTextSpace(0f);
            l.setTextSize(0f);
            l.setXOffset(-1500f);

            chart_uv.setScaleEnabled(false);

            initDataUvChart();
        }
    }

    private void initDataUvChart() {

        // If the chart already has a data set, this swaps in the list and notifies both the data
        // and the chart. Otherwise it builds the data fresh, as on the first call from onCreate.
        if (chart_uv.getData() != null &&
                chart_uv.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart_uv.getData().getDataSetByIndex(0);
            set1.setValues(uv_data);
            chart_uv.getData().notifyDataChanged();
            chart_uv.notifyDataSetChanged();

        } else {
            BarDataSet set1;

            // One bar color per UV index level
            ArrayList<Integer> col_color = new ArrayList<Integer>();
            // Builds one color per entry, in entry order. Each Y value takes the color of the
            // first bound it does not exceed (2, 5, 7, 10, or above). For example, a UV of 6 fails
            // <= 5, passes <= 7 and takes the third color.
            for (BarEntry e : uv_data) {
                if (e.getY() <= 2) {
                    col_color.add(Color.parseColor("#009966"));
                } else if (e.getY() <= 5) {
                    col_color.add(Color.parseColor("#FFDE33"));
                } else if (e.getY() <= 7) {
                    col_color.add(Color.parseColor("#FF9933"));
                } else if (e.getY() <= 10) {
                    col_color.add(Color.parseColor("#CC0033"));
                } else {
                    col_color.add(Color.parseColor("#660099"));
                }
            }


            set1 = new BarDataSet(uv_data, "The year 2017");
            set1.setDrawValues(false);
            set1.setDrawIcons(false);

            // The list has exactly one color per entry, so each bar keeps the color of its own
            // band.
            set1.setColors(col_color);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            set1.setValueTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Each bar fills 0.6 of an x unit, which leaves a gap between bars.
            data.setBarWidth(0.6f);

            chart_uv.setData(data);

            // At most eight bars show at once; the rest scroll.
            chart_uv.setVisibleXRangeMaximum(8);
        }
    }

    /**
     * Styles the humidity bar chart with a fixed Y axis from 0 to 100. It configures nothing when
     * humidity_data is null.
     */
    private void initHumidityChart() {
        if (humidity_data != null) {
            chart_humidity.setDrawBarShadow(false);
            chart_humidity.setDrawGridBackground(false);


            XAxis xAxis = chart_humidity.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            xAxis.setValueFormatter(this);
            xAxis.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            YAxis leftAxis = chart_humidity.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setTypeface(fonts.getRegular());
            leftAxis.setDrawGridLines(false);
            leftAxis.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            leftAxis.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(100f);
            leftAxis.mAxisRange = 20f;

            chart_humidity.getAxisRight().setEnabled(false);

            chart_humidity.getDescription().setEnabled(false);

            chart_humidity.setScaleEnabled(false);


            Legend l = chart_humidity.getLegend();

            l.setMaxSizePercent(0f);
            l.setFormSize(0f);
            l.setFormToTextSpace(0f);
            l.setTextSize(0f);
            l.setXOffset(-1500f);

            initDataHumidityChart();
        }
    }

    private void initDataHumidityChart() {

        // Uses the same reuse-or-build branch as initDataUvChart, with one data set.
        if (chart_humidity.getData() != null &&
                chart_humidity.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart_humidity.getData().getDataSetByIndex(0);
            set1.setValues(humidity_data);
            chart_humidity.getData().notifyDataChanged();
            chart_humidity.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            set1 = new BarDataSet(humidity_data, "The year");
            set1.setDrawValues(false);
            set1.setDrawIcons(false);

            // Two colors are given for the data set, so the bars alternate between them by index.
            set1.setColors(Color.parseColor("#6BB9E1"), Color.parseColor("#afdff7"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);


            chart_humidity.setData(data);

            chart_humidity.setVisibleXRangeMaximum(8);
        }
    }

    /**
     * Both temperature lists are required; if either one is null, the line chart is left
     * unconfigured.
     */
    private void initTempChart() {
        if (temp_line_avg_data != null && temp_line_feel_data != null) {
            chart_temp.setDrawGridBackground(false);

            XAxis xAxis = chart_temp.getXAxis();

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisLineColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.xAxis_line_color));
            xAxis.setAxisLineWidth(1f);
            xAxis.setLabelCount(10, true);
            xAxis.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            xAxis.setValueFormatter(this);
            xAxis.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            chart_temp.getAxisRight().setEnabled(false);

            YAxis leftAxis = chart_temp.getAxisLeft();
            leftAxis.enableGridDashedLine(4f, 2f, 0f);
            leftAxis.setTextColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.chart_text_color));
            leftAxis.setTextSize(getResources().getInteger(R.integer.chart_text_size));

            chart_temp.getDescription().setEnabled(false);

            chart_temp.setScaleEnabled(false);


            Legend l = chart_temp.getLegend();

            l.setMaxSizePercent(0f);
            l.setFormSize(0f);
            l.setFormToTextSpace(0f);
            l.setTextSize(0f);
            l.setXOffset(-1500f);

            // Set data line
            initDataTempChart();
        }
    }

    /**
     * set1 is the average or low series and set2 the feel or high series, matching the captions
     * onCreate sets for each mode. The refresh path relies on this index order.
     */
    private void initDataTempChart() {
        ArrayList<Entry> values = temp_line_avg_data;
        ArrayList<Entry> values2 = temp_line_feel_data;
        LineDataSet set1, set2;

        if (chart_temp.getData() != null &&
                chart_temp.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart_temp.getData().getDataSetByIndex(0);
            set1.setValues(values);

            // Expects the existing data to hold at least two sets, in the order they are added
            // below.
            set2 = (LineDataSet) chart_temp.getData().getDataSetByIndex(1);
            set2.setValues(values2);

            chart_temp.getData().notifyDataChanged();
            chart_temp.notifyDataSetChanged();


        } else {
            // create a dataset and give it a type

            set1 = new LineDataSet(values, "DataSet 1");

            set1.setDrawIcons(false);

            set1.setColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.line_temp_avg_color));
            set1.setCircleColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.line_temp_avg_color));
            set1.setCircleColorHole(ContextCompat.getColor(ChartForecastActivity.this, R.color.line_temp_avg_dot));
            set1.setLineWidth(1f);
            set1.setCircleRadius(4f);
            set1.setDrawValues(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);


            // create a dataset and give it a type
            set2 = new LineDataSet(values2, "DataSet 2");
            set2.setDrawIcons(false);

            set2.setColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.line_temp_real_color));
            set2.setCircleColor(ContextCompat.getColor(ChartForecastActivity.this, R.color.line_temp_real_color));
            set2.setCircleColorHole(ContextCompat.getColor(ChartForecastActivity.this, R.color.line_temp_real_dot));
            set2.setLineWidth(1f);
            set2.setCircleRadius(4f);
            set2.setDrawValues(false);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            // Daily mode recolors the second line to the same color string as the lineReal key set
            // in onCreate.
            if (!isHourChart) {
                set2.setColor(Color.parseColor("#B71C1C"));
                set2.setCircleColor(Color.parseColor("#B71C1C"));
                set2.setCircleColorHole(Color.parseColor("#E57373"));
            }

            // Only the first series gets a fill under its line.
            set1.setDrawFilled(true);
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(ChartForecastActivity.this, R.drawable.bg_temp_chart);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#f8a141"));
            }

            // Highlight crosshair lines are turned off for the first series only.
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2);

            // create a data object with the datasets
            LineData line1_data = new LineData(dataSets);

            // set data
            chart_temp.setData(line1_data);

            chart_temp.setVisibleXRangeMaximum(10);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button closes the activity. The call to super still runs afterward, and its
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // X axis labels: hour of day for the hourly chart, date offset from current_time otherwise
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String valTime = "";
        if (isHourChart) {
            // Axis values count hours and wrap at 24. For example, 27.4 rounds to 27 and shows
            // "3h".
            valTime = Math.round(value) % 24 + "h";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(current_time);
            // Axis values count days from current_time. For example, a value of 2 adds two days
            // and shows that date as MM/dd; Calendar handles month and year boundaries.
            c.add(Calendar.DATE, Math.round(value));
            valTime = simpleDateFormat.format(c.getTimeInMillis());
        }
        return valTime;
    }

    @OnClick(R.id.imgBack)
    void imgBackOnClick() {
        // The layout's back image behaves like the system back button.
        onBackPressed();
    }
}
