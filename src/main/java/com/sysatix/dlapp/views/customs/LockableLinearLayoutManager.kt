/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at run time through
 * isScrollEnabled.
 */
package com.sysatix.dlapp.views.customs

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

//デフォルトではtrue（スクロール可能）
internal class LockableLinearLayoutManager(ctx: Context) :
    LinearLayoutManager(ctx) {
    /**
     * スクロール可否状態
     *
     * @return スクロール可能状態の場合はtrue
     */
    var isScrollEnabled: Boolean = true

    /**
     * Both conditions must hold, so setting the flag cannot enable scrolling the base manager
     * refuses, such as in horizontal orientation.
     */
    override fun canScrollVertically(): Boolean {
        //スクロール可否をtrue/falseで返す
        return isScrollEnabled && super.canScrollVertically()
    }
}
