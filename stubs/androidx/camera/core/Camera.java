// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). A camera that use cases are bound to.
package androidx.camera.core;

public interface Camera {

    CameraInfo getCameraInfo();
}
