/*
 * Keeps sunrise and sunset as JSON objects with hour and minute members, and returns them either
 * as "hour:minute" text or as ints chosen by the SUNRISE or SUNSET constant.
 */
package com.zendenix.sudo.models;

import com.google.gson.JsonObject;

public class SunPhase
{
    public static final int SUNRISE=1;
    public static final int SUNSET=2;
    private JsonObject sunrise;
    private JsonObject sunset;

    public SunPhase(JsonObject sunrise, JsonObject sunset) {
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public String getSunrise() {
        return joinHour(sunrise);
    }

    public String getSunset() {
        return joinHour(sunset);
    }

    private String joinHour(JsonObject object)
    {
        String hour=object.get("hour").getAsString();
        String minute=object.get("minute").getAsString();
        // No padding is added: hour "6" and minute "5" give "6:5".
        return hour+":"+minute;
    }
    /**
     * Any type other than SUNRISE, including 0, selects sunset.
     */
    public int getHour(int type)
    {
        return type==SUNRISE?sunrise.get("hour").getAsInt():sunset.get("hour").getAsInt();
    }
    public int getMinutes(int type)
    {
        return type==SUNRISE?sunrise.get("minute").getAsInt():sunset.get("minute").getAsInt();
    }
}
