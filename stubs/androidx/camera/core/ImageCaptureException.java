// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). Why a capture failed.
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
