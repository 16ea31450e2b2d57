/*
 * Shows a shop's common information rows in a RecyclerView item. ButterKnife binds the views in
 * init; bind then stores the encrypted shop ID and country domain, sets the address text and shows
 * or hides the comment, picture, staff and option rows, each together with its divider line. The
 * four click handlers each build a WebLinkLauncher from the item's context and pass it the stored
 * ID and domain, so bind must run before any click, or reading the lateinit ID throws.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.WebLinkLauncher

import app.model2.PlayerSummary

/**
 * 店舗共通情報の入ってるViewHolder
 */
class ShopInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.shop_address_cell)
    lateinit var shopAddressCell: LinearLayout

    @BindView(R.id.shop_address)
    lateinit var shopAddress: NotoSansTextView

    @BindView(R.id.label_address)
    lateinit var labelAddress: NotoSansTextView

    @BindView(R.id.shop_event_detail)
    lateinit var shopEvent: NotoSansTextView

    @BindView(R.id.shop_picture)
    lateinit var shopPicture: NotoSansTextView

    @BindView(R.id.shop_option)
    lateinit var shopOption: NotoSansTextView

    @BindView(R.id.shop_staff)
    lateinit var shopStaff: NotoSansTextView

    @BindView(R.id.shop_comment)
    lateinit var shopComment: NotoSansTextView

    /**
     * Divider views, each shown or hidden in step with its matching row in bind.
     */
    @BindView(R.id.shop_picture_line)
    lateinit var shopPictureLine: View

    @BindView(R.id.shop_option_line)
    lateinit var shopOptionLine:View

    @BindView(R.id.shop_staff_line)
    lateinit var shopStaffLine: View

    @BindView(R.id.shop_comment_line)
    lateinit var shopCommentLine: View

    /**
     * 暗号化されたShopID
     */
    private lateinit var encryptShopId: String

    /**
     * 国別ドメイン
     */
    private lateinit var countryDomain: String

    init {
        ButterKnife.bind(this,itemView)
    }

    /**
     * @param info 店舗情報
     */
    fun bind(encShopId: String, comment: String?,info: PlayerSummary) {

        encryptShopId = encShopId

        // A null domain is stored as an empty string, so the lateinit field is always set once
        // bind has run.
        countryDomain = info.countryDomain ?: ""

        shopAddress.text = info.getDisplayName()

        // A null or empty comment hides both the comment and its line. Every branch here sets both
        // states, because a recycled holder keeps whatever visibility its previous bind left.
        if (comment !== null && comment.isNotEmpty()) {
            shopComment.visibility = View.VISIBLE
            shopCommentLine.visibility = View.VISIBLE
            shopComment.text = comment
        } else {
            shopComment.visibility = View.GONE
            shopCommentLine.visibility = View.GONE
        }
        // The flags are nullable Booleans, so a null flag hides its row just as false does; for
        // example, isVerified = null makes the picture row and its line GONE.
        if (info.isVerified == true){
            shopPicture.visibility = View.VISIBLE
            shopPictureLine.visibility = View.VISIBLE
        } else {
            shopPicture.visibility = View.GONE
            shopPictureLine.visibility = View.GONE
        }
        if (info.isLocked == true){
            shopStaff.visibility = View.VISIBLE
            shopStaffLine.visibility = View.VISIBLE
        } else {
            shopStaff.visibility = View.GONE
            shopStaffLine.visibility = View.GONE
        }
        if (info.isBanned == true){
            shopOption.visibility = View.VISIBLE
            shopOptionLine.visibility = View.VISIBLE
        } else {
            shopOption.visibility = View.GONE
            shopOptionLine.visibility = View.GONE
        }

    }

    @OnClick(R.id.shop_event_detail)
    fun onClickShopEvent() {
        // The cast requires the item to have been inflated with an Activity context; any other
        // context makes it throw ClassCastException.
        val webLinkLauncher = WebLinkLauncher(itemView.context as Activity)
        webLinkLauncher.openShopSpecialDeals(encryptShopId,countryDomain)
    }

    @OnClick(R.id.shop_staff)
    fun onClickShopStaff() {
        val webLinkLauncher = WebLinkLauncher(itemView.context as Activity)
        webLinkLauncher.openShopStaff(encryptShopId,countryDomain)
    }

    @OnClick(R.id.shop_picture)
    fun onClickShopPicture() {
        val webLinkLauncher = WebLinkLauncher(itemView.context as Activity)
        webLinkLauncher.openShopMedia(encryptShopId,countryDomain)
    }


    @OnClick(R.id.shop_option)
    fun onClickShopOption() {
        val webLinkLauncher = WebLinkLauncher(itemView.context as Activity)
        webLinkLauncher.openShopOptions(encryptShopId,countryDomain)
    }
}
