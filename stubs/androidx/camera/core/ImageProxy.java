// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). A captured image; close it when done.
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {

    int getWidth();

    int getHeight();

    Bitmap toBitmap();

    @Override
    void close();
}
