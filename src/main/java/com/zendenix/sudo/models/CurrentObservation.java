/*
 * Carries one current-conditions reading, with every measurement kept as the text it arrived in
 * and unit variants such as Fahrenheit and Celsius or miles and kilometres side by side. It can be
 * passed between Android components as a Parcelable: writeToParcel emits the fields in one fixed
 * order, and the Parcel constructor, used by CREATOR, reads them back in that same order.
 * getCalender turns the stored long time-zone name into a Calendar set to the current moment.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.TimeZone;

public class CurrentObservation implements Parcelable
{
    /**
     * Android uses this to rebuild single instances and arrays from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<CurrentObservation> CREATOR = new Creator<CurrentObservation>()
    {
        @Override
        public CurrentObservation createFromParcel(Parcel in)
        {
            return new CurrentObservation(in);
        }

        @Override
        public CurrentObservation[] newArray(int size)
        {
            return new CurrentObservation[size];
        }
    };
    private String weather;
    private String temp_f;
    private String temp_c;
    private String dewpoint_f;
    private String dewpoint_c;
    private String heat_index_f;
    private String heat_index_c;
    private String feelslike_f;
    private String feelslike_c;
    private String relative_humidity;
    private String visibility_mi;
    private String visibility_km;
    private String UV;
    private String wind_mph;
    private String wind_kph;
    private String pressure_mb;
    private String pressure_in;
    /**
     * Stored and parcelled as text; no method here converts it to a number.
     */
    private String local_epoch;
    /**
     * Time-zone name read by getCalender; the public constructor leaves it null, and of the
     * constructors shown only the Parcel one sets it.
     */
    private String local_tz_long;
    private Location display_location;
    private Location observation_location;
    private String icon;

    /**
     * local_epoch comes eighth here, between the heat index and feels-like values, unlike its
     * place in the field list, so callers must pass arguments in this order.
     */
    public CurrentObservation(String weather, String temp_f, String temp_c, String dewpoint_f, String dewpoint_c, String heat_index_f, String heat_index_c,String local_epoch, String feelslike_f, String feelslike_c, String relative_humidity, String visibility_mi, String visibility_km, String UV, String wind_mph, String wind_kph, String pressure_mb, String pressure_in, Location display_location, Location observation_location, String icon)
    {
        this.weather = weather;
        this.temp_f = temp_f;
        this.temp_c = temp_c;
        this.dewpoint_f = dewpoint_f;
        this.dewpoint_c = dewpoint_c;
        this.heat_index_f = heat_index_f;
        this.heat_index_c = heat_index_c;
        this.local_epoch = local_epoch;
        this.feelslike_f = feelslike_f;
        this.feelslike_c = feelslike_c;
        this.relative_humidity = relative_humidity;
        this.visibility_mi = visibility_mi;
        this.visibility_km = visibility_km;
        this.UV = UV;
        this.wind_mph = wind_mph;
        this.wind_kph = wind_kph;
        this.pressure_mb = pressure_mb;
        this.pressure_in = pressure_in;
        this.display_location = display_location;
        this.observation_location = observation_location;
        this.icon = icon;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other shifts every later value into the wrong field.
     */
    protected CurrentObservation(Parcel in)
    {
        weather = in.readString();
        temp_f = in.readString();
        temp_c = in.readString();
        dewpoint_f = in.readString();
        dewpoint_c = in.readString();
        heat_index_f = in.readString();
        heat_index_c = in.readString();
        feelslike_f = in.readString();
        feelslike_c = in.readString();
        relative_humidity = in.readString();
        visibility_mi = in.readString();
        visibility_km = in.readString();
        UV = in.readString();
        wind_mph = in.readString();
        wind_kph = in.readString();
        pressure_mb = in.readString();
        pressure_in = in.readString();
        local_epoch = in.readString();
        local_tz_long = in.readString();
        // The Location class loader is passed so the nested Parcelable can be recreated.
        display_location = in.readParcelable(Location.class.getClassLoader());
        observation_location = in.readParcelable(Location.class.getClassLoader());
        icon = in.readString();
    }

    /**
     * Order must stay in step with the Parcel constructor; null strings and null locations are
     * written as markers and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(weather);
        dest.writeString(temp_f);
        dest.writeString(temp_c);
        dest.writeString(dewpoint_f);
        dest.writeString(dewpoint_c);
        dest.writeString(heat_index_f);
        dest.writeString(heat_index_c);
        dest.writeString(feelslike_f);
        dest.writeString(feelslike_c);
        dest.writeString(relative_humidity);
        dest.writeString(visibility_mi);
        dest.writeString(visibility_km);
        dest.writeString(UV);
        dest.writeString(wind_mph);
        dest.writeString(wind_kph);
        dest.writeString(pressure_mb);
        dest.writeString(pressure_in);
        dest.writeString(local_epoch);
        dest.writeString(local_tz_long);
        dest.writeParcelable(display_location, flags);
        dest.writeParcelable(observation_location, flags);
        dest.writeString(icon);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemp_f() {
        return temp_f;
    }

    public String getTemp_c() {
        return temp_c;
    }

    public String getDewpoint_f() {
        return dewpoint_f;
    }

    public String getDewpoint_c() {
        return dewpoint_c;
    }

    public String getHeat_index_f() {
        return heat_index_f;
    }

    public String getHeat_index_c() {
        return heat_index_c;
    }

    public String getFeelslike_f() {
        return feelslike_f;
    }

    public String getFeelslike_c() {
        return feelslike_c;
    }

    public String getRelative_humidity() {
        return relative_humidity;
    }

    public String getVisibility_mi() {
        return visibility_mi;
    }

    public String getVisibility_km() {
        return visibility_km;
    }

    public String getUV() {
        return UV;
    }

    public String getWind_mph() {
        return wind_mph;
    }

    public String getWind_kph() {
        return wind_kph;
    }

    public String getPressure_mb() {
        return pressure_mb;
    }

    public String getPressure_in() {
        return pressure_in;
    }



    public Location getDisplay_location() {
        return display_location;
    }

    public Location getObservation_location() {
        return observation_location;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Starts from a Calendar at the current instant in the default zone, then switches it to
     * local_tz_long. TimeZone.getTimeZone maps an unknown ID to GMT rather than throwing; a null
     * name throws, and the empty catch then leaves the default zone in place. Example: a name such
     * as America/New_York gives a calendar whose fields read New York wall-clock time.
     */
    public Calendar getCalender()
    {
        Calendar calendar=Calendar.getInstance();
        try
        {
            calendar.setTimeZone(TimeZone.getTimeZone(local_tz_long));

        }
        catch (Exception exception)
        {

        }
        return calendar;
    }
}
