// Stand-in for CameraX (androidx.camera:camera-core), which is served but needs a camera device
// that these machines lack; the pictures come from the stand-in camera (camera.StandInCamera).
// What is known of a bound camera.
package androidx.camera.core;

public interface CameraInfo {

    /** The selector that picked this camera. */
    CameraSelector getCameraSelector();
}
