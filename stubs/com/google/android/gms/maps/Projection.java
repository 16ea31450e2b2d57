// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Play
// services and Google's map tiles. Screen pixels to and from map positions (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final LatLng target;
    private final double worldSize;
    private final float width;
    private final float height;

    Projection(LatLng target, float zoom, float density, float width, float height) {
        this.target = target;
        this.worldSize = 256.0 * density * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    private double x(double lng) {
        return (lng + 180.0) / 360.0 * worldSize;
    }

    private double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    /** The map position at a point of the map view. */
    LatLng fromScreenLocation(float px, float py) {
        double wx = x(target.longitude) + (px - width / 2.0);
        double wy = y(target.latitude) + (py - height / 2.0);
        double lng = wx / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** The point of the map view at a map position, as {x, y}. */
    float[] toScreenLocation(LatLng latLng) {
        return new float[]{
                (float) (x(latLng.longitude) - x(target.longitude) + width / 2.0),
                (float) (y(latLng.latitude) - y(target.latitude) + height / 2.0)};
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(0, height);
        LatLng northeast = fromScreenLocation(width, 0);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
