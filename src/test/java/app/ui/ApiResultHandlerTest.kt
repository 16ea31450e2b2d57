/*
 * Checks that a successful verification result runs its success callback in both calls, but starts
 * the home screen only when the last-step flag is true.
 */
package app.ui

import android.app.Application
import android.os.Looper
import app.model.NotifyStatus
import com.sysatix.dlapp.activities.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiResultHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all, and returns the class name
     * of the first started activity, or null.
     */
    private fun startedActivity(): String? {
        // The terms request answers on another thread; its answer opens the next screen.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun theStartsLastLoginStepOpensHomeAndEarlierStepsDoNot() {
        var succeeded = 0
        ApiResultHandler.handleVerificationResult(app, NotifyStatus.successed, null, null, { succeeded++ }, {}, false)
        assertEquals(1, succeeded)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so an empty result here means the
        // first call opened nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        ApiResultHandler.handleVerificationResult(app, NotifyStatus.successed, null, null, { succeeded++ }, {}, true)
        assertEquals(2, succeeded)
        assertEquals(BottomNavigationActivity::class.java.name, startedActivity())
    }
}
