/*
 * Runs the backup-restore screen. onCreate binds views, makes the back button close the activity
 * and picks one root fragment based on whether a backup account setting is stored. All fragment
 * switching goes through mFragmentNavigator, which showInitialFragment creates and
 * onSaveInstanceState writes into the bundle so a recreated activity can restore it. Fragments
 * request a switch through onFragmentChanged, which delays the replace by 200 ms. Update callbacks
 * show or hide an overlay that swallows taps.
 */
package com.sysatix.dlapp.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.navigation.FragmentNavigator
import app.storage.AppPrefs
import app.storage.FragmentListener
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.RestoreBackupFragment
import com.sysatix.dlapp.fragments.RestoreBackupNoAccountFragment

class RestorationActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener, FragmentListener, UpdateListener {
    /**
     * While visible, this overlay takes every tap through onBlockLayoutClick, so the fragment
     * content beneath it cannot be touched.
     */
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout
    private var mFragmentNavigator: FragmentNavigator? = null
    /**
     * True while a delayed replace is pending, and any switch requests that arrive during that
     * time are dropped.
     */
    private var isNavigating = false
    @OnClick(R.id.block_layout)
    fun onBlockLayoutClick() {
        // 這裡不執行任何操作，只是為了攔截點擊事件
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restoration)
        // Must follow setContentView so blockLayout and the click binding can find their view in
        // the inflated layout.
        ButterKnife.bind(this)

        // Handle back button press using OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        showInitialFragment(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenAccountDataRestore(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mFragmentNavigator?.saveState(outState)
    }

    private fun showInitialFragment(savedInstanceState: Bundle?) {
        val appPrefs = AppPrefs.getInstance(applicationContext)
        // An empty setting leads to the no-account fragment, and any stored value leads to
        // RestoreBackupFragment created with false.
        if (appPrefs.backupAccountSetting.isEmpty()) {
            val fragment = RestoreBackupNoAccountFragment.FACTORY.create()
            mFragmentNavigator = FragmentNavigator(supportFragmentManager, R.id.fragment_container).also {
                it.setRootFragments(listOf<Fragment>(fragment))
            }
        } else {
            val fragment = RestoreBackupFragment.FACTORY.create(false)
            mFragmentNavigator = FragmentNavigator(supportFragmentManager, R.id.fragment_container).also {
                it.setRootFragments(listOf<Fragment>(fragment))
            }
        }

        // FragmentNavigator の状態復元
        mFragmentNavigator?.initialize(0, savedInstanceState)
    }

    override fun onUpdateRequired() {
        // Input stays blocked until onUpdateDismissed hides the overlay again.
        blockLayout.visibility = View.VISIBLE
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
    }

    override fun onFragmentChanged(fragment: Fragment) {
        // If two requests come within 200 ms, the first posts a replace and the second is dropped
        // because the flag is still set.
        if (!isNavigating) {
            isNavigating = true  // ✅ 确保每次切换只执行一次
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    mFragmentNavigator?.replaceFragment(fragment)
                    // The flag is cleared only after the replace has run, which reopens navigation
                    // for the next request.
                    isNavigating = false
               }
            }, 200)
        }
    }

    companion object
}
