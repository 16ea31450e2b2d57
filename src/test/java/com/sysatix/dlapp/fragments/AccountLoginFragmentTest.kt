package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sysatix.dlapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountLoginFragmentTest {

    class Host : AppCompatActivity(), BaseFragment.OnFragmentInteractionListener {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun loginIsEnabledOnlyWithAnIdAndAPassword() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = AccountLoginFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.dlAccountLoginId.setText("player@example.com")
        assertEquals(View.VISIBLE, fragment.clearAccountIdButton.visibility)
        assertFalse(fragment.dlAccountLoginButton.isEnabled)

        fragment.dlAccountPassword.setText("darts123")
        assertTrue(fragment.dlAccountLoginButton.isEnabled)

        fragment.clearAccountIdButton.performClick()
        assertEquals(View.GONE, fragment.clearAccountIdButton.visibility)
        assertFalse(fragment.dlAccountLoginButton.isEnabled)
    }
}
