/*
 * Walk-through screen that lets the user log in or sign up. onCreate sets the layout and
 * background and installs a back handler. It pushes AccountLoginFragment straight away when a
 * stored deep-link flag is set, which it clears first. It also pushes that fragment when the
 * intent carries a sign-in mail address or a "TO_LOGIN" extra. The login and sign-up buttons share
 * inputLocked to drop repeated taps. Each sets the lock before acting, and onResume clears it when
 * the screen comes back. showFragment stacks fragments into loginContainer with custom animations
 * and back-stack entries.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.storage.AppPrefs
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.TextUtilsHolder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.AccountLoginFragment
import com.sysatix.dlapp.fragments.BaseFragment

/**
 * Activity to log in or sign up an account.
 * It loads based on the extras that have been passed by the caller activity
 */
class LoginActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener {

    companion object

    private val tag = LoginActivity::class.java.simpleName

    /**
     * the background image of the screen
     */
    @BindView(R.id.imageView)
    lateinit var backgroundImageView: ImageView

    /**
     * the container view where the fragments will show up in
     */
    @BindView(R.id.loginContainer)
    lateinit var loginContainer: RelativeLayout

    private val activityContext: Context = this@LoginActivity
    private var sessionStore: AppPrefs? = null
    private var currentFragment: Fragment? = null
    /**
     * True while a button action is in progress; taps are ignored until onResume or the back
     * handler clears it.
     */
    private var inputLocked = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        val background: Drawable? = ContextCompat.getDrawable(this, 2131165299)
        backgroundImageView.setImageDrawable(background)

        // Always enabled, so system back unlocks input and finishes this whole activity.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setInputLocked(false)
                finish()
            }
        })

        // The flag is reset before the fragment is shown, so later launches do not reopen the
        // login form.
        if (AppPrefs.getInstance(activityContext).isOpenDeepLink()) {
            AppPrefs.getInstance(activityContext).setOpenDeepLink(false)
            showFragment(AccountLoginFragment.newInstance(),false)
        }

        handleIntentExtras()
    }

    /**
     * handle the setup with the intent extras
     */
    private fun handleIntentExtras() {
        sessionStore = AppPrefs(this)

        val mail = intent.getStringExtra(BaseActivity.signInMailAddressExtra)
        val code = intent.getStringExtra(BaseActivity.supportCodeExtra)
        val login = intent.getStringExtra("TO_LOGIN")
        // Returns only when both the mail and "TO_LOGIN" are null or empty. For example,
        // "TO_LOGIN" alone still opens the form, with a null mail.
        if (TextUtilsHolder.isNullOrEmpty(mail) && TextUtilsHolder.isNullOrEmpty(login)) {
            return
        }
        showFragment(AccountLoginFragment.newInstance(mail, code), false)
    }

    /**
     * add the given fragment on top of the container
     *
     * @param fragment: fragment to show
     * @param isForwardDirection: animate forward vs backward
     */
    private fun showFragment(fragment: Fragment, isForwardDirection: Boolean) {
        // "cache"
        currentFragment = fragment

        // begin
        val transaction = supportFragmentManager.beginTransaction()
        // Forward uses the open transition with enter/exit animations; backward reuses the exit
        // animation for both the enter and exit slots.
        if (isForwardDirection) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .setCustomAnimations(R.anim.slide_in_enter_micro, R.anim.slide_in_exit_micro,
                            R.anim.slide_out_micro, R.anim.slide_out_micro)
        }else {
            transaction.setCustomAnimations(R.anim.slide_in_exit_micro, R.anim.slide_in_exit_micro,
                    R.anim.slide_out_micro, R.anim.slide_out_micro)
        }

        // add
        transaction.add(R.id.loginContainer, fragment,
                fragment::class.java.simpleName)

        // back stack
        if (transaction.isAddToBackStackAllowed) {
            // Pushed only when the transaction permits it, so back-stack pops can remove the
            // fragment.
            transaction.addToBackStack(null)
        }

        // done,commit!
        transaction.commit()
    }

    /**
     * to set if this activity should ignore taps
     */

    fun setInputLocked(enabled: Boolean) {
        inputLocked = enabled
    }


    @OnClick(R.id.buttonLogin)
    fun onClickLoginButton() {
        if (inputLocked) {
            return
        }

        // Locked before the transaction so a second quick tap cannot add a second login fragment.
        inputLocked = true
        showFragment(AccountLoginFragment.newInstance(), true)
    }

    @OnClick(R.id.buttonSignin)
    fun onClickSigninButton() {
        if (inputLocked) {
            return
        }
        // Stays locked while the registration page is open; onResume unlocks it when the user
        // returns.
        inputLocked = true
        AnalyticsTracker.ClickEventLogger.tapLoginWalkThroughSignup()

        WebLinkLauncher(this).openRegistration()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenLoginWalkThrough(this)
        inputLocked = false
    }
}
