// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which
// needs Play services. Reads the QR codes in a frame with ZXing (com.google.zxing:core): the
// codes really in the picture, or none. Of the formats, only QR_CODE (and ALL_FORMATS, which here
// means QR codes too) is read: the only one the app asks for.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.Collections;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        // Unlike the library, a format mask without the QR bit gives an empty result here even
        // when the picture holds barcodes of the requested formats.
        if (formats != Barcode.ALL_FORMATS && (formats & Barcode.QR_CODE) == 0) {
            return found;
        }
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, ?> hints = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = new QRCodeMultiReader().decodeMultiple(image, hints);
        } catch (NotFoundException none) {
            return found;
        }
        for (int i = 0; i < results.length; i++) {
            ResultPoint[] points = results[i].getResultPoints();
            Point[] corners = new Point[points.length];
            for (int j = 0; j < points.length; j++) {
                corners[j] = new Point(Math.round(points[j].getX()), Math.round(points[j].getY()));
            }
            found.append(i, new Barcode(Barcode.QR_CODE, results[i].getText(), corners));
        }
        return found;
    }

    public static class Builder {

        private int formats = Barcode.ALL_FORMATS;

        /**
         * The context is ignored in this stub, while the library uses it to reach Play services.
         */
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
