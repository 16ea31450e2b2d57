/*
 * Fills a friend's profile section with one row per shop label, each with a button that opens the
 * shop. bindShops clears the container. For every ShopInfo it inflates a row, sets the name to a
 * single ellipsized line that stretches between its constraints, and adds the row and then a
 * separator. A button click goes through onItemClick, which looks up the shop's country domain and
 * hands it, with showLabel, to WebLinkLauncher.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import databinding.ShopItemBinding
import app.model2.Summary
import app.model3.ShopInfo
import app.storage.ApiRepository
import app.storage.WebLinkLauncher
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class FriendsProfileShopHolder(itemView: View, private val showLabel: Boolean) :
    RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.daydata_section_item_container)
    lateinit var mContainer: LinearLayout

    init {
        ButterKnife.bind(this, itemView)
    }

    private fun ellipsizeText(itemBinding: ShopItemBinding) {
        itemBinding.shopName.ellipsize = TextUtils.TruncateAt.END
    }

    private fun onItemClick(shop: ShopInfo, holder: FriendsProfileShopHolder, v: View) {
        // Only shops with isSearchable true open; false or null does nothing. The holder's context
        // must be an Activity, since it is cast to one.
        if (shop.isSearchable == true) {
            val activity = holder.itemView.context as Activity
            val repo = ApiRepository(activity)
            // A shop unknown to the repository passes a null shopCode on.
            val shopCode = repo.getShopInfoByShopId(shop.id)?.countryDomain
            WebLinkLauncher(activity).openShop(
                shop.id, shopCode, holder.showLabel
            )
        }
    }

    protected fun addSeparator(context: Context?, container: ViewGroup) {
        LayoutInflater.from(context).inflate(R.layout.list_item_daydata_separator, container, true)
    }

    fun bindShops(context: Context?, summary: Summary?) {
        val inflater = LayoutInflater.from(context)
        mContainer.removeAllViews()

        (summary?.labels as List<ShopInfo>?)?.forEach {
            val itemBinding = ShopItemBinding.inflate(inflater, mContainer, false)
            val shopName = it.name
            itemBinding.shopName.text = shopName
            itemBinding.shopName.ellipsize = TextUtils.TruncateAt.END

            itemBinding.shopName.maxLines = 1
            itemBinding.shopName.isSingleLine = true
            val layoutParams = itemBinding.shopName.layoutParams as ConstraintLayout.LayoutParams
            // Width 0 in a ConstraintLayout means match constraints, so the name takes only the
            // space its constraints leave and is cut with an ellipsis.
            layoutParams.width = 0

            // Converts 12 dp to pixels: at density 3 the end margin is 36 px, and with no context
            // the density falls back to 1, giving 12 px.
            val scale = context?.resources?.displayMetrics?.density ?: 1f
            val marginRightPx = (12 * scale).toInt()
            layoutParams.setMarginEnd(marginRightPx)
            layoutParams.startToStart = ConstraintSet.PARENT_ID

            itemBinding.shopName.layoutParams = layoutParams
            itemBinding.shopName.requestLayout()
            itemBinding.shopName.post {
                ellipsizeText(itemBinding)
            }

            itemBinding.shopButton.setOnClickListener { v ->
                onItemClick(it, this, v)
            }

            mContainer.addView(itemBinding.root)

            addSeparator(context, mContainer)
        }
    }
}
