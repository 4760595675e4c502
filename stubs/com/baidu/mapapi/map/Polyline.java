package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's Polyline (com.baidu.mapapi.map): a line through points.
 */
public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int color;
    private final int width;
    private final boolean dottedLine;

    Polyline(List<LatLng> points, int color, int width, boolean dottedLine) {
        // Extra info always starts as null here, while the SDK's PolylineOptions can set it with
        // extraInfo.
        super(null);
        this.points = points;
        this.color = color;
        this.width = width;
        this.dottedLine = dottedLine;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
