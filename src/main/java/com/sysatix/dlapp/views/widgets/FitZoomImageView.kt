/*
 * Abstract zoomable image view that resets its zoom whenever its image changes, then applies a
 * starting zoom after a short delay. Each image setter calls fitMinimumBounds, which does nothing
 * without a drawable. Otherwise it hides the view, sets minZoom to 1 and resets the zoom, then 100
 * ms later sets the zoom and shows the view again. Only setImageDrawable inside a
 * GroupCameraActivity context uses visibleRect, zooming until the drawn image covers that rect.
 * All other paths end at zoom 1.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.SizeF
import com.sysatix.dlapp.activities.GroupCameraActivity
import kotlin.jvm.internal.Ref
import zoomview.ZoomableImageView

/**
 * 画面に対して画像を最小限必要な大きさに自動調整してくれるクラス
 */
abstract class FitZoomImageView : ZoomableImageView {
    // constructor
    constructor( ctx:  Context, attrs:AttributeSet? , theme_id:Int):super( ctx, attrs, theme_id){
        fitMinimumBounds(false)
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * 表示領域。設定されている場合、ズーム倍率の計算に使う
     */
    var visibleRect: Rect? = null

    /**
     * Scales first to cover the width, then multiplies further if the height still falls short,
     * and clamps the result to minZoom and maxZoom. For example, a 400x600 container over a
     * 400x300 drawn image leaves width unchanged, then 600/300 gives 2.
     */
    private fun computeFitZoom(containerSize: Rect, drawableFitSize: SizeF): Float {
        var fitZoom = 1.0f
        if (containerSize.width() > drawableFitSize.width) {
            fitZoom =
                    containerSize.width() / (drawableFitSize.width * fitZoom)
        }
        if (containerSize.height() > drawableFitSize.height * fitZoom) {
            fitZoom *= containerSize.height() / (drawableFitSize.height * fitZoom)
        }
        fitZoom = Math.max(fitZoom, minZoom)
        fitZoom = Math.min(fitZoom, maxZoom)
        return fitZoom
    }

    /**
     * Reports the size as currently drawn: intrinsic pixels times the scale in imageMatrix.
     */
    private fun getDrawableSize(drawable: Drawable): SizeF {
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val mtxValues = FloatArray(9)
        imageMatrix.getValues(mtxValues)
        val actualScaleX = mtxValues[Matrix.MSCALE_X]
        val actualScaleY = mtxValues[Matrix.MSCALE_Y]
        return SizeF(drawableWidth * actualScaleX, drawableHeight * actualScaleY)
    }

    private fun fitMinimumBounds(useVisibleRect: Boolean) {
        val drawable = drawable ?: return
        // A Ref lets the delayed lambda write the value. It stays 0 when visibleRect is null, so
        // the max with 1 later yields zoom 1.
        val fitZoom = Ref.FloatRef()
        minZoom = 1f
        // The view stays invisible from the reset until the delayed block runs, so the reset state
        // is not drawn.
        visibility = INVISIBLE
        resetZoom()
        this.postDelayed({
            if (useVisibleRect) {
                visibleRect?.let { fitZoom.element = computeFitZoom(it, getDrawableSize(drawable)) }
            }
            zoom = if (useVisibleRect) Math.max(1f, fitZoom.element) else 1f
            visibility = VISIBLE
        }, 100)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Fitting to visibleRect happens only when the hosting context is GroupCameraActivity; the
        // other setters always pass false.
        fitMinimumBounds(context is GroupCameraActivity)
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        fitMinimumBounds(false)
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        fitMinimumBounds(false)
    }
}
