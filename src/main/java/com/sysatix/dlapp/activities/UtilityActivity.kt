/*
 * Hosts a single UtilityFragment in the activity_utility layout through a FragmentNavigator and
 * routes back presses to it. onCreate binds the views, then setupFragments gives the navigator its
 * one root fragment and starts it at position 0 with any saved state. Back pops the navigator's
 * stack and finishes the activity only when there is nothing to pop.
 */
package com.sysatix.dlapp.activities

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.UtilityFragment
import java.util.Arrays
import com.sysatix.dlapp.navigation.FragmentNavigator
import app.storage.FragmentListener

class UtilityActivity : BaseActivity(),
    BaseFragment.OnFragmentInteractionListener,
    FragmentListener,
    UpdateListener {

    override fun onUpdateRequired() {}
    override fun onUpdateDismissed() {}

    private var fragments: List<Fragment> = mutableListOf()
    private var pagerAdapter: FragmentNavigator? = null
    private val delayMs: Long = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utility)
        ButterKnife.bind(this)

        setupFragments(savedInstanceState)

        // Registered after setupFragments, so pagerAdapter is already assigned by the time back
        // can be pressed.
        onBackPressedDispatcher.addCallback(this) {
            popFragmentOrFinish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        val tutorialFragment = UtilityFragment.newInstance()
        // Arrays.asList gives a fixed-size list holding the one root fragment.
        fragments = Arrays.asList(tutorialFragment)

        pagerAdapter = FragmentNavigator(supportFragmentManager, R.id.activity_utility).apply {
            setRootFragments(fragments)
            // The root list has one entry, so position 0 refers to the UtilityFragment.
            initialize(/* startPosition = */ 0, savedInstanceState)
        }
    }

    override fun onFragmentChanged(fragment: Fragment) {}

    /**
     * Back goes to the navigator first. The activity finishes only when isEmpty() returns true or no
     * navigator exists.
     */
    fun popFragmentOrFinish() {
        // The var field is copied to a local so the null check and the calls below act on the same
        // navigator.
        val navigator = pagerAdapter
        if (navigator != null && !navigator.isEmpty()) {
            navigator.popBackStack()
            return
        }
        finish()
    }
}
