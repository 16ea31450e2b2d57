/*
 * Shows a profile's home shop name and main group, and opens the shop's page when the shop row is
 * tapped. bindAffiliation stores the first shop's id and home-shop flag in fields, and the tap
 * handler reads them later, so a tap acts on the most recent binding.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.ApiRepository
import app.storage.WebLinkLauncher

import app.model2.FriendData

class ProfileAffiliationHolder(itemView: View, private val readonly: Boolean) : RecyclerView.ViewHolder(
    itemView
) {
    @BindView(R.id.homeShopConstraint)
    lateinit var homeShopConstraint: ConstraintLayout
    @BindView(R.id.homeshop)
    lateinit var homeShop: NotoSansTextView
    @BindView(R.id.mainGroup)
    lateinit var mainGroup: NotoSansTextView
    /**
     * Both fields are overwritten on every bind and become null when there is no data or no shop.
     */
    private var shopId: String? = ""
    private var hasHomeShop: Boolean? = false

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindAffiliation(mFriendData: FriendData?) {
        val data = mFriendData?.getData()
        val shopInfos = data?.getShopList()
        val shopInfo = if (data == null || shopInfos == null) null else shopInfos.firstOrNull()
        shopId = shopInfo?.getShopId()
        hasHomeShop = shopInfo?.isHomeShop()
        // Only an empty name counts as unset; a null name, as when no shop exists, also takes this
        // branch.
        if (shopInfo?.getShopName() != "") {
            homeShop.text = shopInfo?.getShopName()
            homeShopConstraint.setClickable(true)
        } else {
            homeShop.setText(R.string.Not_set)
            homeShopConstraint.setClickable(false)
        }
        if (data?.getMainGroup() != "") {
            mainGroup.text = data?.getMainGroup()
        } else {
            mainGroup.setText(R.string.Not_set)
        }
    }

    @OnClick(R.id.homeShopConstraint)
    fun onClickOther() {
        // A tap acts only on a shop marked as the home shop with a non-null id; the row's
        // clickable state is set separately, from the shop name.
        if (hasHomeShop == true) {
            val id = shopId ?: return
            // The row must be inflated with an Activity context, or this cast throws.
            val context = (itemView.context) as Activity
            // The country domain is looked up by id and may be null when passed on.
            val shop = ApiRepository(context).getShopInfoByShopId(id)
            val countryDomain = shop?.countryDomain

            // readonly from the constructor is passed on unchanged.
            WebLinkLauncher(context).openShop(id, countryDomain, readonly)
        }
    }
}
