/*
 * A CombinedChart that reports each size change to an optional OnSizeChangedListener; its three
 * constructors match the base class, so it can be built in code or inflated from XML.
 */
package com.sysatix.dlapp.views.customs

import listener.OnSizeChangedListener

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.CombinedChart

class DartsCombinedChart : CombinedChart {
    @JvmField
    var onSizeChangedListener: OnSizeChangedListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The listener runs after the base chart has handled the new size; if no listener is set,
        // nothing extra happens.
        onSizeChangedListener?.onSizeChanged(width, height, oldWidth, oldHeight)
    }

}
