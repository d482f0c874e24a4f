/*
 * Converts weather readings given as text in Fahrenheit, inches of mercury, miles per hour and
 * miles into the units the user has picked, and stores those picks. getInstance opens the
 * "setting" preferences, loads each stored unit into static fields and returns one shared
 * instance, so it must run before any instance method that reads those fields or the preferences
 * handle. The static convert_* methods do the arithmetic for a unit passed in, and the *BySetting
 * methods feed them the stored unit and return text with an optional unit suffix. The update_*
 * methods change a field and persist it in one step.
 */
package com.zendenix.sudo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitConverter {
    public static final String MM_BAROMETER_UNIT = "mm";
    public static final String INCHES_BAROMETER_UNIT = "in";
    public static final String KPA_BAROMETER_UNIT = "kPa";

    public static final String KILOMETER_VISIBILITY_UNIT = "km";
    public static final String MILES_VISIBILITY_UNIT = "mi";

    public static final String C_TEMP_UNIT = "°C";
    public static final String F_TEMP_UNIT = "°F";

    public static final String KPH_WIND_UNIT = "kph";
    public static final String MPH_WIND_UNIT = "mph";
    public static final String MS_WIND_UNIT = "ms";

    /**
     * Choices offered for each setting; the converters switch on these same constants, so a stored
     * string outside these lists falls to the default case.
     */
    public static final CharSequence[] TEMP_LIST = new String[]{C_TEMP_UNIT, F_TEMP_UNIT};
    public static final CharSequence[] WIND_LIST = new String[]{MPH_WIND_UNIT, KPH_WIND_UNIT, MS_WIND_UNIT};
    public static final CharSequence[] BAROMETER_LIST = new String[]{INCHES_BAROMETER_UNIT, MM_BAROMETER_UNIT, KPA_BAROMETER_UNIT};
    public static final CharSequence[] VISIBILITY_LIST = new String[]{MILES_VISIBILITY_UNIT, KILOMETER_VISIBILITY_UNIT};

    /**
     * Assigned on every getInstance call and null before the first one, so instance methods need
     * getInstance to have run first.
     */
    private static SharedPreferences preferences;
    public static final String TEMP_KEY = "temp";
    public static final String WIND_KEY = "wind";
    public static final String BAROMETER_KEY = "barometer";
    public static final String VISIBILITY_KEY = "visibility";

    /**
     * Used when a key has never been written, so a fresh install shows Fahrenheit, mph, inches and
     * miles.
     */
    private static final String DEFAULT_TEMP_UNIT = F_TEMP_UNIT;
    private static final String DEFAULT_WIND_UNIT = MPH_WIND_UNIT;
    private static final String DEFAULT_BAROMETER_UNIT = INCHES_BAROMETER_UNIT;
    private static final String DEFAULT_VISIBILITY_UNIT = MILES_VISIBILITY_UNIT;


    /**
     * Static, so every caller shares them; getInstance reloads them from preferences and the
     * update_* methods keep them in step with what is stored.
     */
    private static String temp_unit;
    private static String wind_unit;
    private static String barometer_unit;
    private static String visibility_unit;
    private static String refresh_data_time;

    //refresh_time setting
    public static String R_15M="15 min", R_30M="30 min", R_45M="45 min", R_1H="1 hour";
    public static final String REFRESH_DATA_KEY = "refresh_data";
    /**
     * Rebuilt in getInstance after the labels may have been replaced, so the list shown for
     * selection holds the same strings getRefreshDataMinute compares against.
     */
    public static CharSequence[] REFRESH_DATA_LIST = new String[]{R_15M, R_30M, R_45M, R_1H};
    /**
     * Not final because getInstance points it at the Vietnamese 30-minute label when the locale
     * language is "vi".
     */
    private static String DEFAULT_REFRESH_DATA = R_30M;

    private static final UnitConverter ourInstance = new UnitConverter();

    /**
     * Each call reopens the preferences, may swap the refresh labels, and rereads all five stored
     * values, so anything written to these keys since the last call is picked up; the same
     * instance is returned every time.
     */
    public static UnitConverter getInstance(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

        String language = Locale.getDefault().getLanguage();
        // Only the labels change; a refresh value stored under the other language's label matches
        // no R_* string, and getRefreshDataMinute then falls back to 30.
        if (language.equals("vi")){
            R_15M="15 phút";
            R_30M="30 phút";
            R_45M="45 phút";
            R_1H="1 giờ";
            DEFAULT_REFRESH_DATA = R_30M;
        }
        REFRESH_DATA_LIST = new String[]{R_15M, R_30M, R_45M, R_1H};

        temp_unit = preferences.getString(TEMP_KEY, DEFAULT_TEMP_UNIT);
        wind_unit = preferences.getString(WIND_KEY, DEFAULT_WIND_UNIT);
        barometer_unit = preferences.getString(BAROMETER_KEY, DEFAULT_BAROMETER_UNIT);
        visibility_unit = preferences.getString(VISIBILITY_KEY, DEFAULT_VISIBILITY_UNIT);
        refresh_data_time = preferences.getString(REFRESH_DATA_KEY, DEFAULT_REFRESH_DATA);
        return ourInstance;
    }

    private UnitConverter() {
    }

    /**
     * Returns whole degrees in the requested unit, or -999 when the input is null, contains no
     * number, or the option is not a known unit. Example: "72.5" with °C gives (72.5 - 32) * 5 / 9
     * = 22.5, which rounds to 23.
     */
    public static int convert_temp_unit(String temperature_fahrenheit, String option) {

        Float temporary = Float.valueOf(-999);

        if (temperature_fahrenheit != null) {

            // The first number, with an optional minus and fraction, is taken. Any text around
            // it, such as a unit, is ignored.
            Pattern pattern = Pattern.compile("-?(?:\\d*\\.)?\\d+");
            Matcher matcher = pattern.matcher(temperature_fahrenheit);
            if (matcher.find()) {
                temporary = Float.parseFloat(matcher.group(0));

                switch (option) {
                    case C_TEMP_UNIT:
                        temporary = (temporary - 32) * 5 / 9;
                        temporary = Float.valueOf(Math.round(temporary));
                        break;
                    case F_TEMP_UNIT:
                        temporary = Float.valueOf(Math.round(temporary));
                        break;
                    default:
                        temporary = Float.valueOf(-999);
                        break;
                }
            }
        }
        // convertTempBySetting checks for exactly -999 to show "NA", so the two must stay in step.
        return Math.round(temporary);
    }


    /**
     * Unlike the temperature pattern this one has no minus sign, so "-1.2" reads as 1.2. With no
     * default branch, null, non-numeric input or an unknown option returns 0. Example: 30.00 in
     * gives 762 mm, and 762 / 7.50061561303 gives about 101.59 kPa.
     */
    public static double convert_barometer_unit(String barometer_inHg, String option) {

        double temporary = 0;

        if (barometer_inHg != null) {

            Pattern pattern = Pattern.compile("(?:\\d*\\.)?\\d+");
            Matcher matcher = pattern.matcher(barometer_inHg);
            if (matcher.find()) {
                float value = Float.parseFloat(matcher.group(0));

                switch (option) {
                    case INCHES_BAROMETER_UNIT:
                        temporary = value;
                        break;
                    case MM_BAROMETER_UNIT:
                        temporary = value * 25.4;
                        break;
                    case KPA_BAROMETER_UNIT:
                        // inches -> mmHg -> kPa
                        temporary = value * 25.4 / 7.50061561303;
                        break;
                }
            }
        }
        return temporary;
    }

    /**
     * Here the whole string must parse as a number; null or any text Float.parseFloat rejects
     * becomes 0. The value is rounded before widening, so the result is always whole. Example: 10
     * mph gives 16.09, so 16 kph, and 4.47, so 4 m/s.
     */
    public static double convert_wind_unit(String wind_speed_mph, String option) {

        Float temporary;
        try {
            temporary = Float.parseFloat(wind_speed_mph);
        } catch (Exception e) {
            temporary = Float.valueOf(0);
        }

        double result;
        switch (option) {
            case MPH_WIND_UNIT:
                result = Math.round(temporary);
                break;
            case KPH_WIND_UNIT:
                result = Math.round(temporary * 1.609344);
                break;
            case MS_WIND_UNIT:
                result = Math.round(temporary * 0.44704);
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }


    /**
     * Same parsing and rounding as wind speed; 5 miles gives 8.05, so 8 km.
     */
    public static double convert_visibility_unit(String visibility_miles, String option) {

        Float temporary;
        try {
            temporary = Float.parseFloat(visibility_miles);
        } catch (Exception ex) {
            temporary = Float.valueOf(0);
        }

        double result;
        switch (option) {
            case MILES_VISIBILITY_UNIT:
                result = Math.round(temporary);
                break;
            case KILOMETER_VISIBILITY_UNIT:
                result = Math.round(temporary * 1.609344);
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    /**
     * Re-reads the unit only if the field is still null. When the conversion reports -999 the text
     * is "NA", and with withUnit the suffix is still added, giving "NA°F".
     */
    public String convertTempBySetting(String temp_fahrenheit, boolean withUnit) {
        if (temp_unit == null)
            temp_unit = preferences.getString(TEMP_KEY, DEFAULT_TEMP_UNIT);

        String temperature_selected;
        int convertTemp = convert_temp_unit(temp_fahrenheit, temp_unit);
        if (convertTemp == -999)
            temperature_selected = "NA";
        else temperature_selected = Math.round(convertTemp) + "";
        return temperature_selected+ (withUnit ? temp_unit : "");
    }

    public String convertWindBySetting(String wind_mph, boolean withUnit) {
        String wind_speed_selected;
        if (wind_unit == null) {
            wind_unit = preferences.getString(WIND_KEY, DEFAULT_WIND_UNIT);
        }

        // Math.round on the double gives a long, so no decimal point appears; the unit follows
        // with no space, as in "16kph".
        wind_speed_selected = Math.round(convert_wind_unit(wind_mph, wind_unit)) + "";
        return wind_speed_selected+(withUnit ? wind_unit : "");
    }

    public String convertBarometerBySetting(String barometer_inchHg, boolean withUnit) {
        String barometer_selected;
        if (barometer_unit == null) {
            barometer_unit = preferences.getString(BAROMETER_KEY, DEFAULT_BAROMETER_UNIT);
        }

        // Rounding to whole numbers here means an inches reading such as 30.12 shows as "30in".
        barometer_selected = Math.round(convert_barometer_unit(barometer_inchHg, barometer_unit)) + "";
        return barometer_selected+(withUnit ? barometer_unit : "");
    }

    public String convertVisibilityBySetting(String visibility_miles, boolean withUnit) {
        String visibility_selected;
        if (visibility_unit == null) {
            visibility_unit = preferences.getString(VISIBILITY_KEY, DEFAULT_VISIBILITY_UNIT);
        }

        visibility_selected = Math.round(convert_visibility_unit(visibility_miles, visibility_unit)) + "";
        return visibility_selected + (withUnit ? visibility_unit : "");
    }

    /**
     * The field changes at once and apply() writes to disk in the background, so the next
     * conversion uses the new unit without another getInstance call.
     */
    public void update_temp_unit(String TEMP_UNIT) {
        temp_unit = TEMP_UNIT;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_KEY, TEMP_UNIT);
        editor.apply();
    }

    public void update_wind_unit(String WIND_UNIT) {
        wind_unit = WIND_UNIT;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(WIND_KEY, WIND_UNIT);
        editor.apply();
    }

    public void update_barometer_unit(String BAROMETER_UNIT) {
        barometer_unit = BAROMETER_UNIT;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BAROMETER_KEY, BAROMETER_UNIT);
        editor.apply();
    }

    public void update_visibility_unit(String VISIBILITY_UNIT) {
        visibility_unit = VISIBILITY_UNIT;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VISIBILITY_KEY, VISIBILITY_UNIT);
        editor.apply();
    }

    /**
     * Should be one of REFRESH_DATA_LIST's entries so getRefreshDataMinute can map it to minutes.
     */
    public void update_refresh_data_time(String REFRESH_DATA_UNIT) {
        refresh_data_time = REFRESH_DATA_UNIT;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REFRESH_DATA_KEY, REFRESH_DATA_UNIT);
        editor.apply();
    }

    public String getTemp_unit() {
        return temp_unit;
    }

    public String getWind_unit() {
        return wind_unit;
    }

    public String getBarometer_unit() {
        return barometer_unit;
    }

    public String getVisibility_unit() {
        return visibility_unit;
    }

    public String getRefresh_data_time() {
        return refresh_data_time;
    }

    /**
     * Compares the stored label with the current-language labels; "45 min" gives 45 and anything
     * unmatched gives 30. refresh_data_time must already be loaded by getInstance.
     */
    public int getRefreshDataMinute(){
        int minute = 30;
        if (refresh_data_time.equals(R_15M)) {
            minute = 15;
        } else if (refresh_data_time.equals(R_30M)) {
            minute = 30;
        } else if (refresh_data_time.equals(R_45M)) {
            minute = 45;
        } else if (refresh_data_time.equals(R_1H)) {
            minute = 60;
        }
        return minute;
    }

    /**
     * These flags are not cached in fields and default to true when never set.
     */
    public boolean isShowNotify() {
        return preferences.getBoolean("show_notify", true);
    }

    /**
     * Uses commit(), which writes synchronously, unlike the apply() in the update_* methods.
     */
    public void setNotify(boolean isShowNotify) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_notify", isShowNotify);
        editor.commit();
    }

    public boolean isShowPushNotify() {
        return preferences.getBoolean("show_push_notify", true);
    }

    public void setShowPushNotify(boolean isShow) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_push_notify", isShow);
        editor.commit();
    }
}
