/*
 * Retrofit declaration of a GET whose path embeds the language and the comma-separated latitude
 * and longitude, returning the weather ApiResponse.
 */
package com.zendenix.sudo.rest;

import com.zendenix.sudo.models.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WeatherApi {


    @GET("api/wunderground/lang:{lang}/q/{lat},{lng}.json")
    Call<ApiResponse> getWeatherData(@Path("lat") String pLat, @Path("lng") String pLng, @Path("lang") String pLang);

}
