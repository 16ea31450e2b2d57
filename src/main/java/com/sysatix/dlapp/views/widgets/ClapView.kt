/*
 * Shows a clap balloon over one target view, counts a burst of claps, and reports the burst
 * through ApiRepository once the claps stop. onClap binds the target, raises clapLevel, fades the
 * view in and schedules a check 500 ms later. Only a check whose saved level still equals
 * clapLevel starts the fade-out. The end of that fade sends the clap and resets the shared fields.
 * onDetachedFromWindow sends whatever is pending and performs the same reset, after which
 * matchesView accepts any view again.
 */
package com.sysatix.dlapp.views.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.LevelListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import nice.ClapType
import nice.NiceClickListener
import app.storage.ApiRepository

class ClapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), NiceClickListener {
    private var targetView: View? = null
    private var clapType: ClapType? = null
    private var clapCount = 0
    private var cardId = ""
    /**
     * Counts the claps in the current burst. It sets the LevelListDrawable levels, is passed to
     * the API, and acts as the token that lets a later clap override an earlier scheduled
     * fade-out.
     */
    private var clapLevel = 0
    @BindView(R.id.clap)
    lateinit var clapView: ImageView
    @BindView(R.id.nice_count_balloon_point)
    lateinit var niceCountBalloonPoint: ImageView
    @BindView(R.id.nice_count_balloon)
    lateinit var niceCountView: NotoSansTextView
    private var fadeAnimator: ViewPropertyAnimator? = null
    /**
     * Read lazily, so resources are first queried when a fade runs.
     */
    private val fadeDurationLazy: Lazy<Long> = lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
    private val fadeInOutDuration: Long get() = fadeDurationLazy.value

    init {
        View.inflate(context, R.layout.view_clap, this)
        ButterKnife.bind(this)
    }

    override fun onClap(
        target: View,
        clapCount: Int,
        iconLevel: Int,
        clapType: ClapType,
        cardId: String
    ) {
        // While a burst is bound to one target, claps from any other view are ignored until a
        // reset clears targetView.
        targetView?.let { if (it != target) return }
        this.clapType = clapType
        // The stored count that sendClap later sends comes from iconLevel, while the balloon text
        // below uses the clapCount argument.
        this.clapCount = iconLevel
        this.cardId = cardId
        ++clapLevel

        // A fade-out in progress is cancelled, which marks its listener as cancelled so it sends
        // nothing, and the view fades back to full opacity. The duration scales with the remaining
        // distance: a 200 ms base at alpha 0.4 gives 120 ms.
        fadeAnimator?.apply {
            cancel()
            fadeAnimator = null
            animate().alpha(1f)
                .setDuration((fadeInOutDuration * (1 - alpha)).toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        alpha = 1f
                    }
                })
        }

        targetView = target
        // A hidden view starts from alpha 0 and fades in over the full duration.
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = VISIBLE
            animate().alpha(1f)
                .setDuration(fadeInOutDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        alpha = 1f
                    }
                })
        }

        // Counts above 99999 are capped, so 100000 shows as "99999+".
        val nice_count_text = if (clapCount > 99999) "99999+" else clapCount.toString()
        niceCountView.text = nice_count_text

        (niceCountView.background as? LevelListDrawable)?.level = clapLevel
        (niceCountBalloonPoint.drawable as? LevelListDrawable)?.level = clapLevel
        val background = clapView.background as? LevelListDrawable
        background?.level = clapLevel

        // AnimationDrawable.start does nothing while the animation is running, so stopping first
        // makes each clap replay the animation from its first frame.
        var icon = this.clapView.drawable
        (icon as? AnimationDrawable)?.run {
            if (isRunning) stop()
        }
        (icon as? AnimationDrawable)?.run {
            start()
        }

        // Fade out only if no further clap arrived during the delay
        val fadeOutLevel = clapLevel
        niceCountView.postDelayed({
            if (fadeOutLevel == clapLevel) {
                alpha = 1f
                fadeAnimator = animate()
                    .alpha(0f)
                    .setDuration(fadeInOutDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        private var cancelled = false

                        override fun onAnimationCancel(animation: Animator) {
                            cancelled = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            fadeAnimator = null

                            if (cancelled) return

                            // sendClap reads the clapLevel field, so it must run before clapLevel
                            // is reset to 0.
                            sendClap(this@ClapView.clapType, this@ClapView.clapCount, this@ClapView.cardId)
                            this@ClapView.clapType = null
                            this@ClapView.clapCount = 0
                            this@ClapView.cardId = ""
                            this@ClapView.alpha = 0f
                            this@ClapView.visibility = GONE
                            this@ClapView.targetView = null
                            this@ClapView.clapLevel = 0
                            // Inside this listener, clapCount is the onClap argument captured by
                            // the closure, not the field that was just reset to 0.
                            val nice_count_text = if (clapCount > 99999) "99999+" else clapCount.toString()
                            niceCountView.text = nice_count_text
                        }
                    })
            }
        }, 500)

    }

    override fun matchesView(view: View): Boolean {
        return targetView == null || targetView == view
    }

    override fun onClapWithoutCard(target: View, clapCount: Int, iconLevel: Int, clapType: ClapType) {
        onClap(target, clapCount, iconLevel, clapType, "")
    }

    override fun onDetachedFromWindow() {
        // When no burst is pending, clapType is null and sendClap does nothing. Cancelling
        // fadeAnimator afterwards sets its cancelled flag, so its end callback does not send the
        // same clap a second time.
        sendClap(clapType, clapCount, cardId)
        fadeAnimator?.cancel()
        fadeAnimator = null
        clapType = null
        clapCount = 0
        cardId = ""
        alpha = 0f
        visibility = GONE
        targetView = null
        clapLevel = 0
        super.onDetachedFromWindow()
    }

    /**
     * Only History and Anniversary reach the API, each through a new ApiRepository. History
     * ignores cardId, and a null or any other type sends nothing.
     */
    private fun sendClap(clapType: ClapType?, clapCount: Int, cardId: String) {
        when (clapType) {
            ClapType.History -> ApiRepository(context).updateGroupHistoryClap(clapCount, clapLevel)
            ClapType.Anniversary -> ApiRepository(context).updateMemberAnniversaryClap(cardId,clapCount, clapLevel)
            else -> {/*do nothing*/}
        }
    }

    companion object
}
