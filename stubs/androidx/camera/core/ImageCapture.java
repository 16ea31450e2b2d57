// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). Takes a picture: while bound to a camera
// whose lifecycle has started, the stand-in camera's picture comes back as an ImageProxy on the
// executor given, as the sensor's frame (sensorFrame); otherwise the callback's onError is told the
// camera is closed.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import camera.StandInCamera;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;

    private volatile int flashMode;

    private ImageCapture(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        if (flashMode != FLASH_MODE_AUTO && flashMode != FLASH_MODE_ON && flashMode != FLASH_MODE_OFF) {
            throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
        }
        this.flashMode = flashMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (!isActive()) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED,
                    "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        int lensFacing = getCamera().getCameraInfo().getCameraSelector().getLensFacing();
        Thread capture = new Thread(() -> {
            Bitmap picture;
            try {
                picture = sensorFrame(StandInCamera.takePicture(), lensFacing);
            } catch (RuntimeException e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, e.getMessage(), e)));
                return;
            }
            executor.execute(() -> callback.onCaptureSuccess(new BitmapImageProxy(picture)));
        }, "ImageCapture");
        capture.start();
    }

    /**
     * The frame of a device's sensor, which lies across an upright screen: 4:3, wider than tall. It
     * holds the middle 3:4 of the picture (the preview, filling its upright view, shows the middle of
     * that), turned a quarter anticlockwise for the back lens and clockwise for the front one, as the
     * turn of 90 or 270 degrees a sensor's frame needs brings it upright. Not mirrored.
     */
    private static Bitmap sensorFrame(Bitmap picture, int lensFacing) {
        int width = Math.min(picture.getWidth(), picture.getHeight() * 3 / 4);
        int height = Math.min(picture.getHeight(), picture.getWidth() * 4 / 3);
        Matrix turn = new Matrix();
        turn.setRotate(lensFacing == CameraSelector.LENS_FACING_FRONT ? 90 : 270);
        return Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height, turn, true);
    }

    public abstract static class OnImageCapturedCallback {

        /** The picture; the callback closes it when done. */
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {

        private int flashMode = FLASH_MODE_OFF;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public ImageCapture build() {
            ImageCapture capture = new ImageCapture(FLASH_MODE_OFF);
            capture.setFlashMode(flashMode);
            return capture;
        }
    }

    private static final class BitmapImageProxy implements ImageProxy {

        private Bitmap bitmap;

        BitmapImageProxy(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        private Bitmap open() {
            if (bitmap == null) {
                throw new IllegalStateException("Image is already closed");
            }
            return bitmap;
        }

        @Override
        public int getWidth() {
            return open().getWidth();
        }

        @Override
        public int getHeight() {
            return open().getHeight();
        }

        @Override
        public Bitmap toBitmap() {
            return open().copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public void close() {
            bitmap = null;
        }
    }
}
