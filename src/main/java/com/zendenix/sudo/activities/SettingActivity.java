/*
 * Backs a settings screen that shows the stored temperature, wind, pressure and visibility units
 * and the refresh interval from UnitConverter, lets the user change each through a single-choice
 * dialog, and toggles the lock screen service, the ongoing notification and a daily push alarm.
 * Each confirmed unit or interval change goes through data_changed, which raises
 * setting_is_changed and reruns initData to redraw the values and reschedule the data alarm. The
 * selected_* fields hold a dialog's pending choice between a list tap and OK. Every exit path
 * calls update_data first, so a changed setting reaches AppWidget as a broadcast and the caller as
 * RESULT_OK. Enabling the lock screen first needs overlay permission on API 23 and above, and the
 * grant comes back through onActivityResult.
 */
package com.zendenix.sudo.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendenix.sudo.R;
import com.zendenix.sudo.lockscreen_util.SharedPreferencesUtil;
import com.zendenix.sudo.myBroadcast.WeatherPushNotify;
import com.zendenix.sudo.service.Lockscreen;
import com.zendenix.sudo.utils.GetDataAlarmManager;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyNotifycationUtils;
import com.zendenix.sudo.utils.UnitConverter;
import com.zendenix.sudo.widget.AppWidget;

import java.util.Calendar;

import qiu.niorgai.StatusBarCompat;

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.cbShowLockScreen)
    CheckBox cbShowLockScreen;
    @BindView(R.id.txtTemp)
    TextView txtTemp;
    @BindView(R.id.txtTempValue)
    TextView txtTempValue;
    @BindView(R.id.txtWind)
    TextView txtWind;
    @BindView(R.id.txtWindValue)
    TextView txtWindValue;
    @BindView(R.id.txtPresure)
    TextView txtPresure;
    @BindView(R.id.txtPressureValue)
    TextView txtPressureValue;
    @BindView(R.id.txtVisibility)
    TextView txtVisibility;
    @BindView(R.id.txtVisibilityValue)
    TextView txtVisibilityValue;
    @BindView(R.id.txtUnits)
    TextView txtUnits;
    @BindView(R.id.txtShowlockscreen)
    TextView txtShowlockscreen;
    @BindView(R.id.txtAdvancedSettings)
    TextView txtLockscreen;
    @BindView(R.id.txtMore)
    TextView txtMore;
    @BindView(R.id.txtRate)
    TextView txtRate;
    @BindView(R.id.txtFeedback)
    TextView txtFeedback;
    @BindView(R.id.txtAutoRefreshData)
    TextView txtAutoRefreshData;
    @BindView(R.id.txtRefreshValue)
    TextView txtRefreshValue;
    @BindView(R.id.cbShowNotify)
    CheckBox cbShowNotify;
    @BindView(R.id.cbShowPush)
    CheckBox cbShowPush;

    /**
     * Shared source of the stored units, interval and notification flags, read by initData and
     * written by every dialog and toggle.
     */
    private UnitConverter myConverter;
    /**
     * Pending choices: a list tap only overwrites these, OK stores them through myConverter, and
     * cancel stores nothing; the temperature dialog also writes the wind, barometer and visibility
     * fields.
     */
    private String selected_temp;
    private String selected_wind;
    private String selected_barometer;
    private String selected_visibility;
    private String selected_refresh;

    /**
     * Set by data_changed and never cleared, so one change anywhere makes every later update_data
     * call broadcast and set RESULT_OK.
     */
    private boolean setting_is_changed=false;

    /**
     * Request code that onActivityResult matches to recognise the return from the system overlay
     * permission screen.
     */
    private static final int REQUEST_DRAW_ON_OTHER_APP=356;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before the typeface calls and initData, which all use the bound views.
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(this, false);
        // myConverter must exist before initData reads the stored units from it.
        myConverter=UnitConverter.getInstance(this);

        MyFonts fonts=MyFonts.getInstance();
        txtTemp.setTypeface(fonts.getRegular());
        txtTempValue.setTypeface(fonts.getRegular());
        txtWind.setTypeface(fonts.getRegular());
        txtWindValue.setTypeface(fonts.getRegular());
        txtPresure.setTypeface(fonts.getRegular());
        txtPressureValue.setTypeface(fonts.getRegular());
        txtVisibility.setTypeface(fonts.getRegular());
        txtVisibilityValue.setTypeface(fonts.getRegular());
        txtUnits.setTypeface(fonts.getRegular());
        txtLockscreen.setTypeface(fonts.getRegular());
        txtShowlockscreen.setTypeface(fonts.getRegular());
        txtMore.setTypeface(fonts.getRegular());
        txtRate.setTypeface(fonts.getRegular());
        txtFeedback.setTypeface(fonts.getRegular());
        txtAutoRefreshData.setTypeface(fonts.getRegular());
        txtRefreshValue.setTypeface(fonts.getRegular());

        // The boxes ignore direct taps, so only the enclosing rows' @OnClick handlers flip them,
        // and each flip always comes with its stored flag and side effect.
        cbShowLockScreen.setClickable(false);
        cbShowNotify.setClickable(false);
        cbShowPush.setClickable(false);

        initData();
    }

    /**
     * Redraws every shown value from storage; it runs once from onCreate and again after each
     * change through data_changed.
     */
    private void initData(){
        txtTempValue.setText(myConverter.getTemp_unit());
        txtWindValue.setText(myConverter.getWind_unit());
        txtPressureValue.setText(myConverter.getBarometer_unit());
        txtVisibilityValue.setText(myConverter.getVisibility_unit());
        txtRefreshValue.setText(myConverter.getRefresh_data_time());

        // SharedPreferencesUtil is initialised before the ISLOCK read below and before the
        // setBoolean calls in the lock screen handlers.
        SharedPreferencesUtil.init(SettingActivity.this);
        boolean lockState=SharedPreferencesUtil.get("ISLOCK");
        cbShowLockScreen.setChecked(lockState);
        cbShowNotify.setChecked(myConverter.isShowNotify());
        cbShowPush.setChecked(myConverter.isShowPushNotify());

        // Because initData reruns after each change, a new refresh interval from changeReloadTime
        // reaches setAlarmUpdate without a separate call.
        GetDataAlarmManager alarmManager=new GetDataAlarmManager(this);
        alarmManager.setAlarmUpdate();

        // On the first run setting_is_changed is false and nothing is sent; after a change the
        // widget is told at once, and again when the screen closes.
        update_data();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // update_data runs before finish so the result is set while the activity is still
                // open.
                update_data();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back arrow in the layout, handled like the Up button: notify if changed, then close.
     */
    @OnClick(R.id.imgBack)
    void imgBackOnClick() {
        update_data();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Must run before super.onBackPressed, which finishes the activity; a result set after
        // that would not reach the caller.
        update_data();
        super.onBackPressed();
    }

    /**
     * When nothing changed it sends nothing and leaves the result at its default, RESULT_CANCELED.
     */
    private void update_data(){
        if(setting_is_changed){
            // Explicit broadcast addressed only to AppWidget, carrying the action string that
            // receiver matches.
            Intent update_widget=new Intent(SettingActivity.this, AppWidget.class);
            update_widget.setAction("MY_WIDGET_RELOAD_SETTING_CHANGE");
            sendBroadcast(update_widget);
            setResult(RESULT_OK);
        }
    }

    /**
     * The box is flipped first so its state carries the user's wish: without permission ISLOCK is
     * stored false and the service stopped, yet the box stays checked, letting onActivityResult
     * start the service once permission comes back.
     */
    @OnClick(R.id.llShowLockScreen)
    void lockScreen() {
        cbShowLockScreen.setChecked(!cbShowLockScreen.isChecked());

        // Below API 23 this is always true; otherwise a false return means a permission dialog is
        // now showing, and the user's answer arrives later.
        if(checkDrawOverlayPermission()) {
            if (cbShowLockScreen.isChecked()) {
                SharedPreferencesUtil.setBoolean("ISLOCK", true);
                Lockscreen.getInstance(this).startLockscreenService();
            } else {
                SharedPreferencesUtil.setBoolean("ISLOCK", false);
                Lockscreen.getInstance(this).stopLockscreenService();
            }
        }else {
            SharedPreferencesUtil.setBoolean("ISLOCK", false);
            Lockscreen.getInstance(this).stopLockscreenService();
        }
    }

    /**
     * Opens a single-choice list of temperature units with the stored unit preselected, and on OK
     * also resets the other three units.
     */
    @OnClick(R.id.llTemp)
    void showTempDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getString(R.string.setting_temperature));

        selected_temp = myConverter.getTemp_unit();
        // Linear search for the stored unit's index; t stops at the first match, or at
        // TEMP_LIST.length when the unit is not in the list.
        int t = 0;
        while (t < UnitConverter.TEMP_LIST.length) {
            if (UnitConverter.TEMP_LIST[t].equals(selected_temp)) {
                break;
            } else {
                t++;
            }
        }
        builder.setSingleChoiceItems(UnitConverter.TEMP_LIST, t, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the pending choice changes here; nothing is stored until OK.
                selected_temp = (String) UnitConverter.TEMP_LIST[which];
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Keeping the same unit changes nothing, so custom wind, pressure and visibility
                // units stay.
                if (selected_temp.equals(myConverter.getTemp_unit())) return;
                myConverter.update_temp_unit(selected_temp);

                // Switching the temperature unit also resets the other units to the matching system
                switch (selected_temp) {
                    // Example: switching from °F to °C stores kph, mm and km, replacing any wind,
                    // pressure or visibility unit the user had picked before.
                    case "°C":
                        selected_wind = "kph";
                        selected_barometer = "mm";
                        selected_visibility = "km";
                        break;
                    case "°F":
                        selected_wind = "mph";
                        selected_barometer = "kPa";
                        selected_visibility = "mi";
                        break;
                }

                // These three writes run after the switch, using the values the switch just set.
                myConverter.update_wind_unit(selected_wind);
                myConverter.update_barometer_unit(selected_barometer);
                myConverter.update_visibility_unit(selected_visibility);

                // Raises the change flag and redraws, so the new units appear at once.
                data_changed();
            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel stores nothing; the next opening rereads the stored unit into
                    // selected_temp.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        builder.show();
    }

    /**
     * Same flow as the temperature dialog but with no cascade: only the wind unit is stored.
     */
    @OnClick(R.id.llWind)
    void showWindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getString(R.string.setting_wind));

        selected_wind = myConverter.getWind_unit();
        int t = 0;
        while (t < UnitConverter.WIND_LIST.length) {
            if (UnitConverter.WIND_LIST[t].equals(selected_wind)) {
                break;
            } else {
                t++;
            }
        }
        builder.setSingleChoiceItems(UnitConverter.WIND_LIST, t, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selected_wind = (String) UnitConverter.WIND_LIST[which];
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myConverter.update_wind_unit(selected_wind);
                data_changed();
            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        builder.show();
    }

    /**
     * Same pattern for the pressure unit, stored alone through update_barometer_unit.
     */
    @OnClick(R.id.llPresure)
    void showPressureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getString(R.string.setting_pressure));

        selected_barometer = myConverter.getBarometer_unit();
        int t = 0;
        while (t < UnitConverter.BAROMETER_LIST.length) {
            if (UnitConverter.BAROMETER_LIST[t].equals(selected_barometer)) {
                break;
            } else {
                t++;
            }
        }
        builder.setSingleChoiceItems(UnitConverter.BAROMETER_LIST, t, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selected_barometer = (String) UnitConverter.BAROMETER_LIST[which];
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myConverter.update_barometer_unit(selected_barometer);
                data_changed();

            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        builder.show();
    }

    /**
     * Same pattern for the visibility unit, stored alone through update_visibility_unit.
     */
    @OnClick(R.id.llVisibility)
    void showVisibilityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getString(R.string.setting_visibility));

        selected_visibility = myConverter.getVisibility_unit();
        int t = 0;
        while (t < UnitConverter.VISIBILITY_LIST.length) {
            if (UnitConverter.VISIBILITY_LIST[t].equals(selected_visibility)) {
                break;
            } else {
                t++;
            }
        }
        builder.setSingleChoiceItems(UnitConverter.VISIBILITY_LIST, t, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selected_visibility = (String) UnitConverter.VISIBILITY_LIST[which];
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myConverter.update_visibility_unit(selected_visibility);
                data_changed();
            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        builder.show();
    }

    /**
     * The flag is raised before initData so that initData's own update_data call already
     * broadcasts the change.
     */
    private void data_changed(){
        setting_is_changed=true;
        initData();
    }

    /**
     * Returns true when drawing over other apps is allowed now or the runtime overlay permission
     * does not exist (below API 23); on false it has shown a dialog and returns without waiting
     * for it.
     */
    public boolean checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_request_overlay))
                        .setView(R.layout.dialog_request_draw_overlay)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system overlay setting for this package only; the
                                // user's return is caught in onActivityResult through
                                // REQUEST_DRAW_ON_OTHER_APP.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent,REQUEST_DRAW_ON_OTHER_APP);
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining undoes the earlier flip, so stored flag and box both
                                // read off.
                                SharedPreferencesUtil.setBoolean("ISLOCK", false);
                                cbShowLockScreen.setChecked(false);
                            }
                        });
                builder.show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * resultCode is not consulted; the grant is read again from Settings.canDrawOverlays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_DRAW_ON_OTHER_APP) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // The box still holds the state lockScreen flipped it to, so a grant after
                    // checking starts the service, and after unchecking stops it.
                    if(cbShowLockScreen.isChecked()) {
                        SharedPreferencesUtil.setBoolean("ISLOCK", true);
                        Lockscreen.getInstance(this).startLockscreenService();
                    }else{
                        SharedPreferencesUtil.setBoolean("ISLOCK", false);
                        Lockscreen.getInstance(this).stopLockscreenService();
                    }
                }
                else {
                    // Still no permission: the stored flag and the box are both forced off.
                    SharedPreferencesUtil.setBoolean("ISLOCK", false);
                    cbShowLockScreen.setChecked(false);
                }
            }
        }
    }

    @OnClick(R.id.llRate)
    void rateOnCLick(){
        // Opens this app's store listing, built from getPackageName, with ACTION_VIEW for whatever
        // app handles the address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    @OnClick(R.id.llFeedback)
    void feedbackOnClick(){
        String email=getString(R.string.feedback_email);
        // ACTION_SENDTO with a mailto URI leaves only email apps as handlers; the address comes
        // from string resources.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        // The subject appends the string form of this app's ApplicationInfo.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FEEBACK " +  getApplicationContext().getApplicationInfo());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Best application on CH Play");
        startActivity(Intent.createChooser(emailIntent, email));
    }

    /**
     * Same single-choice flow for the refresh interval; through data_changed and initData the new
     * value reaches setAlarmUpdate.
     */
    @OnClick(R.id.llReloadTime)
    void changeReloadTime(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getString(R.string.setting_auto_refresh));

        selected_refresh = myConverter.getRefresh_data_time();
        int t = 0;
        while (t < UnitConverter.REFRESH_DATA_LIST.length) {
            if (UnitConverter.REFRESH_DATA_LIST[t].equals(selected_refresh)) {
                break;
            } else {
                t++;
            }
        }
        builder.setSingleChoiceItems(UnitConverter.REFRESH_DATA_LIST, t, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selected_refresh = (String) UnitConverter.REFRESH_DATA_LIST[which];
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myConverter.update_refresh_data_time(selected_refresh);
                data_changed();
            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        builder.show();
    }

    /**
     * Flips the box, stores the flag, then removes or builds the notification to match;
     * data_changed is not called, so this alone does not mark settings as changed.
     */
    @OnClick(R.id.llShowNotify)
    void notificationOnClick() {
        cbShowNotify.setChecked(!cbShowNotify.isChecked());
        myConverter.setNotify(cbShowNotify.isChecked());
        // A new helper is created on each tap; it is used once and dropped.
        MyNotifycationUtils myNotifycationUtils=new MyNotifycationUtils(this);
        if(!cbShowNotify.isChecked()){
            myNotifycationUtils.clear_notify();
        }
        else{
            myNotifycationUtils.build_notify();
        }
    }

    /**
     * Flips the box and stores the push flag, then cancels and, when on, reschedules the daily
     * push alarm; the widget is not notified.
     */
    @OnClick(R.id.llShowPush)
    void pushNotifyOnClick(){
        cbShowPush.setChecked(!cbShowPush.isChecked());
        myConverter.setShowPushNotify(cbShowPush.isChecked());

        AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, WeatherPushNotify.class);
        intent.setAction("MY_WIDGET_TIME_UPDATE_ACTION");
        // Request code 1 with this action and receiver identifies the push alarm, so the cancel
        // below matches one set by an earlier tap.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The cancel runs on both paths: turning push off removes the alarm, and turning it on
        // replaces it instead of adding a second.
        alarmMgr.cancel(alarmIntent);
        if(cbShowPush.isChecked()) {
            // Daily push at 8:00, starting tomorrow if that time has already passed today
            final Calendar notifyCalendar = Calendar.getInstance();
            // From 8:00 on the first push moves to tomorrow. At 8:30 or 14:30 the first push is
            // tomorrow at 8:00, and at 7:10 it is today at 8:00.
            if (notifyCalendar.get(Calendar.HOUR_OF_DAY) >= 8) {
                notifyCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Only hour and minute are set; seconds and milliseconds stay from now, so at 7:10:42
            // the first push is due at 8:00:42 today.
            notifyCalendar.set(Calendar.HOUR_OF_DAY, 8);
            notifyCalendar.set(Calendar.MINUTE, 0);

            // RTC alarms do not wake a sleeping device, and inexact repeating lets the system
            // shift each daily delivery.
            alarmMgr.setInexactRepeating(AlarmManager.RTC, notifyCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }

    @OnClick(R.id.llMoreApps)
    void moreApps(){
        // Opens MoreAppsActivity on top without finishing this screen.
        Intent intent=new Intent(SettingActivity.this,MoreAppsActivity.class);
        startActivity(intent);
    }
}
