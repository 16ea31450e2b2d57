/*
 * Square variant of FitZoomImageView whose side length comes from the height spec, so its width
 * follows whatever height the parent gives.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.util.AttributeSet

class EditGroupIconView : FitZoomImageView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val netHeight = MeasureSpec.getSize(heightMeasureSpec)
        // The width spec is ignored: a height spec of 200 px yields a 200 by 200 view.
        setMeasuredDimension(netHeight, netHeight)
    }
}
