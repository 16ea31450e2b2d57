// Stands in for a device's camera; the camera stand-ins (CameraX in androidx.camera, Play services
// vision's CameraSource) take their pictures from it. It sees the image file that the system
// property stubs.camera.image names (PNG or JPEG, e.g. -Dstubs.camera.image=/tmp/qr.png), read anew
// for each picture; without the setting, or when the file can't be read, it sees a plain grey
// 1280x960 image.
package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class StandInCamera {

    public static final String SETTING = "stubs.camera.image";
    static final int PLAIN_WIDTH = 1280;
    static final int PLAIN_HEIGHT = 960;

    private StandInCamera() {
    }

    /** The picture the camera sees now. */
    public static Bitmap takePicture() {
        String path = System.getProperty(SETTING, "").trim();
        if (!path.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            try {
                byte[] file = Files.readAllBytes(Paths.get(path));
                Bitmap picture = BitmapFactory.decodeByteArray(file, 0, file.length, options);
                if (picture != null) {
                    return picture;
                }
            } catch (IOException e) {
                // unreadable: the plain image
            }
        }
        Bitmap plain = Bitmap.createBitmap(PLAIN_WIDTH, PLAIN_HEIGHT, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        return plain;
    }
}
