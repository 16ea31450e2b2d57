/*
 * Binds and clears the five optional subviews of a DartOutHolder. The constructor looks up each id
 * in the given view, casts the result to the declared type and stores it in the holder; a field
 * stays null when its view is absent. unbind sets those fields back to null and drops this
 * object's reference to the holder.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DartOutView
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class `DartOutPagerAdapter$DartOutHolder_ViewBinding` (target: DartOutPagerAdapter.DartOutHolder, view: View) : Unbinder {
    private var target: DartOutPagerAdapter.DartOutHolder? = null

    init {
        this.target = target

        target.game01PlayMode = Utils.findOptionalViewAsType(view, R.id.game01PlayMode, "field 'game01PlayMode'", NotoSansTextView::class.java)
        target.averageDartOutCount = Utils.findOptionalViewAsType(view, R.id.averageDartOutCount, "field 'averageDartOutCount'",   DinTextView::class.java)
        target.maxDartOutCount = Utils.findOptionalViewAsType(view, R.id.maxDartOutCount, "field 'maxDartOutCount'", DinTextView::class.java)
        target.averageDartOut = Utils.findOptionalViewAsType(view, R.id.averageDartOut, "field 'averageDartOut'", DartOutView::class.java)
        target.maxDartOut = Utils.findOptionalViewAsType(view, R.id.maxDartOut, "field 'maxDartOut'", DartOutView::class.java)
    }

    /**
     * unbind may run only once: a second call finds target already null and throws
     * IllegalStateException.
     */
    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        // The reference is cleared before the fields, so this object no longer points at the
        // holder once unbinding has started.
        this.target = null

        target.game01PlayMode = null
        target.averageDartOutCount = null
        target.maxDartOutCount = null
        target.averageDartOut = null
        target.maxDartOut = null
    }
}
