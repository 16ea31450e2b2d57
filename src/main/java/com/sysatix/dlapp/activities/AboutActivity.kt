/*
 * Hosts the about screen, where a fragment navigator manages a single about fragment inside the
 * activity's root layout. Child fragments ask for a fragment change, and the activity debounces
 * these requests with a pending flag. It applies the accepted request 200 ms later on the main
 * thread through the navigator. Back presses pop the navigator's stack, and the activity finishes
 * once the navigator reports it is empty. A screen view is logged on each resume.
 */
package com.sysatix.dlapp.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.AboutFragment
import com.sysatix.dlapp.fragments.BaseFragment
import app.storage.FragmentListener
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.navigation.FragmentNavigator
import java.util.ArrayList
import java.util.Arrays

class AboutActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener, FragmentListener {
    @BindView(R.id.activity_about) lateinit var aboutContainer: RelativeLayout
    private var pager: FragmentNavigator? = null
    private var fragments: List<Fragment> = ArrayList()
    /**
     * Set when a replacement has been scheduled and cleared when it runs, so requests that arrive
     * in between are dropped.
     */
    private var navigationPending = false

    private fun setupFragments(savedInstanceState: Bundle?) {
        fragments = Arrays.asList<Fragment>(AboutFragment.newInstance())
        pager = FragmentNavigator(supportFragmentManager, R.id.activity_about).apply {
            setRootFragments(this@AboutActivity.fragments)
        }
        pager?.initialize(0, savedInstanceState)
    }

    companion object {
        private fun replaceFragment(activity: AboutActivity, fragment: Fragment) {
            activity.pager?.let { pager ->
                pager.replaceFragment(fragment)
                // The flag is cleared only inside this let block: if pager is null,
                // navigationPending stays true and every later change request is ignored.
                activity.navigationPending = false
            }
        }
    }

    override fun onFragmentChanged(fragment: Fragment) {
        // Ignore further requests until the delayed replacement has run.
        if (!navigationPending) {
            navigationPending = true
            // Example: two requests 50 ms apart schedule only the first, which runs 200 ms after
            // it was made; the second fragment is never shown.
            Handler(Looper.getMainLooper()).postDelayed({ replaceFragment(activity = this, fragment) }, 200L)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        ButterKnife.bind(this)
        setupFragments(savedInstanceState)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {

                pager?.let { pager ->

                    val navigator = pager

                    if (navigator.isEmpty()) {

                        finish()

                        return

                    }

                    navigator.popBackStack()

                }

            }

        })
    }

    override fun onResume() {
        AnalyticsTracker.ScreenViewLogger.screenAbout(this)

        super.onResume()
    }
}
