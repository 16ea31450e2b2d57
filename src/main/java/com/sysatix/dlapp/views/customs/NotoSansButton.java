/*
 * Button that turns off font padding and applies a NotoSans regular or bold typeface chosen by a
 * style integer, read from XML attributes or passed directly.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.resources2.StyleableIds;

/**
 * NotoSans version of button element
 */
public class NotoSansButton extends AppCompatButton {

    public NotoSansButton(Context context) {
        super(context);
    }

    private void applyFont(int typefaceStyle) {
        Typeface fontBold = NotoSanTypeface.getInstance().getFont(getContext(), typefaceStyle);
        setTypeface(fontBold);
    }

    private void init(AttributeSet attrs) {
        // disable include font padding
        setIncludeFontPadding(false);

        if(attrs == null) {
            // use default settings as default if attrs is not present
            return;
        }
        // Index 0 holds the style; when it is unset the default 0 gives the regular font, as does
        // any value but 1.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.notoSansButtonAttrs);
        int typefaceStyle = ta.getInt(0, 0);
        ta.recycle();

        applyFont(typefaceStyle);
    }

    /**
     * Skips init, so font padding stays at its default and only the typeface changes.
     */
    public NotoSansButton(Context context, int typefaceStyle) {
        super(context);
        applyFont(typefaceStyle);
    }

    public NotoSansButton(Context context, AttributeSet attrs) {
        // Passing the theme's buttonStyle keeps normal button styling for XML-inflated buttons.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NotoSansButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

}
