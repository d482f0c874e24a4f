/*
 * Holds one day of the ten-day list as strings: icon name, humidity, time label, description, and
 * low and high temperatures. The six-argument constructor sets every field, and since there are no
 * setters the item is only read afterwards. Parcelable lets the item travel inside an Intent.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the ten-day screen, handed over in the Intent. min and max are Fahrenheit strings.
 */
public class TenDayForecastItem implements Parcelable {
    public static final Creator<TenDayForecastItem> CREATOR = new Creator<TenDayForecastItem>() {
        @Override
        public TenDayForecastItem createFromParcel(Parcel in) {
            return new TenDayForecastItem(in);
        }

        @Override
        public TenDayForecastItem[] newArray(int size) {
            return new TenDayForecastItem[size];
        }
    };
    private String weather_icon;
    private String humidity;
    private String time;
    private String desc;
    private String min;
    private String max;

    /**
     * Each argument is stored as given, with no parsing or checking; a null is kept and parcelled
     * as null.
     */
    public TenDayForecastItem(String weather_icon, String humidity, String time, String desc, String min, String max) {
        this.weather_icon = weather_icon;
        this.humidity = humidity;
        this.time = time;
        this.desc = desc;
        this.min = min;
        this.max = max;
    }

    /**
     * Reads the fields in writeToParcel's order: weather_icon, humidity, time, desc, min, max.
     * Swapping two lines would silently swap those values.
     */
    protected TenDayForecastItem(Parcel in) {
        weather_icon = in.readString();
        humidity = in.readString();
        time = in.readString();
        desc = in.readString();
        min = in.readString();
        max = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weather_icon);
        dest.writeString(humidity);
        dest.writeString(time);
        dest.writeString(desc);
        dest.writeString(min);
        dest.writeString(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWeather_icon() {
        return weather_icon;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
