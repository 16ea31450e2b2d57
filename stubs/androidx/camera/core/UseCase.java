// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). What a bound camera is used for (preview,
// capture). ProcessCameraProvider binds and unbinds it.
package androidx.camera.core;

public abstract class UseCase {

    private volatile Camera camera;
    private volatile boolean active;

    /** The camera the use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    boolean isActive() {
        return camera != null && active;
    }

    /** Called by the camera provider; not part of the library's API. */
    public void onBind(Camera camera) {
        this.camera = camera;
    }

    /** Called by the camera provider when the bound lifecycle starts or stops; not part of the library's API. */
    public void onActiveChanged(boolean active) {
        this.active = active;
    }

    /** Called by the camera provider; not part of the library's API. */
    public void onUnbind() {
        camera = null;
        active = false;
    }
}
