/*
 * Lazily created singleton that loads the font file named in regularFont from the app's assets
 * once and caches it.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Typeface;

public class DinTypeface {

    private static DinTypeface instance = null;

    private static String regularFont = "ParaType - DIN Condensed.otf";

    public static Typeface regularFontType = null;

    private DinTypeface() {
    }

    public static synchronized DinTypeface getInstance() {
        if (instance == null) {
            instance = new DinTypeface();
        }
        return instance;
    }

    private Typeface getTypeFace(Context context, Typeface customTypeFace, String fontFile) {
        if (customTypeFace != null) {
            return customTypeFace;
        } else {
            return Typeface.createFromAsset(context.getAssets(), fontFile);
        }
    }

    /**
     * The first call reads the asset; later calls return the cached regularFontType whatever
     * context they pass, and createFromAsset throws if the file is missing.
     */
    public Typeface getFont(Context context) {
        regularFontType = getTypeFace(context, regularFontType, regularFont);
        return regularFontType;
    }
}
