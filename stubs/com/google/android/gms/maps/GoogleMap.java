// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Play
// services and Google's map tiles. The map keeps its camera (target, zoom), markers, padding and listeners; camera moves
// tell the move-started, move and idle listeners; a tap on the map view goes to the marker drawn
// there or else to the map-click listener, a drag pans the camera as a gesture. Without tiles it
// draws its markers' icons only.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Context context;
    private final Runnable redraw;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private int width;
    private int height;
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private boolean loaded;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(Context context, Runnable redraw) {
        this.context = context;
        this.redraw = redraw;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, context.getResources().getDisplayMetrics().density,
                Math.max(0, width - padding[0] - padding[2]), Math.max(0, height - padding[1] - padding[3]));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.target, update.zoom, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    void moveTo(LatLng newTarget, float newZoom, int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        target = newTarget;
        zoom = Math.max(2f, Math.min(21f, newZoom));
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
        redraw.run();
        mainHandler.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** Needs a location permission, as the library does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Without tiles there are no buildings, indoor maps or styles to draw. */
    public void setBuildingsEnabled(boolean enabled) {}

    public void setIndoorEnabled(boolean enabled) {}

    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called once the map has a size; at once if it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** The point of the map view where a marker is drawn, as {x, y}. */
    float[] screenLocation(Marker marker) {
        float[] p = getProjection().toScreenLocation(marker.getPosition());
        p[0] += padding[0];
        p[1] += padding[1];
        return p;
    }

    /** A tap at a point of the map view: the topmost marker whose icon is there, else the map. */
    void onTap(float x, float y) {
        Marker hit = null;
        for (Marker marker : markers) {
            float[] p = screenLocation(marker);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float halfWidth = icon == null ? 24f : icon.getWidth() / 2f;
            float iconHeight = icon == null ? 48f : icon.getHeight();
            boolean inside = x >= p[0] - halfWidth && x <= p[0] + halfWidth && y >= p[1] - iconHeight && y <= p[1];
            if (inside && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (hit == null && mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(x - padding[0], y - padding[1]));
        }
    }

    /** A drag by dx, dy pixels pans the camera when scroll gestures are on. */
    void onDrag(float dx, float dy) {
        if (!uiSettings.scrollGesturesEnabled) {
            return;
        }
        Projection projection = getProjection();
        float cx = (width - padding[0] - padding[2]) / 2f, cy = (height - padding[1] - padding[3]) / 2f;
        moveTo(projection.fromScreenLocation(cx - dx, cy - dy), zoom, OnCameraMoveStartedListener.REASON_GESTURE);
    }
}
