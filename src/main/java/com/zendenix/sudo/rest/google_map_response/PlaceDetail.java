/*
 * Holds a single private status string and exposes no accessors.
 */
package com.zendenix.sudo.rest.google_map_response;

public class PlaceDetail {
    private String status;
}
