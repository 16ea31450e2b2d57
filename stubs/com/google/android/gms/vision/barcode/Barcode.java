// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which
// needs Play services. A barcode found in a frame: its format, its text and where it lies.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public class Barcode {

    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;

    /** The format, one of the constants. */
    public int format;
    /** The barcode's contents as encoded. */
    public String rawValue;
    /** The contents in a form for people. */
    public String displayValue;
    /** The corners found, in frame pixels. */
    public Point[] cornerPoints;

    public Barcode(int format, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        this.cornerPoints = cornerPoints;
    }

    public Rect getBoundingBox() {
        Rect box = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (Point p : cornerPoints) {
            box.union(p.x, p.y);
        }
        return box;
    }
}
