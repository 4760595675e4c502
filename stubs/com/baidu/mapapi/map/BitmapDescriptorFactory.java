package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Unlike the SDK, which decodes the picture, this loads nothing, so any id or asset name is
     * accepted as is.
     */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor("resource " + resId);
    }

    public static BitmapDescriptor fromAssetWithDpi(String assetName) {
        return new BitmapDescriptor("asset " + assetName);
    }
}
