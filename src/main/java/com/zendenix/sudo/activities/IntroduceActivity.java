/*
 * Runs a first-run setup screen. Once the "isInit" preference is set it goes straight to
 * HomeActivity; otherwise it asks for a name of at most 15 characters, then slides in a choice
 * between GPS and a search screen for picking a location. Either path stores a row in the Location
 * table, sets "isInit" and opens HomeActivity. MyLocationUtil makes the location requests, the
 * result handlers retry it, and the lifecycle methods connect and disconnect its Google API
 * client. Meanwhile two stacked background images pan and cross-fade in an endless loop driven by
 * start_bg_animator, whose current animator is kept so onDestroy can cancel it.
 */
package com.zendenix.sudo.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.zendenix.sudo.R;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyLocationUtil;
import com.zendenix.sudo.utils.MyUtils;

import java.util.Calendar;

public class IntroduceActivity extends AppCompatActivity implements com.google.android.gms.location.LocationListener {

    /**
     * Duration of one full pan of a background image across its own width; the cross-fade in
     * start_bg_animator usually begins before the pan reaches its end.
     */
    private static final long BACKGROUND_TRANSITION_TIME = 60000;
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 332;
    /**
     * Request code for SearchActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH_LOCATION = 135;
    /**
     * Created only on the uninitialized path of onCreate, so it stays null when the activity
     * forwards to HomeActivity; the lifecycle methods check for null for that reason.
     */
    private MyLocationUtil myLocationUtil;
    /**
     * Shake animation for the name panel, kept so a new shake does not start while one is still
     * running.
     */
    private ObjectAnimator ltr_effect;
    /**
     * The latest background pan animator; each cycle replaces it, so onDestroy cancels only the
     * one that is live.
     */
    private ValueAnimator bg_animator;
    /**
     * The "setting" preferences file that holds "name" and "isInit".
     */
    private SharedPreferences preferences;

    @BindView(R.id.containerName)
    ConstraintLayout containerName;
    @BindView(R.id.containerGps)
    ConstraintLayout containerGps;
    @BindView(R.id.containerSearch)
    ConstraintLayout containerSearch;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.txtHeader)
    TextView txtHeader;
    @BindView(R.id.txtDesc)
    TextView txtDesc;
    @BindView(R.id.txtNext)
    TextView txtNext;
    @BindView(R.id.txtBack)
    TextView txtBack;
    @BindView(R.id.bg_transition_1)
    ImageView bg_transition_1;
    @BindView(R.id.bg_transition_2)
    ImageView bg_transition_2;
    @BindView(R.id.txtGps)
    TextView txtGps;
    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.mainContainer)
    ConstraintLayout mainContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);

        // retrieve information about the user
        String name = preferences.getString("name", "");
        boolean isInit = preferences.getBoolean("isInit", false);

        // if application was initialized, then we need to go to Home activity
        if (isInit) {
            // On this path no layout is inflated and no views are bound, and finish() removes this
            // screen so Back from HomeActivity does not return here.
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_introduce);
            ButterKnife.bind(this);
            initFonts();
            background_effect();
            // A name saved by imgNextOnClick during an earlier launch that never finished choosing
            // a location is shown again.
            if (name.length() > 0)
                edtName.setText(name);
            edtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            edtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Enforces the 15-character limit while typing: extra text is cut off, the
                    // device vibrates for 200 ms, a toast explains, and the name panel shakes.
                    if (s.length() > 15) {

                        // make vibrator effect
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        // remove remaining characters and set new editText
                        s.delete(15, s.length());
                        // Both the delete and this setText call afterTextChanged again, but with
                        // 15 characters left this branch is skipped, so there is no recursion; the
                        // selection then moves the cursor to the end.
                        edtName.setText(s);
                        edtName.setSelection(s.length());

                        // show notification
                        Toast.makeText(IntroduceActivity.this, getString(R.string.introduce_name_required), Toast.LENGTH_SHORT).show();
                        if (ltr_effect == null || !ltr_effect.isRunning()) {

                            // Shake: three 200 ms passes between -50 and +50 px (the first run
                            // plus two reversed repeats) end at +50, so onAnimationEnd eases the
                            // panel from 50 back to 0 over 100 ms.
                            ltr_effect = ObjectAnimator.ofFloat(containerName, "translationX", -50, 50).setDuration(200);
                            ltr_effect.setRepeatMode(ValueAnimator.REVERSE);
                            ltr_effect.setRepeatCount(2);
                            ltr_effect.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ObjectAnimator.ofFloat(containerName, "translationX", 50, 0).setDuration(100).start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            ltr_effect.start();
                        }
                    }
                }
            });
            edtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Fires on an Enter key event or on the keyboard's Done action, and advances
                    // to the location step 500 ms later after hiding the cursor.
                    if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                edtName.setCursorVisible(false);
                                imgNextOnClick();
                            }
                        };
                        new Handler().postDelayed(runnable, 500);

                    }

                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
            });
            // Created only after the views are bound; the GPS click, the permission and result
            // handlers, and the lifecycle hooks all go through this one instance.
            myLocationUtil = new MyLocationUtil(this, this);

            // to make textView always running horizontally on the screen
            txtHeader.setSelected(true);
        }

    }

    @Override
    public boolean isDestroyed() {
        System.gc();
        return super.isDestroyed();
    }

    /**
     * Applies the shared regular typeface to the text views and gives the name hint a translucent
     * white color (ARGB with alpha a8).
     */
    private void initFonts() {
        MyFonts fonts = MyFonts.getInstance();
        txtHeader.setTypeface(fonts.getRegular());
        txtDesc.setTypeface(fonts.getRegular());
        edtName.setTypeface(fonts.getRegular());
        txtGps.setTypeface(fonts.getRegular());
        txtSearch.setTypeface(fonts.getRegular());
        edtName.setHintTextColor(Color.parseColor("#a8ffffff"));
    }

    /**
     * Picks the day or night image from the current hour and loads it scaled to the screen height.
     * Both background views are sized to the screen height and to a width that keeps the bitmap's
     * aspect ratio, and then the second view starts panning.
     */
    private void background_effect() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Bitmap my_bg;
        Calendar c = Calendar.getInstance();
        // day background from 6am to 5pm, night background otherwise
        if (c.get(Calendar.HOUR_OF_DAY) > 5 && c.get(Calendar.HOUR_OF_DAY) < 18) {
            my_bg = MyUtils.get_scaled_bitmap(getResources(), R.drawable.bg_introduce, displayMetrics.heightPixels);
        } else {
            my_bg = MyUtils.get_scaled_bitmap(getResources(), R.drawable.bg_nt_introduce, displayMetrics.heightPixels);
        }
        // Multiplying before dividing keeps the ratio: a 1920 px tall screen and a 2400×1500
        // bitmap give 1920 × 2400 / 1500 = 3072 px, whereas 2400 / 1500 in integers would be 1.
        bg_transition_1.getLayoutParams().width = displayMetrics.heightPixels * my_bg.getWidth() / my_bg.getHeight();
        bg_transition_1.getLayoutParams().height = displayMetrics.heightPixels;
        bg_transition_1.setImageBitmap(my_bg);
        bg_transition_2.getLayoutParams().width = displayMetrics.heightPixels * my_bg.getWidth() / my_bg.getHeight();
        bg_transition_2.getLayoutParams().height = displayMetrics.heightPixels;
        bg_transition_2.setImageBitmap(my_bg);
        // Both views show the same bitmap; only bg_transition_2 starts, and the two views then
        // take turns.
        start_bg_animator(bg_transition_2);
    }

    /**
     * Pans bg_transition left from 0 to its full width over 60 s with a linear, endlessly
     * repeating animator. When the image's right edge comes within the screen width plus 10 px,
     * the pan stops. The image then fades out over 4 s, the other view fades in over 3.5 s, and
     * once the fade-in ends this method runs again on the other view.
     */
    public void start_bg_animator(final ImageView bg_transition) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        bg_animator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(BACKGROUND_TRANSITION_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Before layout the width is 0, which makes x equal to 0, so the handover
                // condition stays false until the view has been measured.
                float width = bg_transition.getWidth();
                float translationX = width * (Float) animation.getAnimatedValue();
                bg_transition.setTranslationX(-translationX);
                // x is where the image's right edge sits on screen. Example: a width of 3072 on a
                // 1080 px screen hands over once translationX passes 3072 − 1090 = 1982, which is
                // an animated value of about 0.645, roughly 39 s into the pan.
                float x = width - translationX;
                // near the end of the image: fade it out and fade the other one in
                if (x > 0 && x < displayMetrics.widthPixels + 10) {
                    // Cancelling and dropping the update listener stops later frames from reaching
                    // this block, so each cycle hands over only once.
                    animator.cancel();
                    animator.removeAllUpdateListeners();
                    final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(bg_transition, "alpha", 1f, 0f).setDuration(4000);

                    fadeOut.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Resetting the offset after the fade puts the now invisible view back
                            // at its start position for its next turn.
                            bg_transition.setTranslationX(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    fadeOut.start();

                    final ImageView next_transition;
                    // The views alternate by id: whichever one is not panning now goes next.
                    if (bg_transition.getId() == R.id.bg_transition_1)
                        next_transition = bg_transition_2;
                    else
                        next_transition = bg_transition_1;
                    ObjectAnimator next_fadeIn = ObjectAnimator.ofFloat(next_transition, "alpha", 0f, 1f);
                    next_fadeIn.setDuration(3500).addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Each cycle starts a fresh animator on the other view, so the two
                            // images alternate until the activity is destroyed.
                            if (!isDestroyed())
                                start_bg_animator(next_transition);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    next_fadeIn.start();
                }
            }
        });
        animator.start();
    }

    /**
     * Hides the cursor and the keyboard, then checks the trimmed name. Only a name longer than 15
     * characters is rejected, so an empty name passes. It saves "name" and slides the name panel
     * out to the left while the GPS and search panels slide in from the right. txtBack stays
     * disabled until the slide ends, and txtNext stays disabled until onBackPressed turns it back
     * on. The editor's Enter/Done handler also calls this method.
     */
    @OnClick(R.id.txtNext)
    void imgNextOnClick() {
        edtName.setCursorVisible(false);
        // hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        final String name = edtName.getText().toString().trim();
        if (name.length() > 15) {
            Toast.makeText(this, getString(R.string.introduce_name_required), Toast.LENGTH_SHORT).show();

        } else {

            // save user preferences
            SharedPreferences.Editor editor = preferences.edit();
            // Stores the text as typed, not the trimmed name that the greeting uses.
            editor.putString("name", edtName.getText().toString());
            editor.apply();

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            txtNext.setClickable(false);
            ObjectAnimator.ofFloat(txtNext, "alpha", 1, 0).setDuration(500).start();
            txtBack.setClickable(false);
            ObjectAnimator.ofFloat(txtBack, "alpha", 0, 1).setDuration(500).start();
            final ObjectAnimator containerName_fadeout = ObjectAnimator.ofFloat(containerName, "translationX", 0, -displayMetrics.widthPixels).setDuration(1000);

            // set visibility of these layout so they can pop up
            containerSearch.setVisibility(View.VISIBLE);
            containerGps.setVisibility(View.VISIBLE);
            // Each panel starts off screen at half its width plus the screen width; for example,
            // an 800 px panel on a 1080 px screen starts at 400 + 1080 = 1480 px and slides to 0
            // in 1 s.
            ObjectAnimator containerSearch_fadeIn = ObjectAnimator.ofFloat(containerSearch, "translationX", containerSearch.getWidth() / 2 + displayMetrics.widthPixels, 0).setDuration(1000);
            ObjectAnimator containerGps_fadeIn = ObjectAnimator.ofFloat(containerGps, "translationX", containerGps.getWidth() / 2 + displayMetrics.widthPixels, 0).setDuration(1000);

            containerName_fadeout.start();
            containerSearch_fadeIn.start();
            containerGps_fadeIn.start();

            // The listener is added after start(), but it still receives onAnimationEnd because
            // the 1 s slide ends on a later frame.
            containerName_fadeout.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // replace("", " ") puts a space before each character and after the last,
                    // which spaces out the uppercased greeting: "HI" becomes " H I ".
                    String raw = getString(R.string.introduce_hi_name, name).toUpperCase();
                    txtHeader.setText(raw.replace("", " "));
                    txtDesc.setText(getString(R.string.introduce_ask_location));
                    txtBack.setClickable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @OnClick(R.id.containerGps)
    void gpsOnClick() {

        // The same request runs again after the location permissions are granted and after GPS is
        // enabled (see onRequestPermissionsResult and onActivityResult).
        myLocationUtil.request_location();
    }

    @OnClick(R.id.containerSearch)
    void searchOnClick() {
        // go to search activity
        Intent intent = new Intent(this, SearchActivity.class);
        startActivityForResult(intent, REQUEST_SEARCH_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MyLocationUtil.REQUEST_GPS_PERMISSION: {
                // Needs at least two results with both of the first two granted; any denial, or an
                // empty array from an interrupted request, shows the toast instead of retrying.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    gpsOnClick();
                } else {
                    // require user to give permission to load weather
                    Toast.makeText(this, getString(R.string.introduce_location_permission_required), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects the client each time the screen becomes visible, and onStop disconnects it only
        // if it is connected; the null checks cover the initialized path, where myLocationUtil is
        // never created.
        if (myLocationUtil != null && myLocationUtil.getmGoogleApiClient() != null)
            myLocationUtil.getmGoogleApiClient().connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (myLocationUtil != null && myLocationUtil.getmGoogleApiClient() != null && myLocationUtil.getmGoogleApiClient().isConnected())
            myLocationUtil.getmGoogleApiClient().disconnect();
    }


    /**
     * Handles a location fix. It stops fused updates (any failure there is ignored), marks the app
     * initialized, and stores the fix as the default location at position 0 unless a default row
     * already exists. HomeActivity opens only when that row is inserted.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(myLocationUtil.getmGoogleApiClient(), this);
        } catch (Exception e) {

        }
        SharedPreferences.Editor editor = preferences.edit();
        // "isInit" is written before the table check, so it is set even when no row is inserted
        // and this screen stays open.
        editor.putBoolean("isInit", true);
        editor.apply();
        SQLiteDatabase database = DatabaseUtils.openDatabase(this);
        // Latitude and longitude are turned into decimal strings by concatenation.
        MyLocation myLocation = new MyLocation(location.getLatitude() + "", location.getLongitude() + "");
        myLocation.setDefault(true);

        Gson gson = new Gson();
        // To check if default location was added to Database
        Cursor defaults = database.rawQuery("SELECT id FROM Location WHERE isDefault = 1", null);
        // moveToFirst returns false on an empty result, so isEmpty is true exactly when no row has
        // isDefault = 1.
        boolean isEmpty = !defaults.moveToFirst();
        defaults.close();

        // if no default location, then add current location to database.
        if (isEmpty) {
            ContentValues values = new ContentValues();
            values.put("location_info", gson.toJson(myLocation));
            values.put("position", 0);
            values.put("isDefault", true);
            database.insert("Location", null, values);
            database.close();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("show_loading", false);
            startActivity(intent);
            finish();
        } else
            database.close();
    }

    /**
     * Handles two results: a location picked in SearchActivity, stored as a new Location row
     * before moving on to HomeActivity, and the answer to the GPS-enable prompt, which either
     * repeats the location request or shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result from search Activity
        if (requestCode == REQUEST_SEARCH_LOCATION && resultCode == RESULT_OK && data != null) {
            com.zendenix.sudo.models.Location loc = data.getParcelableExtra("result_location");
            // When the position extra is missing it defaults to 1, which makes the new row
            // non-default.
            int position = data.getIntExtra("position", 1);
            Gson gson = new Gson();
            SQLiteDatabase database = DatabaseUtils.openDatabase(this);

            //check if default location existed in database
            Cursor cursor = database.rawQuery("SELECT id FROM Location WHERE isDefault = 1", null);

            // must make sure default location wasn't added yet
            if (cursor.getCount() >= 1 && position == 0) {
                // Only a second default is refused: position 0 with an existing default row logs,
                // closes the database and returns without setting "isInit", so the user stays on
                // this screen.
                Log.e("DATABASE_INSER", "Current location is already added");
                cursor.close();
                database.close();
                return;
            }
            cursor.close();

            MyLocation searchLocation = new MyLocation();
            searchLocation.setPlace_id(loc.getPlace_id());
            searchLocation.setLat(loc.getLat());
            searchLocation.setLng(loc.getLng());
            searchLocation.setCity(loc.getCity());
            searchLocation.setCountry(loc.getCountry());
            // Only the place data comes from the search result; the weather fields start with
            // fixed placeholder values.
            searchLocation.setForecast_txt(getString(R.string.city_updating));
            searchLocation.setWeather("unknown");
            searchLocation.setTemp("...");
            searchLocation.setPosition(position);
            // Position 0 is the only position marked as default, both inside the JSON and in the
            // isDefault column.
            searchLocation.setDefault(position == 0);

            ContentValues searchContent = new ContentValues();
            searchContent.put("location_info", gson.toJson(searchLocation));
            searchContent.put("position", position);
            searchContent.put("isDefault", position == 0);
            database.insert("Location", null, searchContent);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isInit", true);
            editor.apply();
            database.close();

            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("show_loading", false);
            startActivity(intent);
            finish();
        } else if (requestCode == MyLocationUtil.RESULT_ENABLE_GPS_GOOGLE_API) {
            if (resultCode == RESULT_OK) {
                myLocationUtil.request_location();
            } else
                Toast.makeText(this, getString(R.string.introduce_require_enable_gps), Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When MyLocationUtil reports that it is waiting for a permission change in settings, the flag
     * is cleared before the request, so each flag leads to exactly one permission update request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myLocationUtil != null && myLocationUtil.isWaiting_to_change_permission_on_setting()) {
            myLocationUtil.setWaiting_to_change_permission_on_setting(false);
            myLocationUtil.request_update_permission();
        }
    }

    /** Stops the endless background slide, which would otherwise keep the finished screen alive. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bg_animator != null)
            bg_animator.cancel();
    }

    /**
     * Reverses the step transition: the name panel slides back in from the left, the GPS and
     * search panels slide out to the right, txtNext fades in and txtBack fades out, and the
     * name-step texts come back when the slide ends. super is not called, so Back never closes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        edtName.setCursorVisible(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        txtNext.setClickable(false);
        ObjectAnimator.ofFloat(txtNext, "alpha", 0, 1).setDuration(500).start();
        txtBack.setClickable(false);
        ObjectAnimator.ofFloat(txtBack, "alpha", 1, 0).setDuration(500).start();
        final ObjectAnimator containerName_fadeIn = ObjectAnimator.ofFloat(containerName, "translationX", -displayMetrics.widthPixels, 0).setDuration(1000);

        // set visibility of these layout so they can pop up
        containerSearch.setVisibility(View.VISIBLE);
        containerGps.setVisibility(View.VISIBLE);
        // The slide-out offsets mirror the slide-in offsets in imgNextOnClick, for example 1480 px
        // for an 800 px panel on a 1080 px screen.
        ObjectAnimator containerSearch_fadeout = ObjectAnimator.ofFloat(containerSearch, "translationX", 0, containerSearch.getWidth() / 2 + displayMetrics.widthPixels).setDuration(1000);
        ObjectAnimator containerGps_fadeout = ObjectAnimator.ofFloat(containerGps, "translationX", 0, containerGps.getWidth() / 2 + displayMetrics.widthPixels).setDuration(1000);

        containerName_fadeIn.start();
        containerSearch_fadeout.start();
        containerGps_fadeout.start();
        containerName_fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // txtNext becomes clickable only after the slide has finished, so a new Next
                // cannot start in the middle of the animation; txtBack stays disabled until the
                // next forward step.
                txtNext.setClickable(true);
                txtDesc.setText(getString(R.string.introduce_enter_your_name));
                txtHeader.setText(getString(R.string.introduce_heading));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The Back label runs the same reverse transition as the system Back key.
     */
    @OnClick(R.id.txtBack)
    void txtBackOnClick() {
        onBackPressed();

    }
}
