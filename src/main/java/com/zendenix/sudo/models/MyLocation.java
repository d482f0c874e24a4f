/*
 * Adds saved-place bookkeeping and cached weather to a Location, and parcels them after the
 * inherited fields. writeToParcel calls super first and the parcel constructor calls super(in)
 * first. The parcel therefore holds the Location strings, then location_id, forecast_txt, weather,
 * temp, position, the default flag and local_timezone. The reader and the writer must keep this
 * same order, or every later field shifts.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;

/**
 * A saved place: a Location with its last known weather. Stored as Gson JSON in the location_info
 * column of table Location; location_id and position mirror that row's id and position columns.
 * temp is a Fahrenheit string.
 */
public class MyLocation extends Location {
    /**
     * A subclass needs its own CREATOR so that unparcelling yields a MyLocation, not a plain
     * Location that lacks the extra fields.
     */
    public static final Creator<MyLocation> CREATOR = new Creator<MyLocation>() {
        @Override
        public MyLocation createFromParcel(Parcel in) {
            return new MyLocation(in);
        }

        @Override
        public MyLocation[] newArray(int size) {
            return new MyLocation[size];
        }
    };
    private int location_id;
    private String forecast_txt;
    private String weather;
    private String temp;
    private int position;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; the reader treats any nonzero byte
     * as true.
     */
    private boolean isDefault;
    /**
     * The place's time zone id; when it is null, LockscreenService falls back to the device's zone
     * to decide between day and night.
     */
    private String local_timezone;

    public MyLocation() {
    }

    /**
     * For a place known only by its coordinates: location_id and position stay 0, isDefault stays
     * false, and the strings stay null.
     */
    public MyLocation(String lat, String lng) {
        setLat(lat);
        setLng(lng);
    }

    protected MyLocation(Parcel in) {
        super(in);
        location_id = in.readInt();
        forecast_txt = in.readString();
        weather = in.readString();
        temp = in.readString();
        position = in.readInt();
        isDefault = in.readByte() != 0;
        local_timezone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(location_id);
        dest.writeString(forecast_txt);
        dest.writeString(weather);
        dest.writeString(temp);
        dest.writeInt(position);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(local_timezone);
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getForecast_txt() {
        return forecast_txt;
    }

    public void setForecast_txt(String forecast_txt) {
        this.forecast_txt = forecast_txt;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getLocal_timezone() {
        return local_timezone;
    }

    public void setLocal_timezone(String local_timezone) {
        this.local_timezone = local_timezone;
    }
}
