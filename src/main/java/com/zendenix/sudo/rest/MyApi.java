package com.zendenix.sudo.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients once. Every base URL points at the stand-in server on this machine
 * (stubs/java/stubserver), on the port given by the system property "stub.server.port".
 */
public class MyApi {
    public static final String STUB_SERVER_URL = "http://127.0.0.1:" + System.getProperty("stub.server.port", "18765") + "/";
    public static final String WEATHER_API_URL = STUB_SERVER_URL;
    public static final String GOOGLE_MAP_API_URL = STUB_SERVER_URL;
    public static final String MORE_APP_API_URL = STUB_SERVER_URL;

    /**
     * No key is given: MyApplication passes it through EncryptionUtil.decrypt, and a null key is
     * left out of the requests.
     */
    public static String GOOGLEMAP_WEBSERVICE_API;

    private static MyApi instance;

    private WeatherApi weatherApi;
    private GoogleMapApi googleGeocodeApi;
    private DevTeamAdApi listAppAPI;

    private MyApi() {
        weatherApi = build(WEATHER_API_URL).create(WeatherApi.class);
        googleGeocodeApi = build(GOOGLE_MAP_API_URL).create(GoogleMapApi.class);
        listAppAPI = build(MORE_APP_API_URL).create(DevTeamAdApi.class);
    }

    public static synchronized MyApi getInstance() {
        if (instance == null)
            instance = new MyApi();
        return instance;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public WeatherApi getWeatherApi() {
        return weatherApi;
    }

    public GoogleMapApi getGoogleGeocodeApi() {
        return googleGeocodeApi;
    }

    public DevTeamAdApi getListAppAPI() {
        return listAppAPI;
    }
}
