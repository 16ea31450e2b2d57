// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). Shows what the camera sees: once bound to a
// camera whose lifecycle has started, the surface provider is given the stand-in camera's picture.
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

import camera.StandInCamera;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        requestSurface();
    }

    @Override
    public void onActiveChanged(boolean active) {
        super.onActiveChanged(active);
        requestSurface();
    }

    private void requestSurface() {
        SurfaceProvider provider = surfaceProvider;
        if (provider != null && isActive()) {
            SurfaceRequest request = new SurfaceRequest(StandInCamera.takePicture());
            mainHandler.post(() -> provider.onSurfaceRequested(request));
        }
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
