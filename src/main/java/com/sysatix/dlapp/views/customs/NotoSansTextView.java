/*
 * A text view in a NotoSans font that can append a fixed tail string after its text, trimming the
 * text so that text plus tail fits the width. XML attributes set the font, orientation, tail
 * string and a force flag, and init saves the ellipsize mode. setText applies the tail when a
 * layout exists, and onLayout redoes the fit after a layout change. The tailed flag stops both
 * from reprocessing text that already ends with the tail.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.StyleableIds;

public class NotoSansTextView extends AppCompatTextView {

    private int orientation = HORIZONTAL;
    private String leaveText = null;
    private Boolean forceTail = false;
    private Boolean tailed = false;
    private TextUtils.TruncateAt truncat = null;
    private final static int HORIZONTAL = 0;
    private final static int VERTICAL = 1;

    private void applyFont(int familyType) {
        Typeface typeface = NotoSanTypeface.getInstance().getFont(getContext(), familyType);

        setIncludeFontPadding(false);
        setTypeface(typeface);
    }

    private void init(AttributeSet attrs) {
        setIncludeFontPadding(false);
        if (attrs != null)   {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.notoSansTextView);

            int index = ta.getInt(0, 0);
            // Attribute slots: 3 is orientation, 2 the tail string, and 1 forces the tail even
            // when nothing is ellipsized.
            this.orientation = ta.getInt(3, HORIZONTAL);
            this.leaveText = ta.getString(2);
            this.forceTail = ta.getBoolean(1, false);
            ta.recycle();

            // Saved so onLayout can restore this ellipsize mode whenever the bounds change.
            this.truncat = this.getEllipsize();

            applyFont(index);

            if (this.orientation == VERTICAL) {
                setLineSpacing(0.0f, 0.75f);
                setText(getText());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // New bounds invalidate a previous tail, so the text is fitted again below.
            this.tailed = false;
            this.setEllipsize(this.truncat);
        }

        if ((getLayout() == null) || this.tailed) {
            return;
        }

        // A null tail is turned into an empty one, and later passes then return at the empty
        // check.
        if (this.leaveText == null) {
            this.leaveText = "";
        } else if (this.leaveText.isEmpty() || getText().toString().endsWith(this.leaveText)) {
            return;
        }

        int w = getWidth();
        // Ellipsized characters on the last line show whether the text was cut; with no cut and no
        // force flag nothing is appended.
        int ecount = getLayout().getEllipsisCount(getLineCount() - 1);

        if (!this.forceTail && (ecount == 0)) {
            return;
        }

        String out = "\u2026 " + this.leaveText;
        // An ellipsis marks cut text, e.g. tail "more" gives "… more"; uncut text forced to carry
        // the tail gets " more".
        if (ecount == 0) {
            out = " " + this.leaveText;
        }

        // Trim characters until the text plus its tail fits the width
        String text = getText().toString();
        float p = getPaint().measureText(text + out);
        while (p > (float) w) {
            int index = text.length() - 1;
            // An empty text that still cannot fit leaves the view's text unchanged.
            if (index < 0) {
                return;
            }
            text = text.substring(0, index).trim();
            p = getPaint().measureText(text + out);
        }

        this.truncat = this.getEllipsize();
        // This call passes through the setText override, which sees the tail at the end and does
        // not refit it.
        setText(String.format("%s%s", new Object[]{text, out}));
        this.tailed = true;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null && this.orientation == VERTICAL) {
            text = text.toString().replaceAll("(.)", "$1\n").replaceAll("\n$", "");
        }
        if ((text != null) && (this.leaveText != null) && !this.leaveText.isEmpty()) {
            // Text that already ends with the tail is left as is and marks the view tailed.
            this.tailed = text.toString().endsWith(this.leaveText);
            if (getLayout() != null && !this.tailed && (this.forceTail || (getLayout()
                  .getEllipsisCount(getLineCount() - 1) > 0))) {
                int w = getWidth();
                String out = "\u2026 " + this.leaveText;
                if (getLayout().getEllipsisCount(getLineCount() - 1) == 0) {
                    out = " " + this.leaveText;
                }

                String string = text.toString();
                float p = getPaint().measureText(string + out);
                while (p > (float) w) {
                    // Stops at empty text so the loop ends even when the tail alone is wider than
                    // the view.
                    if (string.isEmpty()) {
                        break;
                    }
                    string = string.substring(0, string.length() - 1).trim();
                    p = getPaint().measureText(string + out);
                }

                text = String.format("%s%s", string, out);
                this.tailed = true;
            }
        }
        super.setText(text, type);
    }

    public NotoSansTextView(Context context) {
        super(context);
    }

    public NotoSansTextView(Context context, int familyType) {
        super(context);
        applyFont(familyType);
    }

    public NotoSansTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotoSansTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
