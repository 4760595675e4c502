package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): the stand-in map shows no
 * points of interest, so none is ever clicked.
 */
public final class MapPoi {

    private MapPoi() {
    }
}
