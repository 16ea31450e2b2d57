/*
 * Sets the AppPrefs widget flag when the stored widget list differs from mWidgetList in length or
 * order. It never clears the flag, and a null stored list throws.
 */
package extensions

import android.content.Context
import app.storage.AppPrefs
import app.storage.WidgetStore

fun refreshIfChanged(mWidgetList: MutableList<Int>, context: Context) {
    val list = WidgetStore(context).widgets!!
    if (list.size != mWidgetList.size) { AppPrefs.getInstance(context).setWidgetFlag(true); return }
    for ((i, w) in mWidgetList.withIndex()) if (w != list[i]) { AppPrefs.getInstance(context).setWidgetFlag(true); return }
}
