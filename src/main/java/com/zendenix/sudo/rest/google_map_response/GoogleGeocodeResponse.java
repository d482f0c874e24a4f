package com.zendenix.sudo.rest.google_map_response;

import java.util.ArrayList;

/**
 * Reply of the geocode service: status ("OK" when results holds places) and the results.
 */
public class GoogleGeocodeResponse {
    private String status;
    private ArrayList<LocationResponse> results;

    public String getStatus() {
        return status;
    }

    public ArrayList<LocationResponse> getResults() {
        return results;
    }
}
