/*
 * A button that renders its label in a font looked up from the NotoSanTypeface singleton by an
 * integer family type. The type comes from a constructor argument or, when inflated from XML, from
 * the notoSansButtonView styleable. In that XML case init then tightens line spacing and resends
 * the current text through the setText override so its orientation rule is applied.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.resources2.StyleableIds;

public class NotoSansButtonView extends AppCompatButton {

    private int orientation = HORIZONTAL;
    private final static int HORIZONTAL = 0;
    private final static int VERTICAL = 1;

    private void applyFont(int familyType) {
        Typeface typeface = NotoSanTypeface.getInstance().getFont(getContext(), familyType);
        setTypeface(typeface);
    }

    private void init(AttributeSet attrs) {
        setIncludeFontPadding(false);
        if (attrs != null)   {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.notoSansButtonView);
            // Index 0 of the styleable is the family type, and it defaults to 0 when unset.
            int index = ta.getInt(0, 0);
            ta.recycle();

            applyFont(index);
            setLineSpacing(0.0f, 0.75f);
            setText(getText());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Vertical orientation puts every character on its own line
        if (text != null && this.orientation == VERTICAL) {
            // For "ab" the first pass yields "a\nb\n" and the second drops the final newline,
            // giving "a\nb"; existing newlines are kept because the dot does not match them.
            text = text.toString().replaceAll("(.)", "$1\n").replaceAll("\n$", "");
        }
        super.setText(text, type);
    }

    public NotoSansButtonView(Context context) {
        super(context);
    }

    public NotoSansButtonView(Context context, int familyType) {
        super(context);
        applyFont(familyType);
    }

    public NotoSansButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotoSansButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

}
