/*
 * Holds a place's id, coordinates, city and country, all as strings, and lets Android pass it
 * between components as a Parcelable. The parcel constructor reads the five strings in exactly the
 * order writeToParcel writes them, so the two must change together. MyLocation extends this class
 * and appends its own fields after these five.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by search or geocoding. A search prediction carries place_id, city and country
 * but no coordinates.
 */
public class Location implements Parcelable {
    /**
     * Android rebuilds Location objects through this static factory; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
    private String place_id;
    private String lat;
    private String lng;
    private String city;
    private String country;

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public Location() {
    }

    /**
     * Protected so that MyLocation's parcel constructor can read these five strings first through
     * super(in).
     */
    protected Location(Parcel in) {
        place_id = in.readString();
        lat = in.readString();
        lng = in.readString();
        city = in.readString();
        country = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(place_id);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(city);
        dest.writeString(country);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
