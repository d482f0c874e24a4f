package com.zendenix.sudo.models;

/**
 * The "error" member of a weather reply's "response" object, read by ApiResponse.getError.
 */
public class RequestError
{
    private String description;

    public String getDescription() {
        return description;
    }
}
