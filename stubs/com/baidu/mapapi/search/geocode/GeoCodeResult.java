package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode): the stand-in
 * geocoder makes none, the app asks only for reverse geocoding.
 */
public class GeoCodeResult extends SearchResult {
}
