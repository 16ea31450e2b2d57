// Stand-in for CameraX (androidx.camera:camera-core), which is served but needs a camera device
// that these machines lack; the pictures come from the stand-in camera (camera.StandInCamera).
// Why a capture failed.
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    /** One of ImageCapture's ERROR_ constants. */
    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
