/*
 * Behind a blocking overlay, compares the encrypted mail passed in the intent ("encm") with the
 * one stored in preferences. With no stored user it shows an alert and goes back to the splash
 * screen. On a match it auto-logs in and, on success, opens the kakin card flow. On a mismatch it
 * shows an alert that leads to a new login and also starts an auto-login for the card list.
 * onStart limits how often the check runs using a stored timestamp. KakinCardCallback sends
 * failure codes to onSupportCode and then finishes the activity.
 */
package com.sysatix.dlapp.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.model.CardSelectMode
import app.model2.Record
import app.storage.ActivityNavigator
import app.support.CardMode
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import java.util.Date

class KakinCheckActivity : BaseActivity(){


    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    fun showBlock() {
        blockLayout.visibility = View.VISIBLE
    }

    fun hideBlock() {
        blockLayout.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kakin_check)
        ButterKnife.bind(this)
        // The overlay stays up from creation until a dialog handler hides it or the activity
        // finishes.
        showBlock()
    }

    override fun onStart() {
        super.onStart()
        // The timestamp is kept in shared preferences, so the limit holds across instances of this
        // activity.
        val lastCheckTime = DLUISharedPreference.kakinCheckActivityStartTime

        val lastTime = lastCheckTime.getLong() ?: 0L
        // Checks run at most once per 1000 ms. For example, a last run at 10 000 and now 10 800
        // gives 800, so the check is skipped. A missing value counts as 0, so the first start
        // always passes. The time is saved before the check.
        if (Date().time - lastTime > 1000L){
            lastCheckTime.set(Date().time)
            checkKakinCheck()
        }

    }

    fun checkKakinCheck(){
        val encryptMail: String? = intent.getStringExtra("encm")

        var currentUser: String? = DLUISharedPreference.encryptMailAddress.get()
        // The OK handler sets this flag, and the last handler repeats the same navigation only
        // while it is still false, so it never runs twice.
        var confirmed = false
        when {
            currentUser.isNullOrEmpty() -> {
                DialogHelper(this, this).showAlertDialogWithActivity(getString(R.string.M1036_title),
                        getString(R.string.M1036_body),
                        getString(R.string.ok),
                        { _, _ ->
                            hideBlock()
                            ActivityNavigator(this).openSplash("")
                            finish()
                            confirmed = true
                        },
                        "",
                        null,
                        {
                            if(!confirmed){
                                hideBlock()
                                ActivityNavigator(this).openSplash("")
                                finish()
                            }
                        }
                )
            }
            (encryptMail == currentUser) -> {
                val requestManager = RequestManager.getInstance(this)

                requestManager.autoLoginWithFlag(createCallback { code ->
                    // 成功した場合
                    ApiResultHandler.instance.launchKakinCard(this, code, true, true)
                }, CardSelectMode.kakinAndCardList)
            }
            else -> {
                DialogHelper(this, this).showAlertDialogWithActivity(getString(R.string.M1035_title),
                        getString(R.string.M1035_body),
                        getString(R.string.ok),
                        { _, _ ->


                            relaunchLogin(true)
                            confirmed = true
                        },
                        "",
                        null,
                        {
                            if(!confirmed){
                                relaunchLogin(true)
                            }
                        })
                // Runs right after the alert is shown and has no success handler, so only the
                // failure path (onSupportCode, then finish) acts on the result.
                val requestManager = RequestManager.getInstance(this)
                requestManager.autoLoginWithFlag(createCallback(), CardSelectMode.cardList)
            }
        }
    }
    /**
     * Without onSuccess, a successful result does nothing beyond the base callback.
     */
    private fun createCallback(onSuccess: ((String) -> Unit)? = null): RequestManager.ResultCallback {
        return KakinCardCallback(onSuccess,this)
    }

    class KakinCardCallback(
            private val function: ((String) -> Unit)?,
            private val activity:KakinCheckActivity
    ) :
        RequestManager.ResultCallback() {

        override fun run() {
            super.run()
            // status is dereferenced with !! below, so a response without a support code type
            // throws.
            val status = (data as Record).getSupportCodeType()
            // A missing code becomes "", and that value goes to both the mapper and onSupportCode.
            val code = (data as Record).getSupportCode() ?: ""
            val messageCode = SupportCodeMapper.instance.toMessageCode(true, code)
            ApiResultHandler.instance.handleVerificationResult(context, status!!, code, messageCode, {
                function?.invoke(code)
            },{
                activity.onSupportCode(code)
                activity.finish()
            }, false)
        }

    }

    /**
     * Matches by prefix. Codes starting with E3002 or E9031 open the changed-plan screen in
     * MultiCard mode, codes starting with E3001 open it in SingleCard mode, and any other code
     * opens nothing.
     */
    private fun onSupportCode(code: String) {
        if (!code.startsWith("E3002") && !code.startsWith("E9031")) {
            if (code.startsWith("E3001")) {
                ActivityNavigator(this).openChangedPlanStatus(CardMode.SingleCard)
            }
            return
        }
        ActivityNavigator(this).openChangedPlanStatus(CardMode.MultiCard)
    }
}
