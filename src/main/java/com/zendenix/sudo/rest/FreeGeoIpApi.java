/*
 * Retrofit declaration of a GET to the json path relative to the base URL, returning a
 * FreeGeoIpLocation.
 */
package com.zendenix.sudo.rest;

import com.zendenix.sudo.models.FreeGeoIpLocation;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FreeGeoIpApi {

    @GET("json")
    Call<FreeGeoIpLocation> getGeoBaseOnIp();
}
