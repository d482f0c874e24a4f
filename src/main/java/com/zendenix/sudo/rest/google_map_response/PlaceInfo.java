/*
 * Gson fills this from JSON by field name, so place_id and structured_formatting must match the
 * reply's keys; the class has no setters.
 */
package com.zendenix.sudo.rest.google_map_response;

/**
 * One autocomplete prediction.
 */
public class PlaceInfo {
    private String place_id;
    private StructuredFormatting structured_formatting;

    public String getPlace_id() {
        return place_id;
    }

    public StructuredFormatting getStructured_formatting() {
        return structured_formatting;
    }
}
