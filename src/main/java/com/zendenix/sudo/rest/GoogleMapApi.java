/*
 * Retrofit declarations of POST requests to geocode/json and place/autocomplete/json, with every
 * parameter sent as a URL query. Geocoding can look up an address, a latitude-longitude string or
 * a place id, and the autocomplete and place id calls also send a key parameter.
 */
package com.zendenix.sudo.rest;

import com.zendenix.sudo.rest.google_map_response.GoogleGeocodeResponse;
import com.zendenix.sudo.rest.google_map_response.QueryAutoComplete;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoogleMapApi {

    @Deprecated
    @POST("geocode/json")
    Call<GoogleGeocodeResponse> searchGeo(@Query("address") String pAddress);

    @POST("place/autocomplete/json")
    Call<QueryAutoComplete> searchAddress(@Query("input") String pAddress, @Query("key") String pKey);

    @POST("geocode/json")
    Call<GoogleGeocodeResponse> getGeo(@Query("latlng") String pLatLng);

    @POST("geocode/json")
    Call<GoogleGeocodeResponse> getGeoByPlaceId(@Query("place_id") String pPlaceId, @Query("key") String pKey);
}
