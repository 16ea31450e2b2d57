/*
 * Image view whose performClick still runs the base click handling but always reports false,
 * meaning the click counts as not handled.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class GroupCropFrameView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun performClick(): Boolean {
        super.performClick()
        return false
    }
}
