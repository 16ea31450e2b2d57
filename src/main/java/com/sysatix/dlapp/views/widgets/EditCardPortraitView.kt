/*
 * Sizes a FitZoomImageView to a 3:4 portrait box whose width follows from the height measure spec.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

class EditCardPortraitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FitZoomImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // The width spec is ignored, so a height of 400 gives a width of 300.
        setMeasuredDimension((height * 0.75).toInt(), height)
    }
}
