/*
 * Draws a circular score marker over an image view. setScore turns a score into a circle radius in
 * pixels, stores it in value, picks a color from ProgressRange and then queues a redraw. The
 * multiplier for the radius depends first on the screen's density bucket and then on the band the
 * score falls in. onDraw reads value and color and paints a translucent filled disc plus an
 * outline at the view's center. When value is null, nothing is drawn beyond the image itself.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.support.ProgressRange

/**
 * スコア表示用円プログレス
 */
class RangeView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** 進捗 */
    var value: Float? = null

    /** 表示色 */
    var color = 0

    /**
     * The radius is value itself, so value is already in pixels and is not scaled again here.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        value?.let {
            // A single Paint is used for the fill and then the outline, so the style becomes
            // STROKE only after the fill has been drawn.
            val paint = Paint()
            val x = width / 2f //X座標
            val y = height / 2f //Y座標
            paint.color = color
            paint.isAntiAlias = true
            // An alpha of 154 out of 255 makes the fill roughly 60% opaque.
            paint.alpha = 154
            canvas.drawCircle(x, y, it, paint)//中を塗りつぶし
            // Setting color again also replaces the alpha, so the outline uses the color's own
            // alpha instead of 154.
            paint.color = color
            paint.isAntiAlias = true
            paint.strokeWidth = 3f//線の太さ
            paint.style = Paint.Style.STROKE
            canvas.drawCircle(x, y, it, paint)//枠線描画
        }
    }

    /** スコアによる表示色と進捗の設定 */
    fun setScore(score: Float?) {
        // The density buckets are at most 320, at most 420, at most 480, at most 560, and above
        // 560 dpi. For example, a score of 100 on a 420 dpi screen falls in the band above 40 and
        // up to 215.4, giving a radius of 100 × 0.75 = 75 px.
        val display = resources.displayMetrics.densityDpi
        if (score == null) value = null

        // Each band's upper bound is inclusive, so a score of exactly 40 uses the first
        // multiplier. Several neighbouring bands share the same factor, such as 0.58 here for
        // scores up to 215.4.
        if (display <= 320) { //dpi: 320
            // A null score clears value above, and the color below is still recomputed from
            // null.
            score?.let {
                if ( it <= 40) { //0-40
                    value = it * 0.58f
                } else if (it <= 215.4f) { //40.1-215.4
                    value = it * 0.58f
                } else if (it <= 243.6f) { //215.4-243.6
                    value = it * 0.60f
                } else if (it <= 359) { //243.6-359
                    value = it * 0.58f
                } else if (it <= 388.6f) { //359-388.6
                    value = it * 0.59f
                } else if (it <= 402) { //388.6-402
                    value = it * 0.60f
                } else { //402-
                    value = it * 0.60f
                }
            }
        } else if (display <= 420) { //dpi: 420
            score?.let {
                if ( it <= 40) { //0-40
                    value = it * 0.90f
                } else if (it <= 215.4f) { //40.1-215.4
                    value = it * 0.75f
                } else if (it <= 243.6f) { //215.4-243.6
                    value = it * 0.78f
                } else if (it <= 359) { //243.6-359
                    value = it * 0.75f
                } else if (it <= 388.6f) { //359-388.6
                    value = it * 0.78f
                } else if (it <= 402) { //388.6-402
                    value = it * 0.78f
                } else { //402-
                    value = it * 0.78f
                }
            }
        } else if (display <= 480) { //dpi: 480
            score?.let {
                if (it <= 40) { //0-40
                    value = it * 1.00f
                } else if (it <= 215.4f) { //40.1-215.4
                    value = it * 0.85f
                } else if (it <= 243.6f) { //215.4-243.6
                    value = it * 0.88f
                } else if (it <= 359) { //243.6-359
                    value = it * 0.87f
                } else if (it <= 388.6f) { //359-388.6
                    value = it * 0.88f
                } else if (it <= 402) { //388.6-402
                    value = it * 0.89f
                } else { //402-
                    value = it * 0.89f
                }
            }
        } else if(display <= 560) { //dpi: 560
            score?.let {
                if ( it <= 40) { //0-40
                    value = it * 1.00f
                } else if (it <= 215.4f) { //40.1-215.4
                    value = it * 1.00f
                } else if (it <= 243.6f) { //215.4-243.6
                    value = it * 1.03f
                } else if (it <= 359) { //243.6-359
                    value = it * 1.02f
                } else if (it <= 388.6f) { //359-388.6
                    value = it * 1.04f
                } else if (it <= 402) { //388.6-402
                    value = it * 1.04f
                } else { //402-
                    value = it * 1.05f
                }
            }
        } else { //dpi: 560超
            score?.let {
                if ( it <= 40) { //0-40
                    value = it * 1.00f
                } else if (it <= 215.4f) { //40.1-215.4
                    value = it * 1.00f
                } else if (it <= 243.6f) { //215.4-243.6
                    value = it * 1.03f
                } else if (it <= 359) { //243.6-359
                    value = it * 1.02f
                } else if (it <= 388.6f) { //359-388.6
                    value = it * 1.04f
                } else if (it <= 402) { //388.6-402
                    value = it * 1.04f
                } else { //402-
                    value = it * 1.05f
                }
            }
        }

        color = ProgressRange.fromValue(score).coler(context)// 色反映
        // The redraw is queued rather than done now, so onDraw sees both value and color as set
        // above.
        postInvalidate()// 再描画
    }
}
