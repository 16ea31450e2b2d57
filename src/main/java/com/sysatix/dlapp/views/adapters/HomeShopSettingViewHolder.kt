/*
 * Binds the home shop setting row. The setting button forwards to the item's listener, and the
 * close button notifies the listener and then asks the adapter to drop the row. ButterKnife fills
 * both button fields in init, so they are set before bind runs.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.GroupDetailItem
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.ViewType

class HomeShopSettingViewHolder(
    val adapter: GroupDetailAdapter,
    itemView: View
): GroupDetailViewHolder(itemView) {
    @BindView(R.id.btn_home_shop_setting)
    lateinit var homeShopSettingButton: Button

    @BindView(R.id.close)
    lateinit var closeButton: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: GroupDetailItem) {
        val item = t as HomeShopSettingItem
        homeShopSettingButton.setOnClickListener{
            item.listener.onHomeShopSettingClick(this)
        }
        closeButton.setOnClickListener {
            item.listener.onCloseClick(this)
            // Turns this holder's view type back into a ViewType to tell the adapter which row to
            // remove.
            adapter.remove(ViewType.valueOf(itemViewType))
        }
    }

}
