package com.zendenix.sudo.rest.google_map_response;

import java.util.ArrayList;

/**
 * Reply of the place autocomplete service: status ("OK" or "ZERO_RESULTS") and the predictions.
 */
public class QueryAutoComplete {
    private String status;
    private ArrayList<PlaceInfo> predictions;

    public String getStatus() {
        return status;
    }

    public ArrayList<PlaceInfo> getPredictions() {
        return predictions;
    }
}
