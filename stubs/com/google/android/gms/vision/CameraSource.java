// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which
// needs Play services and a camera. While started, it takes a picture from the stand-in camera
// (camera.StandInCamera: the image of the setting stubs.camera.image, or a plain one) about ten
// times a second, shows it on the preview surface and hands it to the detector, on a thread of its
// own as the library does.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import camera.StandInCamera;

import java.io.IOException;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private static final long FRAME_INTERVAL_MS = 100;

    private final Detector<?> detector;
    private final int facing;
    private final boolean autoFocus;
    private Thread frames;

    private CameraSource(Detector<?> detector, int facing, boolean autoFocus) {
        this.detector = detector;
        this.facing = facing;
        this.autoFocus = autoFocus;
    }

    /** Starts the camera, showing its pictures on the surface and handing them to the detector. */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (frames != null) {
            return this;
        }
        frames = new Thread(() -> run(holder), "CameraSource frames");
        frames.setDaemon(true);
        frames.start();
        return this;
    }

    private void run(SurfaceHolder holder) {
        while (!Thread.currentThread().isInterrupted()) {
            Bitmap picture = StandInCamera.takePicture();
            show(holder, picture);
            try {
                detector.receiveFrame(new Frame.Builder().setBitmap(picture).build());
            } catch (IllegalStateException noProcessor) {
                // No processor yet: the frame is dropped, as the library drops it.
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void show(SurfaceHolder holder, Bitmap picture) {
        if (holder == null) {
            return;
        }
        Canvas canvas;
        try {
            canvas = holder.lockCanvas();
        } catch (RuntimeException noSurface) {
            return;
        }
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** Stops the camera; start may be called again. */
    public synchronized void stop() {
        if (frames != null) {
            frames.interrupt();
            frames = null;
        }
    }

    /** Stops the camera and releases the detector's processor. */
    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {

        private final Detector<?> detector;
        private int facing = CAMERA_FACING_BACK;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            this.facing = facing;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, facing, autoFocus);
        }
    }
}
