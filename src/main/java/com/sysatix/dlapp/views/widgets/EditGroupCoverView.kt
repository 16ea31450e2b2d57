/*
 * Image view with the zoom-fitting behaviour of FitZoomImageView in a 2:1 frame, using the full
 * width from its width spec and half of it as height.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.util.AttributeSet

class EditGroupCoverView : FitZoomImageView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val netWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division rounds the height down, so a width of 1081 px gives a height of 540 px.
        setMeasuredDimension(netWidth, netWidth / 2)
    }
}
