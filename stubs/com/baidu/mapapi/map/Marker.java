package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): an icon at a point.
 */
public final class Marker extends Overlay {
    /**
     * The point is fixed when the marker is made, while the SDK's Marker can be moved with
     * setPosition.
     */
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    Marker(LatLng position, String title, BitmapDescriptor icon, Bundle extraInfo) {
        super(extraInfo);
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
