/*
 * Shows a database upgrade screen with a percentage label and three staggered ripple animations
 * until RequestManager reports a final status. Each resume calls loadProgress, which schedules the
 * first ripple and starts the upgrade request with a progress callback. The first two show methods
 * each schedule the next ripple on the main looper. The callback rewrites the percentage and, on
 * success or failure, sets dataReady and succeeded. The ripple listeners read those flags on their
 * next repeat to stop and hide the ripples, and the third listener runs the callback stored by
 * newInstance and then clears both.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.NotifyStatus
import app.model2.Record
import app.ui.AnimationHelper
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.DinTextView
import de.hdodenhof.circleimageview.CircleImageView

class UpgradeFragment : BaseFragment() {
    @BindView(R.id.progressRate)
    lateinit var progressRate: DinTextView

    @BindView(R.id.loadRippleFirst)
    lateinit var loadRippleFirst: CircleImageView

    @BindView(R.id.loadRippleSecond)
    lateinit var loadRippleSecond: CircleImageView

    @BindView(R.id.loadRippleThird)
    lateinit var loadRippleThird: CircleImageView
    /**
     * Gap in milliseconds between one ripple starting and the next being shown.
     */
    private val RIPPLE_DELAY_MS = 200
    private val RESULT_DELAY_MS = 2000

    /**
     * Set only by a success or failed status; the listeners check it on each repeat, so the
     * ripples stop at their next cycle, not at once.
     */
    internal var dataReady = false

    /**
     * Chooses which callback ThirdRippleListener runs once dataReady is set.
     */
    internal var succeeded = false

    /**
     * Both callbacks are set by newInstance and cleared by ThirdRippleListener after the handover,
     * so a later repeat finds nothing to run; the success one also needs an attached activity.
     */
    internal var failureCallback: Runnable? = null

    internal var successCallback: Runnable? = null

    private fun startFirstRipple() {
        val fragment = this
        // The lambda holds the fragment and runs on the main thread, where the show methods touch
        // views.
        Handler(Looper.getMainLooper()).postDelayed({
            showFirstRipple(fragment)
        }, RIPPLE_DELAY_MS.toLong())
    }

    private fun startSecondRipple() {
        val fragment = this
        Handler(Looper.getMainLooper()).postDelayed({
            showSecondRipple(fragment)
        }, RIPPLE_DELAY_MS.toLong())
    }

    private fun startThirdRipple() {
        val fragment = this
        Handler(Looper.getMainLooper()).postDelayed({
            showThirdRipple(fragment)
        }, RIPPLE_DELAY_MS.toLong())
    }

    private fun createProgressPoller(): RequestManager.ResultCallback {
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val record = data as Record?
                when (record!!.style) {
                    NotifyStatus.started -> {
                        setProgressPercent("0")
                        // Percent is count * 100 / index in integer math, multiplying first: count
                        // 3 and index 12 give 300 / 12 = 25, shown as "25%"; a null or zero index
                        // or a null count gives 0.
                        setProgressPercent((if (record.index == null || record.index == 0) 0 else (if (record.count == null) 0 else record.count!!) * 100 / record.index!!).toString())
                    }
                    NotifyStatus.updating ->
                        setProgressPercent((if (record.index == null || record.index == 0) 0 else (if (record.count == null) 0 else record.count!!) * 100 / record.index!!).toString())
                    NotifyStatus.successed -> {
                        setProgressPercent("100")
                        // Only the two final statuses set dataReady; any other status leaves the
                        // ripples running.
                        dataReady = true
                        succeeded = true
                    }
                    NotifyStatus.failed -> {
                        dataReady = true
                        succeeded = false
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun setProgressPercent(percent: String) {
        progressRate.text = "$percent%"
    }

    override fun onPause() {
        super.onPause()
        loadRippleFirst.animate().cancel()
        loadRippleSecond.animate().cancel()
        loadRippleThird.animate().cancel()
        loadRippleFirst.clearAnimation()
        loadRippleSecond.clearAnimation()
        loadRippleThird.clearAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the fragment starts a new ripple chain and a new
        // upgrade request.
        loadProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun loadProgress() {
        startFirstRipple()
        RequestManager.getInstance(context).upgradeDatabase(createProgressPoller())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_data_base_update_loading, container, false)
        ButterKnife.bind(this, view)
        view.setOnKeyListener { view, keyCode, event -> isBackKey(view, keyCode, event) }
        // The view must be focusable and focused for its key listener to receive the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        return view
    }

    companion object {
        /**
         * The callbacks live in plain fields, not in the arguments bundle, so a fragment rebuilt
         * by the system starts with both null.
         */
        fun newInstance(successCallback: Runnable?, failureCallback: Runnable?): UpgradeFragment {
            val fragment = UpgradeFragment()

            fragment.successCallback = successCallback
            fragment.failureCallback = failureCallback

            return fragment
        }

        private fun showFirstRipple(fragment:UpgradeFragment) {
            fragment.loadRippleFirst.visibility = View.VISIBLE
            val animationSet = AnimationHelper.createFadeScaleSet()
            // Every child animation gets its own listener, so one repeat of the set may call the
            // listener once per child; a second call only repeats the cancel and hide.
            for (animation in animationSet.animations) {
                animation.setAnimationListener(FirstRippleListener(fragment))
            }
            fragment.loadRippleFirst.startAnimation(animationSet)
            // Scheduling the next ripple after this one starts staggers them by RIPPLE_DELAY_MS.
            fragment.startSecondRipple()
        }

        private fun showSecondRipple(fragment:UpgradeFragment) {
            fragment.loadRippleSecond.visibility = View.VISIBLE
            val animationSet = AnimationHelper.createFadeScaleSet()
            for (animation in animationSet.animations) {
                animation.setAnimationListener(SecondRippleListener(fragment))
            }
            fragment.loadRippleSecond.startAnimation(animationSet)
            fragment.startThirdRipple()
        }

        private fun showThirdRipple(fragment: UpgradeFragment) {
            fragment.loadRippleThird.visibility = View.VISIBLE
            val animationSet = AnimationHelper.createFadeScaleSet()
            for (animation in animationSet.animations) {
                animation.setAnimationListener(ThirdRippleListener(fragment))
            }
            fragment.loadRippleThird.startAnimation(animationSet)
        }

        // Consumes back key presses so the loading screen cannot be left.
        private fun isBackKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
            // Only the down event is reported as handled; the up event and every other key pass
            // on.
            return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        }
    }
}
