/*
 * Checks refreshIfChanged, which compares an edited widget list with the list saved in WidgetStore
 * and sets the widget flag in AppPrefs when they differ. Setup saves 3, 1, 2 and clears the flag
 * before each test. The test clears the flag again between cases, so each assertion sees only the
 * last call.
 */
package extensions

import android.content.Context
import app.storage.AppPrefs
import app.storage.WidgetStore
import com.sysatix.dlapp.common.DLUISharedPreference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetListCheckerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DLUISharedPreference.setContext(context)
        WidgetStore(context).saveWidgets(mutableListOf(3, 1, 2))
        AppPrefs.getInstance(context).setWidgetFlag(false)
    }

    @Test
    fun theWidgetFlagIsSetOnlyWhenTheEditedListDiffersInSizeOrOrder() {
        // The same items in the same order leave the flag cleared.
        refreshIfChanged(mutableListOf(3, 1, 2), context)
        assertFalse(AppPrefs.getInstance(context).isWidgetFlag)

        refreshIfChanged(mutableListOf(3, 2, 1), context)
        assertTrue(AppPrefs.getInstance(context).isWidgetFlag)

        AppPrefs.getInstance(context).setWidgetFlag(false)
        // A shorter list also sets the flag, even though its remaining items keep the saved order.
        refreshIfChanged(mutableListOf(3, 1), context)
        assertTrue(AppPrefs.getInstance(context).isWidgetFlag)
    }
}
