/*
 * Draws a looping busy indicator: twelve white bars spaced around the view's centre, each pointing
 * outward, with a bright spot that circles clockwise once every two seconds. A linear
 * ValueAnimator writes a 0–1 value into progress and invalidates the view. onDraw then derives
 * each bar's opacity and position from that value. The animator is cancelled and dropped on detach
 * and rebuilt on attach.
 */
package com.sysatix.dlapp.extensions

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.sin

class ShopDownloadSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val dotCount = 12       // 中心に対するドットの数
    private val color = Color.WHITE  // アニメーションの色
    private val duration: Long = 2000 // アニメーション速度
    private var progress = 0f        // アニメーションの状態
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {  // 描画のための初期化
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Null after detach, so onAttachedToWindow can tell that a new animator is needed.
     */
    private var animator: ValueAnimator? = null

    init {
        // The animation starts as soon as the view is constructed and repeats until the view is detached.
        startAnimation()
    }

    // 指定された期間でのアニメーションの作成と起動
    private fun startAnimation() {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(this@ShopDownloadSpinner.duration)
            repeatCount = ValueAnimator.INFINITE // 無限にリピート
            interpolator = LinearInterpolator() // アニメーション速度
            addUpdateListener {
                updateProgress(it)
            }
            start()
        }
    }

    // アニメーションフレームの更新
    private fun updateProgress(animation: ValueAnimator) {
        // With the linear interpolator this rises evenly from 0 to 1 over each two-second cycle,
        // then starts again.
        progress = animation.animatedValue as Float
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This skips the restart while the animator created in init is still running, so the first
        // attach does not start a second animator.
        if (animator?.isStarted != true) startAnimation()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    // 描画のオーバーライド
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val minSize = minOf(width, height)
        val halfWidth = width / 2f
        val halfHeight = height / 2f
        val dotWidth = minSize * 0.07f // ドット幅
        val dotHeight = minSize * 0.16f // ドットの高さ
        // Pulling the radius in by half a bar keeps each bar inside the view. Example: at 100 px,
        // bars are 7×16 and the radius is 42, so a bar's outer end reaches 42+8 = 50.
        val radius = (minSize / 2f) - dotHeight / 2

        for (i in 0 until dotCount) {
            // Kotlin's % keeps the sign of the left operand, so negative distances are wrapped
            // into [0,1) on the next line. Example at progress 0.25: bar 3 gives 0, and bar 0
            // gives -0.25, which becomes 0.75.
            var alpha = (i.toFloat() / dotCount - progress) % 1f
            if (alpha < 0) alpha += 1f

            // The bar at distance 0 gets full opacity (255). Bars between a quarter and three
            // quarters of a turn away clamp to the 0.2 floor. Example: bar 9 at progress 0.25
            // gives 0.2−0.8 = −0.6, which becomes 0.2 and an alpha of 51.
            val alphaFactor = (0.2f + 0.8f * cos(alpha * Math.PI * 2)).toFloat().coerceAtLeast(0.2f)
            paint.alpha = (alphaFactor * 255).toInt()

            val angle = i.toFloat() * (360f / dotCount)
            val angleInRadians = Math.toRadians(angle.toDouble())
            val originX = halfWidth + sin(angleInRadians).toFloat() * radius
            // Angle 0 points straight up and grows clockwise, because x adds sin and y subtracts
            // cos.
            val originY = halfHeight - cos(angleInRadians).toFloat() * radius

            canvas.save()
            canvas.translate(originX, originY)
            // Rotating about the translated origin turns each bar so that its long side points
            // away from the centre.
            canvas.rotate(angle, 0f, 0f)
            canvas.drawRect(-dotWidth / 2, -dotHeight / 2, dotWidth / 2, dotHeight / 2, paint)
            canvas.restore()
        }
    }
}
