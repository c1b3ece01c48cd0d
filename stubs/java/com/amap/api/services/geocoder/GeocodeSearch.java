/*
 * Stand-in for the AMap search SDK (a map service that can't be had here): the type only.
 */
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
