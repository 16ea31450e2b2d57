/*
 * Runs a backup restore while showing three staggered ripple animations and a percentage readout.
 * onCreateView binds the views, then initRestore sets the text to 0%, schedules the ripples and
 * starts the restore on DriveBackupManager with success, failure and progress callbacks. The
 * ripples chain through rippleHandler: each one, when shown, posts the next 200 ms later, and the
 * per-ripple listeners cancel and hide them on repeat once the stopped flag is set. Success shows
 * an alert whose OK or dismissal logs and finishes the activity, while failure logs and finishes
 * at once. The key listener reports back key-down events as handled.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView

import de.hdodenhof.circleimageview.CircleImageView

import app.storage.DriveBackupManager
import app.model.LogCategory
import app.model.EventKind
import analytics.UminekoLogger
import app.ui.DialogHelper
import app.ui.AnimationHelper

class RestoreBackupUpgradeFragment : BaseFragment() {

    @BindView(R.id.loadRippleFirst)
    lateinit var loadRippleFirst: CircleImageView

    @BindView(R.id.loadRippleSecond)
    lateinit var loadRippleSecond: CircleImageView

    @BindView(R.id.loadRippleThird)
    lateinit var loadRippleThird: CircleImageView

    @BindView(R.id.progressRate)
    lateinit var progressRate: DinTextView

    /**
     * Read by the three ripple listeners through the companion's isStopped; when true, the next
     * repeat of a ripple animation cancels it and hides the view or views.
     */
    private var isStopped: Boolean = false
    private var unbinder: Unbinder? = null
    /**
     * Set in initRestore; the progress callback reads getProgress() from it to update the readout.
     */
    private var restoreTask: DriveBackupManager? = null
    private var context: Context? = null
    /**
     * Main-looper handler that holds the pending ripple posts; onDestroy clears it so no
     * show*Ripple step runs after the views are unbound.
     */
    private val rippleHandler = Handler(Looper.getMainLooper())

    /**
     * With 200 ms per step, the first ripple appears 200 ms after initRestore, the second at 400
     * ms and the third at 600 ms.
     */
    private val stepDelay = 200 // ripple開始の間隔[ms]
    private val finishDelay = 2000

    companion object {
        fun create(): RestoreBackupUpgradeFragment {
            return RestoreBackupUpgradeFragment()
        }

        // 復元成功時はアラートを表示し、ボタンタップで画面を閉じる
        private fun onRestoreSuccessListener(fragment: RestoreBackupUpgradeFragment) {
            // Forces the readout to 100% before the alert, whatever the last progress callback
            // showed.
            fragment.setProgressText("100")
            DialogHelper(fragment.context)
                .showAlertDialog(fragment.getString(R.string.M5106_title),
                    fragment.getString(R.string.M5106_body),
                    fragment.getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, which ->
                        // ログを記録
                        UminekoLogger.logWithCounts(LogCategory.log, EventKind.info, "復元完了", 0, 0)
                        // OK and dismissal run the same logging and finish, so the screen closes
                        // on either path.
                        fragment.activity?.finish()
                    }, "",
                    null, DialogInterface.OnDismissListener { dialog ->
                        // ログを記録
                        UminekoLogger.logWithCounts(LogCategory.log, EventKind.info, "復元完了", 0, 0)
                        fragment.activity?.finish()
                    })
        }
        // 復元失敗時は画面を閉じる
        private fun onRestoreFailedListener(fragment: RestoreBackupUpgradeFragment) {
            // ログを記録
            UminekoLogger.logWithCounts(LogCategory.log, EventKind.info, "復元失敗", 0, 0)
            fragment.activity?.finish()
        }
        // 進捗率を表示する
        private fun onRestoreProgressInformation(fragment: RestoreBackupUpgradeFragment) {
            // The progress value is turned into text and shown with a percent sign, so 42 becomes
            // "42%".
            fragment.setProgressText(fragment.restoreTask?.getProgress().toString())
        }

        private fun isBackKeyUp(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returns true only for back key-down events, which marks them as consumed by the
            // view's key listener; every other key is left unhandled.
            return keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN
        }

        private fun showFirstRipple(fragment: RestoreBackupUpgradeFragment) {
            fragment.loadRippleFirst.visibility = View.VISIBLE
            // Each animation in the set gets its own listener instance, so a repeat on any of them
            // can stop the ripple.
            val animSet = AnimationHelper.createFadeScaleSet()
            animSet.animations.forEach { animation ->
                animation.setAnimationListener(FirstRippleAnimationListener(fragment))
            }
            fragment.loadRippleFirst.startAnimation(animSet)
            // Chains the next ripple 200 ms after this one starts; the third ripple ends the
            // chain.
            fragment.postSecondRipple()
        }

        private fun showSecondRipple(fragment: RestoreBackupUpgradeFragment) {
            fragment.loadRippleSecond.visibility = View.VISIBLE
            val animSet = AnimationHelper.createFadeScaleSet()
            animSet.animations.forEach { animation ->
                animation.setAnimationListener(SecondRippleAnimationListener(fragment))
            }
            fragment.loadRippleSecond.startAnimation(animSet)
            fragment.postThirdRipple()
        }

        private fun showThirdRipple(fragment: RestoreBackupUpgradeFragment) {
            fragment.loadRippleThird.visibility = View.VISIBLE
            val animSet = AnimationHelper.createFadeScaleSet()
            animSet.animations.forEach { animation ->
                animation.setAnimationListener(ThirdRippleAnimationListener(fragment))
            }
            fragment.loadRippleThird.startAnimation(animSet)
        }

        fun isStopped(fragment: RestoreBackupUpgradeFragment) = fragment.isStopped
    }

    private fun setProgressText(text: String) {
        // Appends the percent sign, so "0" shows as "0%".
        progressRate.text = text + "%"
    }

    private fun postFirstRipple() {
        rippleHandler.postDelayed({
            showFirstRipple(this)
        }, stepDelay.toLong())
    }

    private fun postSecondRipple() {
        rippleHandler.postDelayed({
            showSecondRipple(this)
        }, stepDelay.toLong())
    }

    private fun postThirdRipple() {
        rippleHandler.postDelayed({
            showThirdRipple(this)
        }, stepDelay.toLong())
    }

    override fun onPause() {
        super.onPause()
        loadRippleFirst.animate().cancel()
        loadRippleSecond.animate().cancel()
        loadRippleThird.animate().cancel()
    }

    private fun initRestore() {
        context = getContext()
        restoreTask = DriveBackupManager.getInstance(context)
        restoreTask?.setFragment(this)

        // The readout and ripple chain start before startRestore, so the screen already shows 0%
        // and the animation is scheduled when the restore begins.
        setProgressText("0")
        postFirstRipple()

        restoreTask?.startRestore(
            { onRestoreSuccessListener(this) }, { onRestoreFailedListener(this) },
            { onRestoreProgressInformation(this) }
        )
    }

    // ViewCreate
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_restore_backup_upgrade_fragment,
            container, false
        )
        // Views must be bound here, before initRestore, because setProgressText and the ripple
        // helpers touch the bound views.
        unbinder = ButterKnife.bind(this, view)

        view.setOnKeyListener { view, keyCode, event -> isBackKeyUp(view, keyCode, event) }
        // Making the root view focusable in touch mode and giving it focus lets it receive key
        // events for the back-key listener.
        view.isFocusableInTouchMode = true
        view.requestFocus()

        // 復元を開始し、プログレスリングを表示
        initRestore()
        return view
    }

    override fun onDestroy() {
        // Removing all pending posts before unbinding keeps a delayed ripple step from touching
        // views after unbind.
        rippleHandler.removeCallbacksAndMessages(null)
        unbinder?.unbind()
        super.onDestroy()
    }
}
