/*
 * Shows the weather page for one saved location. It reads the location from its arguments, shows a
 * spinner and starts a fresh weather request. Coordinates come from a device fix on the default
 * page at position 0, from a place-id geocode when they are missing, or are used as stored. A
 * cached response is loaded at the same time. Every accepted ApiResponse is kept in body, drawn by
 * initView into the header and three recycler lists, and passed to HomeActivity. Tapping the
 * forecast text or the chart labels opens other activities, and chart series go through static
 * MyApplication fields.
 */
package com.zendenix.sudo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.facebook.ads.NativeAdView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.location.LocationListener;
import com.zendenix.sudo.R;
import com.zendenix.sudo.activities.ChartForecastActivity;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.activities.TendayForecastActivity;
import com.zendenix.sudo.adapters.DayAdapter;
import com.zendenix.sudo.adapters.ForecastAdapter;
import com.zendenix.sudo.adapters.HourlyAdapter;
import com.zendenix.sudo.ads.AdsUtil;
import com.zendenix.sudo.asynctask.CacheLocationDataAsyncTask;
import com.zendenix.sudo.asynctask.LoadDataAsyncTask;
import com.zendenix.sudo.asynctask.UpdateNotifyAndWidgetAsyncTask;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.models.DayDetailForecast;
import com.zendenix.sudo.models.DayForecast;
import com.zendenix.sudo.models.HourlyForecast;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.models.SunPhase;
import com.zendenix.sudo.models.TenDayForecastItem;
import com.zendenix.sudo.models.WeatherDetail;
import com.zendenix.sudo.myInterfaces.OnCacheDataAsyncTaskListener;
import com.zendenix.sudo.myInterfaces.OnCacheLocationDataCompleteListener;
import com.zendenix.sudo.rest.GoogleMapApi;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.rest.WeatherApi;
import com.zendenix.sudo.rest.google_map_response.GoogleGeocodeResponse;
import com.zendenix.sudo.rest.google_map_response.LocationResponse;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyLocationUtil;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for every weather call, as the listener for the cached-data task,
 * and as the LocationListener for device fixes. All three routes end in initView.
 */
public class HomeItemFragment extends Fragment implements Callback<ApiResponse>, OnCacheDataAsyncTaskListener, LocationListener {
    /**
     * Argument keys that newInstance writes and onCreateView reads back. They must stay in step.
     */
    private final static String EXTRA_LOCATION = "location";
    private final static String EXTRA_LOCATION_ID = "location_id";
    private final static String EXTRA_POS = "position";
    /**
     * These lists are handed to the adapters once in onCreateView. The init*Rcv methods clear and
     * refill these same list objects and then notify, rather than assigning new lists.
     */
    private ArrayList<HourlyForecast> hourlyForecastArrayList;
    private ArrayList<WeatherDetail> weatherDetailArrayList;
    private ArrayList<DayForecast> dayForecastArrayList;
    private HourlyAdapter hourlyAdapter;
    private ForecastAdapter detailForecastAdapter;
    private DayAdapter dayAdapter;
    private MyLocation mLocation;
    private int myLocationId;
    /**
     * Stays -1 until the arguments are read. Position 0 gets device location when its location is
     * the default one, and a successful cache write on page 0 also refreshes the notification and
     * widget.
     */
    private int position = -1;
    /**
     * Drawable id chosen in initView for the current icon and time of day. It is 0 before any data
     * arrives or when no drawable matches.
     */
    private int myBackground = 0;
    /**
     * Day or night forecast text last shown in txtForecast, or "Not Available".
     */
    private String forecast_string;
    @BindView(R.id.swipeRefreshHome)
    MaterialRefreshLayout swipeRefreshHome;
    @BindView(R.id.rcv_today_forecast)
    RecyclerView rcv_today_forecast;
    @BindView(R.id.rcv_tenday_forecast)
    RecyclerView rcv_tenday_forecast;
    @BindView(R.id.rcv_weather_detail)
    RecyclerView rcv_weather_detail;
    @BindView(R.id.txtDayofWeek)
    TextView txtDayofWeek;
    @BindView(R.id.txtCity)
    TextView txtCity;
    @BindView(R.id.txtDesc)
    TextView txtDesc;
    @BindView(R.id.txtCurrentTemp)
    TextView txtCurrentTemp;
    @BindView(R.id.txtForecast)
    TextView txtForecast;
    @BindView(R.id.txtMaxTemp)
    TextView txtMaxTemp;
    @BindView(R.id.txtMinTemp)
    TextView txtMinTemp;
    @BindView(R.id.llWeatherDetail)
    LinearLayout llWeatherDetail;
    @BindView(R.id.viewContainer)
    ConstraintLayout viewContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtTendayChart)
    TextView txtTendayChart;
    @BindView(R.id.mAdBanner)
    LinearLayout adContainer;
    @BindView(R.id.txtChartWeek)
    TextView txtChartWeek;
    @BindView(R.id.txtChartHour)
    TextView txtChartHour;
    @BindView(R.id.imgChart)
    ImageView imgChart;
    /**
     * Latest response from the network or the cache, or null until one arrives. imgNextOnClick
     * does nothing while it is null, and the chart handlers read its lists directly.
     */
    private ApiResponse body;
    private CurrentObservation current_forecast;
    private UnitConverter converter;
    private View mView;
    private SunPhase sun_phase;
    /**
     * Each new weather call replaces this reference, so onDestroy cancels only the most recent
     * one.
     */
    private Call<ApiResponse> weather_request;
    private Call<GoogleGeocodeResponse> request_geo;
    private WeatherApi weatherApi;
    /**
     * Created only for the default page at position 0. On every other page it stays null, and the
     * lifecycle methods check for that.
     */
    private MyLocationUtil myLocationUtil;
    private GoogleMapApi googleGeocodeApi;
    /**
     * Kept so onDestroy can cancel a place-id lookup that is still pending.
     */
    private Call<GoogleGeocodeResponse> geoByPlaceId_request;

    /**
     * The location travels as a Parcelable in the arguments bundle, so the system can rebuild the
     * fragment with the same data.
     */
    public static HomeItemFragment newInstance(int arr_pos, int locationId, MyLocation mLocation) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LOCATION, mLocation);
        args.putInt(EXTRA_LOCATION_ID, locationId);
        args.putInt(EXTRA_POS, arr_pos);
        HomeItemFragment fragment = new HomeItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view must be inflated and bound before any @BindView field is used, including by
        // initData and addFonts below.
        mView = inflater.inflate(R.layout.fragment_home_item, container, false);
        ButterKnife.bind(this, mView);
        // Fills the banner container with a native ad slot that is full width and 132 high.
        AdsUtil.getInstance().showNativeAds(
                adContainer,
                NativeAdView.Type.HEIGHT_120,
                AdsUtil.getInstance().fb_native,
                new AdSize(AdSize.FULL_WIDTH, 132),
                AdsUtil.getInstance().admob_native);

        // These values have to be read before initData, which branches on position and mLocation.
        // Without arguments the code only logs, and position keeps -1.
        if (getArguments() != null) {
            mLocation = getArguments().getParcelable(EXTRA_LOCATION);
            myLocationId = getArguments().getInt(EXTRA_LOCATION_ID);
            position = getArguments().getInt(EXTRA_POS);
        } else {
            Log.e("REQUIRED_LOCATION", "REQUIRED");
        }
        // Turning off nested scrolling on the three lists lets the outer refresh layout handle
        // scrolling as a whole.
        rcv_weather_detail.setNestedScrollingEnabled(false);
        rcv_tenday_forecast.setNestedScrollingEnabled(false);
        rcv_today_forecast.setNestedScrollingEnabled(false);

        // The converter is needed by initView, which runs later from the network or cache
        // callbacks.
        converter = UnitConverter.getInstance(getActivity());
        // The requests started here answer through Retrofit callbacks on the main thread after
        // onCreateView returns. So the lists and adapters created below exist by the time a
        // Retrofit response reaches initView.
        initData();
        addFonts();

        swipeRefreshHome.setSunStyle(true);
        swipeRefreshHome.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // With no coordinates there is nothing to request, so pull-to-refresh just stops.
                // Otherwise a new call replaces weather_request, and onResponse ends the refresh
                // animation.
                if (mLocation.getLat() == null || mLocation.getLng() == null) {
                    swipeRefreshHome.finishRefresh();
                } else {
                    weather_request = weatherApi.getWeatherData(
                            mLocation.getLat(),
                            mLocation.getLng(),
                            MyApplication.WU_LANGUAGE);
                    weather_request.enqueue(HomeItemFragment.this);
                }
            }
        });

        dayForecastArrayList = new ArrayList<>();
        hourlyForecastArrayList = new ArrayList<>();
        weatherDetailArrayList = new ArrayList<>();

        // The ten-day list scrolls vertically, the hourly list is a horizontal strip, and the
        // detail grid has 4 columns. The eight detail tiles therefore fill two rows.
        rcv_tenday_forecast.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dayAdapter = new DayAdapter(getActivity(), dayForecastArrayList);
        rcv_tenday_forecast.setAdapter(dayAdapter);

        hourlyAdapter = new HourlyAdapter(getActivity(), hourlyForecastArrayList);
        rcv_today_forecast.setAdapter(hourlyAdapter);
        rcv_today_forecast.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        detailForecastAdapter = new ForecastAdapter(getActivity(), weatherDetailArrayList);
        rcv_weather_detail.setAdapter(detailForecastAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rcv_weather_detail.setLayoutManager(gridLayoutManager);

        // The touch listeners need the bound views, so they are attached last.
        addEvents();


        return mView;
    }

    /**
     * Each handler gives press feedback. ACTION_DOWN shrinks the view to 90% about its centre over
     * 500 ms and fillAfter holds that size. UP or CANCEL scales it back. Only UP runs the action,
     * so a cancelled gesture opens nothing. Returning true consumes the gesture, so the view keeps
     * getting its later events.
     */
    private void addEvents() {
        if (llWeatherDetail != null && txtChartHour != null && txtChartWeek != null) {


            // Touching the detail block animates txtForecast, not the block, and on release opens
            // the ten-day detail screen just as a click on txtForecast does.
            llWeatherDetail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        scaleAnimation.setFillAfter(true);
                        txtForecast.startAnimation(scaleAnimation);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        scaleAnimation.setFillAfter(true);
                        txtForecast.startAnimation(scaleAnimation);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgNextOnClick();

                    }
                    return true;
                }
            });

            // Releasing on the hour label opens the hourly chart, the same as imgChart.
            txtChartHour.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        scaleAnimation.setFillAfter(true);
                        txtChartHour.startAnimation(scaleAnimation);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        scaleAnimation.setFillAfter(true);
                        txtChartHour.startAnimation(scaleAnimation);
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        openHourForecastChart();

                    }
                    return true;
                }
            });

            // Releasing on the week label opens the ten-day chart, the same as txtTendayChart and
            // imageView9.
            txtChartWeek.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        scaleAnimation.setFillAfter(true);
                        txtChartWeek.startAnimation(scaleAnimation);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        scaleAnimation.setFillAfter(true);
                        txtChartWeek.startAnimation(scaleAnimation);
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        tenDayChart();

                    }
                    return true;
                }
            });

        }

    }

    /**
     * The large current temperature uses the thin face, and the max and min labels use the light
     * face. The other labels use the regular face.
     */
    private void addFonts() {
        MyFonts fonts = MyFonts.getInstance();
        txtCity.setTypeface(fonts.getRegular());
        txtDesc.setTypeface(fonts.getRegular());
        txtCurrentTemp.setTypeface(fonts.getThin());
        txtMinTemp.setTypeface(fonts.getLight());
        txtMaxTemp.setTypeface(fonts.getLight());
        txtForecast.setTypeface(fonts.getRegular());
        txtDayofWeek.setTypeface(fonts.getRegular());
        txtChartHour.setTypeface(fonts.getRegular());
        txtTendayChart.setTypeface(fonts.getRegular());
        // A TextView runs a marquee only while selected, so this starts the city name scrolling if
        // the layout sets marquee ellipsizing.
        txtCity.setSelected(true);
    }

    /**
     * The content stays hidden behind the spinner until initView succeeds. Coordinates come from
     * one of three routes. The default page at position 0 uses a device fix followed by reverse
     * geocoding. Stored coordinates go straight to the weather service. Otherwise a place-id
     * lookup fills in the coordinates first.
     */
    private void initData() {
        DoubleBounce doubleBounce = new DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        doubleBounce.setColor(ContextCompat.getColor(getActivity(), R.color.spinkit_color));
        progressBar.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);
        MyApi myApi = MyApi.getInstance();
        weatherApi = myApi.getWeatherApi();

        // Only this branch creates myLocationUtil. A fix arrives later through onLocationChanged.
        if (position == 0 && mLocation.isDefault()) {
            myLocationUtil = new MyLocationUtil(getActivity(), this);
            myLocationUtil.request_location();
        } else {
            if (mLocation.getLat() != null && mLocation.getLng() != null) {
                // coordinates are known, request the weather directly
                weather_request = weatherApi.getWeatherData(mLocation.getLat(), mLocation.getLng(), MyApplication.WU_LANGUAGE);
                weather_request.enqueue(this);
            } else {
                if (mLocation.getPlace_id() == null) {
                    Toast.makeText(getActivity(), "Something went wrong, please try to remove and add the location back", Toast.LENGTH_SHORT).show();
                    // This early return also skips the cache load at the end of the method, so the
                    // page keeps its spinner.
                    return;
                }
                googleGeocodeApi = MyApi.getInstance().getGoogleGeocodeApi();
                geoByPlaceId_request = googleGeocodeApi.getGeoByPlaceId(mLocation.getPlace_id(), MyApi.GOOGLEMAP_WEBSERVICE_API);

                geoByPlaceId_request.enqueue(new Callback<GoogleGeocodeResponse>() {
                    @Override
                    public void onResponse(Call<GoogleGeocodeResponse> call, Response<GoogleGeocodeResponse> response) {

                        GoogleGeocodeResponse body = response.body();
                        // An error status carries no body, and it is told like a failed lookup.
                        if (body != null && body.getStatus().equals("OK")) {
                            // The first geocode result is taken, and its coordinates are written
                            // into mLocation before the weather request uses them.
                            LocationResponse locationResponse = body.getResults().get(0);
                            mLocation.setLat(locationResponse.getLocation().getLat());
                            mLocation.setLng(locationResponse.getLocation().getLng());
                            weather_request = weatherApi.getWeatherData(mLocation.getLat(), mLocation.getLng(), MyApplication.WU_LANGUAGE);
                            weather_request.enqueue(HomeItemFragment.this);

                        } else
                            Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<GoogleGeocodeResponse> call, Throwable t) {
                        Log.e("google_map_err", "Google map service not working");
                        // A cancel from onDestroy lands here after the page is gone.
                        if (isAdded())
                            Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }


        }


        // The cached response is loaded while the network call is in flight. Whichever finishes
        // reaches initView, and a later result redraws over an earlier one.
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask(getActivity(), this);
        loadDataAsyncTask.execute(myLocationId);
    }

    /**
     * The refresh animation is ended 2 s after any response, even an error one. The isAdded check
     * covers the page being detached during that delay.
     */
    @Override
    public void onResponse(Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded())
                    swipeRefreshHome.finishRefresh();
            }
        }, 2000);

        // A null body, such as from an HTTP error, is ignored. An error object in the body is only
        // logged.
        if (response.body() != null)
            if (response.body().getError() == null) {
                body = response.body();
                Log.e("HomeItemFragment", "DATA_LOADED");

                // Without an activity there is nothing to draw or cache. Body is still stored, so
                // onLoadCacheDataCompleted or a later initView call can use it.
                if (getActivity() != null) {
                    initView();
                    CacheLocationDataAsyncTask cache = new CacheLocationDataAsyncTask(myLocationId, getActivity(), body);
                    // The listener is attached before cache.execute further down, so completion is
                    // reported. Only page 0 pushes the new data to the notification and widget.
                    cache.setListener(new OnCacheLocationDataCompleteListener() {
                        @Override
                        public void onCacheLocationDataComplete() {
                            if (position == 0) {
                                Log.e("send_notify", "send");
                                new UpdateNotifyAndWidgetAsyncTask(getActivity()).execute();

                            }
                        }

                    });
                    // The navigation summary is copied onto mLocation before the cache task runs,
                    // so the cached location carries the same values.
                    current_forecast = body.getCurrent_observation();
                    mLocation.setLocation_id(myLocationId);
                    // The time zone id is taken from the observation's own calendar.
                    mLocation.setLocal_timezone(body.getCurrent_observation().getCalender().getTimeZone().getID());
                    mLocation.setForecast_txt(current_forecast.getWeather());
                    // The temperature is stored unconverted in Fahrenheit. The icon name is stored
                    // as the weather value.
                    mLocation.setTemp(current_forecast.getTemp_f());
                    mLocation.setWeather(current_forecast.getIcon());
                    // The host must be a HomeActivity, or this cast fails.
                    HomeActivity activity = (HomeActivity) getActivity();
                    activity.updateNavigation(mLocation);
                    cache.execute(mLocation);
                }
            } else {
                Log.e("response_err", response.body().getError().getDescription());
            }
    }

    /**
     * Both the network path and the cache path call this, so it must cope with running twice. The
     * isAdded and body checks make it a no-op before attach or before data exists.
     */
    public void initView() {
        if (isAdded() && body != null) {

            progressBar.setVisibility(View.GONE);

            current_forecast = body.getCurrent_observation();
            if (mLocation != null)
                txtCity.setText(mLocation.getCity());
            txtDesc.setText(current_forecast.getWeather());

            // The main temperature is converted with true. The max and min use false and append a
            // degree sign themselves. txtMaxTemp shows the heat index and txtMinTemp the dew
            // point.
            txtCurrentTemp.setText(converter.convertTempBySetting(current_forecast.getTemp_f(), true));
            txtMaxTemp.setText(converter.convertTempBySetting(current_forecast.getHeat_index_f(), false) + "\u00b0");
            txtMinTemp.setText(converter.convertTempBySetting(current_forecast.getDewpoint_f(), false) + "\u00b0");
            Calendar calendar = current_forecast.getCalender();
            ArrayList<DayDetailForecast> dayDetailForecastArrayList = body.getDayDetailForecast();
            // The hour comes from the observation's calendar, so it follows that calendar's time
            // zone rather than the device clock. For example, at 05:00 the forecast uses index 0
            // (day text) while the background uses bg_nt_<icon>. At 20:00 both use the night
            // choice.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Index 0 is the day text and index 1 the night text, so the list needs two entries.
            if (dayDetailForecastArrayList.size() > 1) {

                // daytime text before 18:00, night text afterwards
                if (converter.getTemp_unit().equals("°C"))
                    forecast_string = dayDetailForecastArrayList.get(hour < 18 ? 0 : 1).getFcttext_metric();
                else
                    forecast_string = dayDetailForecastArrayList.get(hour < 18 ? 0 : 1).getFcttext();
            } else forecast_string = "Not Available";

            // The text is also kept in forecast_string for getForecast_string.
            txtForecast.setText(forecast_string);

            // sun_phase must be set before initHourlyRcv and initDetailRcv, which both read it.
            sun_phase = body.getSun_phase();

            initHourlyRcv();
            initTendayRcv();
            initDetailRcv();

            // The day background covers 06:00–17:59 ("bg_<icon>"), otherwise "bg_nt_<icon>". This
            // window differs from the forecast text, which treats 00:00–17:59 as day.
            int resourceId =
                    MyUtils.getResourceId(
                            getActivity(),
                            (hour > 5 && hour < 18) ?
                                    "bg_" + current_forecast.getIcon() :
                                    "bg_nt_" + current_forecast.getIcon());
            // A result of 0 means no drawable has that name. The log always shows the bg_ form,
            // and 0 is still passed on as the background.
            if (resourceId == 0)
                Log.e("MISSING_RESOURCE", "bg_" + current_forecast.getIcon());

            // The background is shown only if this page is current, but it is stored either way.
            change_activity_background(resourceId);

            // Making the content visible is the last step, so a partly filled page is never shown.
            viewContainer.setVisibility(View.VISIBLE);

            Log.e("INIT_VIEW_SUCCESS", "" + position);
        }
    }

    /**
     * Builds eight tiles in a fixed order, which the 4-column grid shows as two rows. Feels-like,
     * visibility, wind and pressure are converted to the user's units with true. Humidity, UV and
     * the sun times are shown as the response gives them.
     */
    private void initDetailRcv() {
        weatherDetailArrayList.clear();
        String converted_temp = converter.convertTempBySetting(current_forecast.getFeelslike_f(), true);
        String converted_visibility = converter.convertVisibilityBySetting(current_forecast.getVisibility_mi(), true);
        String converted_wind = converter.convertWindBySetting(current_forecast.getWind_mph(), true);
        String converted_barometter = converter.convertBarometerBySetting(current_forecast.getPressure_in(), true);
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_feellike, "Feels like", converted_temp));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_humidity, "Humidity", current_forecast.getRelative_humidity()));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_visibility, "Visibility", converted_visibility));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_uv_index, "UV Index", current_forecast.getUV()));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_sunrise, "Sunrise", sun_phase.getSunrise()));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_sunset, "Sunset", sun_phase.getSunset()));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_wind, "Wind", converted_wind));
        weatherDetailArrayList.add(new WeatherDetail(R.drawable.ic_barometer, "Barometer", converted_barometter));
        detailForecastAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter's list object is refilled in place from the response's day list.
     */
    private void initTendayRcv() {
        dayForecastArrayList.clear();
        dayForecastArrayList.addAll(body.getDayForecast());
        dayAdapter.notifyDataSetChanged();
    }

    private void initHourlyRcv() {
        hourlyForecastArrayList.clear();
        hourlyForecastArrayList.addAll(body.getHourly_forecast());
        // The sun phase is given to the adapter before the notify, so rebinding rows can use the
        // new sunrise and sunset.
        hourlyAdapter.setSunPhase(sun_phase);
        hourlyAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike onResponse, the isAdded check is done before posting here. A page detached at failure
     * time never ends its refresh animation.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        if (isAdded())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshHome.finishRefresh();
                }
            }, 2000);

        if (t.getMessage() != null)
            Log.e("ERROR", t.getMessage());
        else
            Log.e("sth_went_wrong", "x");

    }

    public MyLocation getmLocation() {
        return mLocation;
    }

    public ApiResponse getBody() {
        return body;
    }

    /**
     * Cancelling a pending call makes Retrofit report it through onFailure. Both failure handlers
     * check isAdded before touching the UI.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weather_request != null)
            weather_request.cancel();
        if (geoByPlaceId_request != null)
            geoByPlaceId_request.cancel();

    }

    /**
     * Builds one TenDayForecastItem per day. The detail list holds day and night entries in turn,
     * so day i uses entries 2i and 2i+1. For example, 10 days with only 19 detail entries skip day
     * 9, because it needs index 19, leaving 9 items.
     */
    @OnClick(R.id.txtForecast)
    void imgNextOnClick() {
        if (body != null) {
            ArrayList<DayDetailForecast> dayDetailForecast = body.getDayDetailForecast();
            ArrayList<DayForecast> dayForecasts = body.getDayForecast();
            Intent intent = new Intent(getActivity(), TendayForecastActivity.class);
            ArrayList<TenDayForecastItem> dayForecastItems = new ArrayList<>();
            // each day needs a day and a night detail entry
            for (int i = 0; i < dayForecasts.size(); i++) {
                if (i * 2 + 1 < dayDetailForecast.size()) {
                    DayForecast simple_item = dayForecasts.get(i);

                    int day = simple_item.getDate().getCalendar().get(Calendar.DAY_OF_MONTH);
                    // Produces labels such as "<weekday>, 5 <monthname>", with the day of month
                    // taken from the date's calendar.
                    String time = simple_item.getDate().getWeekday() + ", " + day + " " + simple_item.getDate().getMonthname();
                    String desc;
                    // min holds the low and max holds the high, both unconverted Fahrenheit
                    // strings, passed in that order to TenDayForecastItem.
                    String min = simple_item.getLow().getFahrenheit();
                    String max = simple_item.getHigh().getFahrenheit();
                    DayDetailForecast day_detail = dayDetailForecast.get(i * 2);
                    DayDetailForecast night_detail = dayDetailForecast.get(i * 2 + 1);
                    // The text is imperial only when the unit setting is exactly "°F". Any other
                    // setting uses the metric text.
                    if (converter.getTemp_unit().equals("\u00b0F"))
                        desc = day_detail.getTitle() + " - " + day_detail.getFcttext() + "\n\n" +
                                night_detail.getTitle() + " - " + night_detail.getFcttext();
                    else
                        desc = day_detail.getTitle() + " - " + day_detail.getFcttext_metric() + "\n\n" +
                                night_detail.getTitle() + " - " + night_detail.getFcttext_metric();

                    TenDayForecastItem forecastItem = new TenDayForecastItem(simple_item.getIcon(), simple_item.getAvehumidity() + "%", time, desc, min, max);
                    dayForecastItems.add(forecastItem);
                }
            }

            // The list is stored as a Serializable extra, so TenDayForecastItem must be
            // serializable at run time.
            intent.putExtra("tenday_data", dayForecastItems);
            startActivity(intent);

        }

    }

    @OnClick(R.id.imgChart)
    void imgChartOnClick() {
        openHourForecastChart();
    }

    /**
     * Builds five hourly series keyed by hour. The intent carries only chart_type true, and the
     * chart screen gets the data from MyApplication's static fields set below. Times past midnight
     * are unwrapped: hours 22, 23, 0, 1 become x values 22, 23, 24, 25.
     */
    void openHourForecastChart() {
        ArrayList<Entry> temp_line_avg_data = new ArrayList<>();
        ArrayList<Entry> temp_line_feel_data = new ArrayList<>();
        ArrayList<BarEntry> humidity_data = new ArrayList<>();
        ArrayList<BarEntry> uv_data = new ArrayList<>();
        ArrayList<BubbleEntry> wind_data = new ArrayList<>();

        ArrayList<HourlyForecast> hourly_forecast = body.getHourly_forecast();
        int fixed_hour = 0;


        // A failed parse skips the rest of that hour. Series added before the failing step keep
        // the point, and later ones lack it.
        for (int i = 0; i < hourly_forecast.size(); i++)
            try {
                HourlyForecast forecast = hourly_forecast.get(i);
                int hour = Integer.parseInt(forecast.getHour());
                // keep the x axis increasing past midnight
                if (i > 0 && hour % 24 == 0) {
                    fixed_hour += 24;
                }
                hour = hour + fixed_hour;
                String temp_avg_converted = converter.convertTempBySetting(forecast.getTemp().getFahrenheit(), false);
                temp_line_avg_data.add(new Entry(hour, Float.parseFloat(temp_avg_converted)));
                String temp_feel_converted = converter.convertTempBySetting(forecast.getFeelslike().getFahrenheit(), false);
                temp_line_feel_data.add(new Entry(hour, Float.parseFloat(temp_feel_converted)));
                float humidity = Float.parseFloat(forecast.getHumidity());

                // Humidity is a stacked bar of the value and what remains of 100. For example, 65
                // gives [65, 35].
                float[] arr = {humidity, 100 - humidity};
                humidity_data.add(new BarEntry(hour, arr));
                float uvindex = Float.parseFloat(forecast.getUvi());
                // A UV index of 0 is plotted as 0.1.
                if (uvindex == 0) uvindex = 0.1f;
                uv_data.add(new BarEntry(hour, uvindex));
                float wind = Float.parseFloat(converter.convertWindBySetting(forecast.getWspd().getFahrenheit(), false));
                // The wind value is used for both the y position and the bubble size.
                wind_data.add(new BubbleEntry(hour, wind, wind));
            } catch (Exception e) {
            }

        MyApplication.temp_line_avg_data = temp_line_avg_data;
        MyApplication.temp_line_feel_data = temp_line_feel_data;
        MyApplication.humidity_data = humidity_data;
        MyApplication.uv_data = uv_data;
        MyApplication.wind_data = wind_data;
        Intent intent = new Intent(getActivity(), ChartForecastActivity.class);
        intent.putExtra("chart_type", true);

        startActivity(intent);
    }

    @OnClick(R.id.imageView9)
    void imageView9OnClick() {
        tenDayChart();
    }

    /**
     * Plots one point per day at x = 0, 1, 2, and so on. The series named avg gets each day's low,
     * and the series named feel gets its high. No UV series is built, so MyApplication.uv_data
     * keeps whatever was last set there.
     */
    @OnClick(R.id.txtTendayChart)
    void tenDayChart() {
        ArrayList<Entry> temp_line_avg_data = new ArrayList<>();
        ArrayList<Entry> temp_line_feel_data = new ArrayList<>();
        ArrayList<BarEntry> humidity_data = new ArrayList<>();
        ArrayList<BubbleEntry> wind_data = new ArrayList<>();
        // This local list is the response's day list and hides the adapter's field of the same
        // name.
        ArrayList<DayForecast> dayForecastArrayList = body.getDayForecast();

        for (int i = 0; i < dayForecastArrayList.size(); i++)
            try {
                DayForecast dayForecast = dayForecastArrayList.get(i);
                String temp_avg_converted = converter.convertTempBySetting(dayForecast.getLow().getFahrenheit(), false);
                temp_line_avg_data.add(new Entry(i, Float.parseFloat(temp_avg_converted)));
                String temp_feel_converted = converter.convertTempBySetting(dayForecast.getHigh().getFahrenheit(), false);
                temp_line_feel_data.add(new Entry(i, Float.parseFloat(temp_feel_converted)));
                float humidity = Float.parseFloat(dayForecast.getAvehumidity());

                float[] arr = {humidity, 100 - humidity};
                humidity_data.add(new BarEntry(i, arr));
                String converted_wind = converter.convertWindBySetting(dayForecast.getAvewind(), false);
                float wind = Float.parseFloat(converted_wind);
                wind_data.add(new BubbleEntry(i, wind, wind));
            } catch (Exception e) {
            }

        MyApplication.temp_line_avg_data = temp_line_avg_data;
        MyApplication.temp_line_feel_data = temp_line_feel_data;
        MyApplication.humidity_data = humidity_data;
        MyApplication.wind_data = wind_data;

        Intent intent = new Intent(getActivity(), ChartForecastActivity.class);
        intent.putExtra("chart_type", false);
        // The first day's time in milliseconds is sent along with chart_type false.
        intent.putExtra("current_day", dayForecastArrayList.get(0).getDate().getCalendar().getTimeInMillis());
        startActivity(intent);
    }

    /**
     * The id is always saved in myBackground, but the activity only switches backgrounds when this
     * fragment is its current page. getMyBackground hands the saved id out to callers.
     */
    private void change_activity_background(int bg_resid) {
        myBackground = bg_resid;
        HomeActivity activity = (HomeActivity) getActivity();
        if (isAdded() && equals(activity.getCurrentFragment())) {
            activity.change_background(myBackground);
        }
    }

    public int getMyBackground() {
        return myBackground;
    }

    public String getForecast_string() {
        return forecast_string;
    }

    /**
     * Null data means there was no cache, so the spinner stays until the network answers.
     * Otherwise the cached location replaces mLocation, and later network updates then write to
     * that object.
     */
    @Override
    public void onLoadCacheDataCompleted(MyLocation myLocation, ApiResponse data) {
        if (data == null) return;
        mLocation = myLocation;
        body = data;
        initView();
    }


    public void onFragmentScrolledStage() {
    }

    public int getPosition() {
        return position;
    }

    /**
     * Connects the location client on start, and onStop disconnects it only if it is connected.
     * Both do nothing on pages without myLocationUtil.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (myLocationUtil != null && myLocationUtil.getmGoogleApiClient() != null)
            myLocationUtil.getmGoogleApiClient().connect();
    }

    /**
     * A flag set on myLocationUtil means the user went to the settings to change the location
     * permission. The request is retried once on return, and the flag is cleared first so it does
     * not repeat.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (myLocationUtil != null && myLocationUtil.isWaiting_to_change_permission_on_setting()) {
            myLocationUtil.setWaiting_to_change_permission_on_setting(false);
            myLocationUtil.request_update_permission();
            Log.e("ONRESUME", "HELLO");
        }

    }



    @Override
    public void onStop() {
        super.onStop();
        if (myLocationUtil != null &&
                myLocationUtil.getmGoogleApiClient() != null &&
                myLocationUtil.getmGoogleApiClient().isConnected()) {
            myLocationUtil.getmGoogleApiClient().disconnect();
        }

    }

    /**
     * Stores the fix as coordinate strings and reverse-geocodes them as "lat,lng". City and
     * country come from the first result, and only then is the weather requested. A non-OK status,
     * empty results or a failed call ends the chain with no weather request.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLocation.setLat(location.getLatitude() + "");
        mLocation.setLng(location.getLongitude() + "");
        GoogleMapApi googleMapApi = MyApi.getInstance().getGoogleGeocodeApi();
        request_geo = googleMapApi.getGeo(mLocation.getLat() + "," + mLocation.getLng());
        request_geo.enqueue(new Callback<GoogleGeocodeResponse>() {
            @Override
            public void onResponse(Call<GoogleGeocodeResponse> call, @NonNull Response<GoogleGeocodeResponse> response) {
                GoogleGeocodeResponse body = response.body();
                if (body != null && body.getStatus().equals("OK")) {
                    if (body.getResults().size() != 0) {
                        com.zendenix.sudo.models.Location geoLocation = body.getResults().get(0).getLocation();
                        mLocation.setCity(geoLocation.getCity());
                        mLocation.setCountry(geoLocation.getCountry());
                        weather_request = weatherApi.getWeatherData(mLocation.getLat(), mLocation.getLng(), MyApplication.WU_LANGUAGE);
                        weather_request.enqueue(HomeItemFragment.this);
                    }
                }

            }

            @Override
            public void onFailure(Call<GoogleGeocodeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * RESULT_OK retries the location request. Any other code requests weather with whatever
     * coordinates mLocation already holds.
     */
    public void result_enable_gps(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {

            myLocationUtil.request_location();
        } else {
            if (mLocation != null) {
                weather_request = weatherApi.getWeatherData(mLocation.getLat(), mLocation.getLng(), MyApplication.WU_LANGUAGE);
                weather_request.enqueue(this);

            }
        }
    }


}
