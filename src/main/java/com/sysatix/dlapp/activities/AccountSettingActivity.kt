/*
 * Hosts the account settings screens inside a fragment container, with AccountSettingFragment as
 * the single root held by a FragmentNavigator. Further screens are pushed onto the navigator
 * through onFragmentChanged, and back presses pop them one at a time until the activity finishes.
 * When the launch intent carries a non-empty backup extra, the backup screen is pushed on first
 * creation. The update callbacks show or hide a full-screen overlay that absorbs taps while it is
 * visible.
 */
package com.sysatix.dlapp.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.sysatix.dlapp.navigation.FragmentNavigator
import app.storage.FragmentListener
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.AccountSettingFragment
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.DataBackupFragment

class AccountSettingActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener,
    FragmentListener, UpdateListener {


    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    /**
     * Created in setupFragments during onCreate, so the later non-null assertions rely on onCreate
     * having run first.
     */
    private var fragmentNavigator: FragmentNavigator? = null
    /**
     * Stays true while a push is scheduled, so further requests in that window are dropped; two
     * quick taps push only one fragment.
     */
    private var fragmentPending = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting)
        ButterKnife.bind(this)
        setupFragments(savedInstanceState)
        // On first creation, any non-empty value of this extra opens the backup screen on top of the
        // root; a missing or empty value leaves only the root.
        intent?.getStringExtra(EXTRA_SHOW_BACKUP)?.let { navigate ->
            if (savedInstanceState == null && navigate.isNotEmpty())
                onFragmentChanged(DataBackupFragment.newInstance())
        }
        // Routes system back through navigateBack instead of the default finish.
        onBackPressedDispatcher.addCallback { navigateBack() }
    }

    // Consumes taps on the overlay so the views underneath stay blocked.
    @OnClick(R.id.block_layout)
    fun onBlockLayoutClick() {
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        val accountSettingFragment = AccountSettingFragment.newInstance()
        fragmentNavigator = FragmentNavigator(supportFragmentManager, R.id.fragment_container).apply {
            setRootFragments(listOf(accountSettingFragment))
            // Index 0 picks the only root; handing over the saved bundle pairs with saveState in
            // onSaveInstanceState so the stack can be restored after recreation.
            initialize(0, savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragmentNavigator?.saveState(outState)
    }

    override fun onUpdateRequired() {
        blockLayout.visibility = View.VISIBLE
    }

    /**
     * Finishes once the navigator reports isEmpty; otherwise each press pops one entry.
     */
    fun navigateBack() {
        if (fragmentNavigator!!.isEmpty()) {
            finish()
        } else
            fragmentNavigator!!.popBackStack()
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
    }

    override fun onFragmentChanged(fragment: Fragment) {
        if (!fragmentPending) {
            fragmentPending = true
            // The push runs 200 ms later on the calling thread's looper, and attachFragment clears
            // the pending flag after pushing.
            Handler(Looper.myLooper() ?: return)
                .postDelayed({ attachFragment(fragment) }, 200)
        }
    }

    private fun attachFragment(fragment: Fragment) {
        fragmentNavigator!!.pushFragment(fragment)
        fragmentPending = false
    }

    companion object {
        private val TAG = AccountSettingActivity::class.java.simpleName
        /**
         * Exposed as a plain static field for Java callers; the key is built from the simple class
         * name, giving "AccountSettingActivity.SHOW_BACKUP".
         */
        @JvmField
        val EXTRA_SHOW_BACKUP = "$TAG.SHOW_BACKUP"
    }
}
