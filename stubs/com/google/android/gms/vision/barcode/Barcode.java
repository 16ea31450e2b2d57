// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which
// needs Play services. A barcode found in a frame: its format, its text and where it lies.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;

public class Barcode {

    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;

    /** The format, one of the constants. */
    public int format;
    /** The barcode's contents as encoded. */
    public String rawValue;
    /** The corners found, in frame pixels. */
    public Point[] cornerPoints;

    public Barcode(int format, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.cornerPoints = cornerPoints;
    }
}
