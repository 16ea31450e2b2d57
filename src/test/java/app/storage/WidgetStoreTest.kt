/*
 * Checks that dashboard widget ids are stored per card id from AppPrefs. Added ids go to the
 * front, and removals are kept.
 */
package app.storage

import android.content.Context
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.tsubame.common.DLSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Both preference helpers receive the test application's context before any store is
        // built.
        DLUISharedPreference.setContext(context)
        DLSharedPreference.setContext(context)
    }

    @Test
    fun theDashboardWidgetsAreKeptPerCardWithAddedOnesFirst() {
        AppPrefs.getInstance(context).setCardId("1001")
        val store = WidgetStore(context)
        store.saveWidgets(arrayListOf(3, 5))
        store.addWidget(7)
        // saveWidgets stores 3 and 5, and addWidget puts 7 in front. A new WidgetStore reads the
        // same list, so the list was persisted.
        assertEquals(listOf(7, 3, 5), WidgetStore(context).getWidgets())

        store.removeWidget(3)
        assertEquals(listOf(7, 5), store.getWidgets())

        // Another card has its own list.
        AppPrefs.getInstance(context).setCardId("1002")
        assertEquals(emptyList<Int>(), WidgetStore(context).getWidgets())
        AppPrefs.getInstance(context).setCardId("1001")
        assertEquals(listOf(7, 5), WidgetStore(context).getWidgets())
    }
}
