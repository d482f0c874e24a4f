/*
 * Hosts the weather pages. reloadLocations reads every saved row and rebuilds the pager adapter
 * and the drawer list together. It runs again after the city, settings and search screens report
 * changes, and when the drawer closes with isLocationListsChanged set. Selecting a page passes its
 * fragment's background id to change_background, which crossfades the image and hides the loading
 * overlay when the first image arrives. addLocation writes search picks to the database before
 * reloading. Pager positions, myLocationArrayList and locationIds line up index for index, because
 * all three come from the same query loop.
 */
package com.zendenix.sudo.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zendenix.sudo.R;
import com.zendenix.sudo.adapters.HomeViewpagerAdapter;
import com.zendenix.sudo.ads.AdsUtil;
import com.zendenix.sudo.asynctask.LoadLargeImageAsyncTask;
import com.zendenix.sudo.fragments.HomeItemFragment;
import com.zendenix.sudo.fragments.NavigationFragment;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.GetDataAlarmManager;
import com.zendenix.sudo.utils.MyLocationUtil;
import com.zendenix.sudo.utils.MyUtils;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

/**
 * One page per saved location (table Location, in position order), with the drawer listing the same
 * places. Every other screen returns here; their results reload the pages.
 */
public class HomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request codes told apart in onActivityResult; the search request code comes from
     * NavigationFragment instead.
     */
    private static final int REQUEST_CITY = 125;
    public static final int REQUEST_SETTING = 142;

    /**
     * Set by the drawer after a removal or a move; the pages are reloaded when the drawer closes.
     */
    public static boolean isLocationListsChanged = false;

    @BindView(R.id.txtWelcome)
    TextView txtWelcome;
    @BindView(R.id.imgList)
    ImageView imgList;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.homeViewpager)
    ViewPager homeViewpager;
    @BindView(R.id.homeTabLayout)
    TabLayout homeTabLayout;
    @BindView(R.id.bg_transition_1)
    ImageView bg_transition_1;
    @BindView(R.id.bg_transition_2)
    ImageView bg_transition_2;
    @BindView(R.id.myModal)
    View myModal;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    /**
     * Parallel lists filled by reloadLocations. Entry i of each belongs to pager page i, and
     * locationIds holds the table's id column for the adapter.
     */
    private ArrayList<MyLocation> myLocationArrayList = new ArrayList<>();
    private ArrayList<Integer> locationIds = new ArrayList<>();
    private HomeViewpagerAdapter homeViewpagerAdapter;
    private NavigationFragment navigationFragment;
    private SharedPreferences preferences;
    /**
     * Resource id of the background shown or loading now. 0 means none yet, and change_background
     * ignores a request equal to it.
     */
    private int current_background = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The greeting reads "name" from this file, with an empty default.
        preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigationFragment);
        // The loading overlay shows unless the caller passes show_loading false. It stays up until
        // change_background gets its first bitmap.
        myModal.setVisibility(getIntent().getBooleanExtra("show_loading", true) ? View.VISIBLE : View.GONE);
        txtWelcome.setText(MyUtils.getWelcomeByHour(this, preferences.getString("name", "")));
        StatusBarCompat.translucentStatusBar(this, true);

        homeViewpager.addOnPageChangeListener(this);
        homeTabLayout.setupWithViewPager(homeViewpager);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // The flag is cleared before reloading, so a later close without drawer edits does
                // not rebuild again. The page shown is the one NavigationFragment last
                // long-pressed.
                if (isLocationListsChanged) {
                    isLocationListsChanged = false;
                    reloadLocations(navigationFragment.getCurrent_longclick());
                }
            }
        });
        // Starts on the first page; reloadLocations does not move the pager for 0.
        reloadLocations(0);
        new GetDataAlarmManager(this).setAlarmUpdate();
    }

    /**
     * Reads table Location in position order (id and position from their columns, as CityActivity
     * does), rebuilds the pages and the drawer list, then shows the page at selected.
     */
    private void reloadLocations(int selected) {
        myLocationArrayList.clear();
        locationIds.clear();
        // Cleared before the loop and set again only if some row reports isDefault, so removing
        // the default row leaves it false.
        MyApplication.HAS_CURRENT_LOCATION = false;
        Gson gson = new Gson();
        SQLiteDatabase database = DatabaseUtils.openDatabase(this);
        Cursor cursor = database.rawQuery("SELECT id, location_info, position FROM Location ORDER BY position ASC", null);
        while (cursor.moveToNext()) {
            MyLocation myLocation = gson.fromJson(cursor.getString(1), MyLocation.class);
            myLocation.setLocation_id(cursor.getInt(0));
            myLocation.setPosition(cursor.getInt(2));
            if (myLocation.isDefault()) MyApplication.HAS_CURRENT_LOCATION = true;
            locationIds.add(cursor.getInt(0));
            myLocationArrayList.add(myLocation);
        }
        cursor.close();
        // A fresh adapter is built on each reload, so getCurrentFragment only finds fragments this
        // new adapter has created.
        homeViewpagerAdapter = new HomeViewpagerAdapter(getSupportFragmentManager(), locationIds, myLocationArrayList);
        homeViewpager.setAdapter(homeViewpagerAdapter);
        navigationFragment.setItems(myLocationArrayList);
        // Zero and out-of-range values leave the pager where setAdapter put it. For example, with
        // three rows a selected of 3 is ignored.
        if (selected > 0 && selected < myLocationArrayList.size()) homeViewpager.setCurrentItem(selected, false);
    }

    public HomeItemFragment getCurrentFragment() {
        if (homeViewpagerAdapter == null) return null;
        // Looks up by pager position in the adapter's sparse array, so it returns null for a page
        // whose fragment has not been created yet.
        return homeViewpagerAdapter.getItemFragmentLongSparseArray().get(homeViewpager.getCurrentItem());
    }

    /**
     * Fades the new weather background in over the old one, then keeps it in imgBackground.
     */
    public void change_background(final int bg_resid) {
        // 0 means the page has no background yet, and an equal id would only repeat the same fade.
        if (bg_resid == 0 || bg_resid == current_background) return;
        current_background = bg_resid;
        MyApplication.current_background_weather = bg_resid;
        Integer statusColor = MyApplication.colorsHashMap.get(bg_resid);
        // The status bar tint changes only when the color map has an entry for this background;
        // otherwise the previous tint stays.
        if (statusColor != null) StatusBarCompat.setStatusBarColor(this, statusColor);
        new LoadLargeImageAsyncTask(this, new LoadLargeImageAsyncTask.OnImageLoadCompletedListener() {
            @Override
            public void onBackgroundLoaded(final Bitmap bitmap) {
                // Drops the result if a newer background was requested while this one loaded.
                // Swiping quickly from A to B to C makes B's bitmap arrive with current_background
                // already set to C.
                if (bitmap == null || bg_resid != current_background || isFinishing()) return;
                // bg_transition_1 holds the old image fully opaque while bg_transition_2 fades the
                // new bitmap from 0 to 1 over 500 ms. When the fade ends, imgBackground takes the
                // bitmap and both layers are emptied.
                bg_transition_1.setImageDrawable(imgBackground.getDrawable());
                bg_transition_1.setAlpha(1f);
                bg_transition_2.setImageBitmap(bitmap);
                bg_transition_2.setAlpha(0f);
                bg_transition_2.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        imgBackground.setImageBitmap(bitmap);
                        bg_transition_1.setImageDrawable(null);
                        bg_transition_2.setImageDrawable(null);
                    }
                });
                // Hides the overlay as soon as the first background arrives, without waiting for
                // the fade to end.
                myModal.setVisibility(View.GONE);
            }
        }).execute(bg_resid);
    }

    public void updateNavigation(MyLocation myLocation) {
        navigationFragment.updateLocation(myLocation);
    }

    public void hideNavigation() {
        drawer.closeDrawer(GravityCompat.START);
    }

    public void moveToViewpager(int position) {
        // Closes the drawer first, so the page change happens behind the closing drawer.
        hideNavigation();
        homeViewpager.setCurrentItem(position);
    }

    @OnClick(R.id.imgNav)
    void toggleNav() {
        if (drawer.isDrawerOpen(GravityCompat.START)) hideNavigation();
        else drawer.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.imgList)
    void imgListOnClick() {
        startActivityForResult(new Intent(this, CityActivity.class), REQUEST_CITY);
    }

    @OnClick(R.id.imgShare)
    void imgShareOnClick() {
        HomeItemFragment fragment = getCurrentFragment();
        // Nothing is shared until the current page has a fragment and that fragment has a loaded
        // body.
        if (fragment == null || fragment.getBody() == null) return;
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra(ShareActivity.EXTRA_BACKGROUND_ID, fragment.getMyBackground());
        intent.putExtra(ShareActivity.EXTRA_WEATHER_DATA, fragment.getBody().getCurrent_observation());
        intent.putExtra(ShareActivity.EXTRA_FORECAST_STRING, fragment.getForecast_string());
        startActivity(intent);
    }

    @OnClick(R.id.imgSetting)
    void setting() {
        startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
    }

    /**
     * Lets the user change the greeted name, at most 15 characters as on the first run.
     */
    @OnClick(R.id.clName)
    void clNameOnClick() {
        final EditText edtName = new EditText(this);
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        edtName.setText(preferences.getString("name", ""));
        new AlertDialog.Builder(this)
                .setTitle(R.string.introduce_enter_your_name)
                .setView(edtName)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Trimmed before saving. An empty name is stored as it is and passed on to
                        // the greeting.
                        String name = edtName.getText().toString().trim();
                        preferences.edit().putString("name", name).apply();
                        txtWelcome.setText(MyUtils.getWelcomeByHour(HomeActivity.this, name));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            // ismodify true means the city list was edited, so everything is rebuilt. Otherwise
            // only the chosen page is shown, defaulting to 0.
            if (data.getBooleanExtra("ismodify", false))
                reloadLocations(data.getIntExtra("selected_position", 0));
            else
                homeViewpager.setCurrentItem(data.getIntExtra("selected_position", 0));
        } else if (requestCode == REQUEST_SETTING && resultCode == Activity.RESULT_OK) {
            // Rebuilds every page at the current index so each picks up what the settings screen
            // changed.
            reloadLocations(homeViewpager.getCurrentItem());
        } else if (requestCode == NavigationFragment.REQUEST_SEARCH_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            // Position defaults to 1, the first slot after the default row.
            addLocation(data.getParcelableExtra("result_location"), data.getIntExtra("position", 1));
        } else if (requestCode == MyLocationUtil.RESULT_ENABLE_GPS_GOOGLE_API) {
            result_enable_gps(resultCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MyLocationUtil.REQUEST_GPS_PERMISSION) {
            // An empty grantResults, which Android returns for an interrupted request, counts as
            // denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            result_enable_gps(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        }
    }

    private void result_enable_gps(int resultCode) {
        // Only the fragment at pager index 0 receives the outcome. If that fragment has not been
        // created, the result is dropped.
        HomeItemFragment first = homeViewpagerAdapter.getItemFragmentLongSparseArray().get(0);
        if (first != null) first.result_enable_gps(resultCode);
    }

    /**
     * Saves a place picked in search as CityActivity does: a duplicate place is refused, position 0
     * replaces the default row, any other place goes in at position 1 with the rest shifted down.
     */
    private void addLocation(Location loc, int position) {
        // The default row is skipped, so a pick that matches the current-location place is still
        // accepted.
        for (MyLocation myLocation : myLocationArrayList) {
            if (!myLocation.isDefault() && myLocation.getPlace_id() != null
                    && myLocation.getPlace_id().equals(loc.getPlace_id())) {
                Toast.makeText(this, getString(R.string.city_is_exist, myLocation.getCity()), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        MyLocation myLocation = new MyLocation();
        myLocation.setPlace_id(loc.getPlace_id());
        myLocation.setLat(loc.getLat());
        myLocation.setLng(loc.getLng());
        myLocation.setCity(loc.getCity());
        myLocation.setCountry(loc.getCountry());
        myLocation.setForecast_txt(getString(R.string.city_updating));
        // A new row starts with the updating text and weather "unknown" in its stored JSON.
        myLocation.setWeather("unknown");
        myLocation.setPosition(position);
        myLocation.setDefault(position == 0);

        ContentValues contentValues = new ContentValues();
        contentValues.put("location_info", new Gson().toJson(myLocation));
        contentValues.put("position", position);
        // The boolean is bound by SQLite as 1 or 0, matching the isDefault = 0 and isDefault = 1
        // tests below.
        contentValues.put("isDefault", position == 0);
        SQLiteDatabase database = DatabaseUtils.openDatabase(this);
        // The shift and the insert run in one transaction, so a failure between them cannot leave
        // two rows with the same position.
        database.beginTransaction();
        try {
            if (position != 0) {
                // Example with position 1: non-default rows at positions 1 and 2 move to 2 and 3,
                // and the new row takes 1.
                database.execSQL("UPDATE Location SET position = position + 1 WHERE isDefault = 0");
                database.insert("Location", null, contentValues);
            } else if (database.update("Location", contentValues, "isDefault = 1", null) == 0) {
                database.insert("Location", null, contentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Shows page 0 for a new default row and page 1 otherwise.
        reloadLocations(position == 0 ? 0 : 1);
    }

    @Override
    public void onPageSelected(int position) {
        HomeItemFragment fragment = getCurrentFragment();
        // If the fragment at the newly selected index has not been created yet, the background
        // stays as it is.
        if (fragment != null) change_background(fragment.getMyBackground());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed are the
        // full-screen ad and the default back handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            hideNavigation();
        } else {
            AdsUtil.getInstance().showFullAds();
            super.onBackPressed();
        }
    }
}
