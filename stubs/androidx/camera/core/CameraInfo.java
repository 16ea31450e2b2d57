// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). What is known of a bound camera.
package androidx.camera.core;

public interface CameraInfo {

    /** The selector that picked this camera. */
    CameraSelector getCameraSelector();
}
