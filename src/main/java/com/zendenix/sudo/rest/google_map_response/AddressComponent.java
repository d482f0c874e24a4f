package com.zendenix.sudo.rest.google_map_response;

import java.util.ArrayList;

/**
 * One part of a geocoded address. LocationResponse reads only the first of its types.
 */
public class AddressComponent {
    private String long_name;
    private ArrayList<String> types;

    public String getLong_name() {
        return long_name;
    }

    public ArrayList<String> getTypes() {
        return types;
    }
}
