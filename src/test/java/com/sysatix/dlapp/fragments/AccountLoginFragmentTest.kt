/*
 * Hosts AccountLoginFragment in a bare themed activity and checks how the login form behaves. The
 * login button is enabled only while both the id and the password fields hold text. The clear
 * button shows once an id is typed and hides again when it empties the id. The password stays
 * masked until the eye button is tapped, and the login, reminder and restore controls each carry a
 * non-blank label.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sysatix.dlapp.AppSingletons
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
            // The theme is set before super.onCreate so the views inflated afterwards use
            // AppTheme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private fun form(): AccountLoginFragment {
        AppSingletons.openClicks()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = AccountLoginFragment.newInstance()
        // commitNow adds the fragment synchronously, so its views exist when form returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun loginIsEnabledOnlyWithAnIdAndAPassword() {
        val fragment = form()
        fragment.dlAccountLoginId.setText("player@example.com")
        assertEquals(View.VISIBLE, fragment.clearAccountIdButton.visibility)
        // An id alone shows the clear button but leaves login disabled.
        assertFalse(fragment.dlAccountLoginButton.isEnabled)

        fragment.dlAccountPassword.setText("darts123")
        assertTrue(fragment.dlAccountLoginButton.isEnabled)

        fragment.clearAccountIdButton.performClick()
        assertEquals(View.GONE, fragment.clearAccountIdButton.visibility)
        // Clearing the id disables login again, even though the password is still filled in.
        assertFalse(fragment.dlAccountLoginButton.isEnabled)
    }

    @Test
    fun thePasswordIsHiddenUntilTheEyeIsTappedAndEachControlHasItsWord() {
        val fragment = form()
        assertTrue(fragment.dlAccountPassword.transformationMethod is PasswordTransformationMethod)
        fragment.maskAccountPasswordButton.performClick()
        // The eye tap swaps out the password transformation, so the text shows.
        assertFalse(fragment.dlAccountPassword.transformationMethod is PasswordTransformationMethod)
        for (control in listOf(fragment.dlAccountLoginButton, fragment.accountReminderButton, fragment.dataRestoreText)) {
            assertTrue(control.text.isNotBlank())
        }
    }
}
