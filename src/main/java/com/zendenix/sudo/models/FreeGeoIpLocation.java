package com.zendenix.sudo.models;

/**
 * Reply type named by FreeGeoIpApi. Nothing calls that API, so no member is read.
 */
public class FreeGeoIpLocation
{
}
