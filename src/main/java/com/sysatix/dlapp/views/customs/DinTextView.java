/*
 * Text view that sets its typeface to the font from DinTypeface when built from XML attributes or
 * with the int constructor.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class DinTextView extends AppCompatTextView {
    /**
     * Builds a plain view: neither the font nor the font padding setting is applied.
     */
    public DinTextView(Context context) {
        super(context);
    }

    private void applyFont() {
        Typeface fontBold = DinTypeface.getInstance().getFont(getContext());
        setTypeface(fontBold);
    }

    /**
     * Font padding is turned off for every attribute constructor, but the font is applied only
     * when attrs is non-null.
     */
    private void init(AttributeSet attrs) {
        setIncludeFontPadding(false);

        if(attrs == null) {
            // use default settings as default if attrs is not present
            return;
        }

        applyFont();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    /**
     * Applies the font directly; font padding stays at its default here.
     */
    public DinTextView(Context context, int typefaceStyle) {
        super(context);
        applyFont();
    }

    public DinTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
