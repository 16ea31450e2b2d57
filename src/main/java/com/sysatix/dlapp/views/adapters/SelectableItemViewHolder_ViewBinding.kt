/*
 * Fills a holder's two text views by looking up their ids in the row view, and keeps the holder so
 * that unbind can clear those fields again. The fields are cleared through reflection, and calling
 * unbind a second time throws.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

import butterknife.Unbinder
import butterknife.internal.Utils

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class `SelectableItemAdapter$SelectableItemViewHolder_ViewBinding`(target: SelectableItemAdapter.SelectableItemViewHolder<*>, view: View) : Unbinder {
  private var target: SelectableItemAdapter.SelectableItemViewHolder<*>? = null

  init {
    this.target = target

    target.shopNameView = Utils.findRequiredViewAsType(view, R.id.shop_name, "field 'shopNameView'", NotoSansTextView::class.java)
    target.descHomeShopView = Utils.findRequiredViewAsType(view, R.id.desc_home_shop, "field 'descHomeShopView'", NotoSansTextView::class.java)
  }

  override fun unbind() {
    // A second unbind finds target already null and throws.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    // lateinit properties cannot be assigned null from Kotlin, so their fields are cleared directly
    val holderClass = SelectableItemAdapter.SelectableItemViewHolder::class.java
    // getField only finds public fields, which works here because a public lateinit property
    // exposes its backing field publicly.
    holderClass.getField("shopNameView").set(target, null)
    holderClass.getField("descHomeShopView").set(target, null)
  }
}
