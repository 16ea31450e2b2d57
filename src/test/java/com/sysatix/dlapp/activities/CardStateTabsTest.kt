package com.sysatix.dlapp.activities

import android.content.Intent
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.NoCardFragment
import com.sysatix.dlapp.fragments.TransferringCardFragment
import app.support.SupportCodeMapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CardStateTabsTest {

    private fun shown(code: String): Any? {
        val intent = Intent(RuntimeEnvironment.getApplication(), BottomNavigationActivity::class.java)
            .putExtra(SupportCodeMapper.SupportCode::class.java.name, code)
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /** The card state a login reports comes to home as the support-code extra; home opens its tab. */
    @Test
    fun loginCardStatesOpenTheNoCardAndTransferringTabs() {
        assertTrue(shown("E1027") is NoCardFragment)
        assertTrue(shown("E3005") is NoCardFragment)
        assertTrue(shown("E3004") is TransferringCardFragment)
    }
}
