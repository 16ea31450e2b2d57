/*
 * Vertical pair of texts, a name line over a value line, inflated from view_two_lines_text. Both
 * strings and an ellipsize flag can be set from XML attributes. The value line is limited to one
 * line and truncated at the end unless attribute index 2 is set to false.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.resources2.StyleableIds

class TwoLinesTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.setting_name)
    lateinit var settingName: NotoSansTextView
    @BindView(R.id.setting_value)
    lateinit var settingValue: NotoSansTextView

    init {
        inflate(context, R.layout.view_two_lines_text, this)
        ButterKnife.bind(this)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableIds.TWO_LINES_TEXT_VIEW)
            // Index 0 holds the name and index 1 the value. Either is null when the attribute is
            // absent, which leaves that line empty.
            settingName.text = array.getString(0)
            settingValue.text = array.getString(1)
            // Ellipsizing is on by default. Setting the attribute to false leaves the value line's
            // lines and truncation from the layout.
            val enableEllipsize = array.getBoolean(2, true)
            if (enableEllipsize) {
                settingValue.maxLines = 1
                settingValue.ellipsize = TextUtils.TruncateAt.END
            }
            array.recycle()
        }
        // Orientation is set in code after inflation, so both lines stack vertically regardless of
        // XML.
        orientation = VERTICAL
    }
}
