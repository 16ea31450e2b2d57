// Stand-in for CameraX (androidx.camera:camera-core), which needs a camera device; the pictures
// come from the stand-in camera (camera.StandInCamera). A preview's request for a place to show the
// camera's pictures; here it carries the picture.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

public final class SurfaceRequest {

    private final Bitmap picture;

    SurfaceRequest(Bitmap picture) {
        this.picture = picture;
    }

    public Size getResolution() {
        return new Size(picture.getWidth(), picture.getHeight());
    }

    /** The picture the camera sees; the stand-in's form of the frames a surface receives. */
    public Bitmap getPicture() {
        return picture;
    }
}
