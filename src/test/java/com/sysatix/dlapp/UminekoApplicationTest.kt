/*
 * Boots the app's Application and checks two things: a preference holder reads back what it
 * stores, and the app's dependency components fill the injected fields of two fragments.
 */
package com.sysatix.dlapp

import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.DayDataFragment
import com.sysatix.dlapp.fragments.GameDetailResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UminekoApplicationTest {

    @Test
    fun theApplicationBindsThePreferencesAndItsComponentSetsTheScreensSources() {
        // The manifest names UminekoApplication, so Robolectric boots it as Android would.
        val app = RuntimeEnvironment.getApplication() as UminekoApplication

        // A set followed by a get must return the same value on the freshly booted Application.
        DLUISharedPreference.countryName.set("Japan")
        assertEquals("Japan", DLUISharedPreference.countryName.get())

        val day = DayDataFragment()
        // DayDataFragment is injected through the fragment subcomponent, while
        // GameDetailResultFragment below goes through the app component directly.
        app.component().fragmentComponent().inject(day)
        assertNotNull(day.dataSource)
        val detail = GameDetailResultFragment()
        app.appComponent.inject(detail)
        assertNotNull(detail.gameResultRepository)
    }
}
