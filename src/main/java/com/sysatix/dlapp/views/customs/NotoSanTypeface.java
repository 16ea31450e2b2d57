/*
 * Singleton that hands out the app's regular or bold typeface, taking both from TextFormatter and
 * recording the last result in public static fields.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Typeface;

import app.ui.TextFormatter;

public final class NotoSanTypeface {

    private static NotoSanTypeface instance = null;

    private static String regularFont = "NotoSansCJKjp-Regular.otf";

    private static String boldFont = "NotoSansCJKjp-Bold.otf";

    /**
     * Written on each getFont call, so they hold the most recently returned typeface of each
     * weight.
     */
    public static Typeface regularFontType = null;
    public static Typeface boldFontType = null;

    private NotoSanTypeface() {
    }

    public static synchronized NotoSanTypeface getInstance() {
        if (instance == null) {
            instance = new NotoSanTypeface();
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
     * Only style 1 selects bold; 0 and every other value fall to regular, and the context argument
     * plays no part in the choice.
     */
    public Typeface getFont(Context context, int style) {
        switch (style) {
            case 1:
                boldFontType = TextFormatter.getBoldTypeface();
                return boldFontType;

            default:
                regularFontType = TextFormatter.getRegularTypeface();
                return regularFontType;
        }
    }
}
