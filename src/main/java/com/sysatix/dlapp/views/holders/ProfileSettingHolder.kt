/*
 * Binds one friend's game-record settings into a list row: three preview images loaded with
 * Picasso, copy and online status icons, and a buy button whose look and clickability follow the
 * purchase flags. bindItem stores the FriendData in settingData and redraws every view, while the
 * two click handlers read that stored record later, so before the first bind a tap does nothing.
 * Because rows are recycled, each image branch either starts a new load or cancels the pending one
 * and clears the view. Both handlers open links through WebLinkLauncher, which is built from the
 * row's context cast to Activity.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import app.storage.WebLinkLauncher
import app.model2.FriendData

class ProfileSettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Last record passed to bindItem, possibly null; only the click handlers read it.
     */
    private var settingData: FriendData? = null

    @BindView(R.id.thema)
    lateinit var thema: ImageView
    @BindView(R.id.liveeffect)
    lateinit var liveEffect: ImageView
    @BindView(R.id.fundarts)
    lateinit var funDarts: ImageView

    @BindView(R.id.copyIcon)
    lateinit var copyIcon: ImageView

    @BindView(R.id.canCopy)
    lateinit var canCopy: ImageView

    @BindView(R.id.buyIcon)
    lateinit var buyIcon: ImageView

    @BindView(R.id.fundartsNotset)
    lateinit var fundartsNotset: NotoSansTextView

    @BindView(R.id.liveeffectNotset)
    lateinit var liveeffectNotset: NotoSansTextView

    @BindView(R.id.themaNotset)
    lateinit var themaNotSet: NotoSansTextView

    @BindView(R.id.buyConstraint)
    lateinit var buyConstraint: ConstraintLayout
    @BindView(R.id.buylabel)
    lateinit var buylabel: NotoSansTextView
    @BindView(R.id.liveEffectCopyIcon)
    lateinit var liveEffectCopyIcon: ImageView

    init {
        // Must run before any bound view is touched, since it fills the lateinit fields and wires
        // the @OnClick methods below.
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.buyConstraint)
    fun onClickBuyTheme() {

        // Opens the purchase page only in the state that bindItem makes clickable, buyable and not
        // yet purchased; a null flag matches neither test, so nothing opens.
        settingData?.gameRecord?.let {
            if(it.isBuyable == true && it.isPurchased == false) {
                it.buyUrl?.let {buyUrl ->
                    val webLinkLauncher = WebLinkLauncher(itemView.context as Activity)
                    webLinkLauncher.openDigiconPurchase(buyUrl)
                }
            }
        }
    }

    @OnClick(R.id.thema)
    fun onClickFavTheme() {
        // A missing record or a missing favoriteUrl makes the tap do nothing.
        settingData?.gameRecord?.let {
            it.favoriteUrl?.let { url ->
                val webLinkLauncher = WebLinkLauncher(itemView.context as Activity)
                webLinkLauncher.openOpponentDetail(url)
            }
        }
    }

    fun bindItem(friendData: FriendData?) {

        settingData = friendData
        // This is a plain let, not ?.let, so the block runs even when friendData or its record is
        // null, and then every it?. check sees null. For a null record all three images are
        // cleared with their not-set labels shown, copyIcon is visible, the offline copy icon
        // shows, canCopy gets ic_ok and the button reads Not_for_Sale.
        friendData?.gameRecord.let {

            if (it?.themeImage == "1" || it?.themeImage == null || it?.themeImage == "") {
                // Cancelling first keeps a load started for a previous item from filling this
                // recycled view after it is cleared.
                Picasso.get().cancelRequest(thema)
                thema.setImageDrawable(null)
                themaNotSet.visibility = View.VISIBLE
            } else {
                Picasso.get().load("https://card.example/t_prm/img/tmimg/" + it?.themeImage + ".jpg").into(thema, object : Callback {
                    override fun onSuccess() {
                        // Images narrower than about 16:9 are cropped, wider ones are fitted
                        val aspectRatio = thema.drawable.intrinsicWidth.toFloat() / thema.drawable.intrinsicHeight.toFloat()
                        if (aspectRatio < 1.778) {
                            thema.scaleType = ImageView.ScaleType.CENTER_CROP
                        } else {
                            thema.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                    }

                    // On a failed load the view keeps no image and the not-set label stays hidden.
                    override fun onError(e: Exception) {

                    }
                })
                themaNotSet.visibility = View.GONE
            }

            // A themeId of 0 is handled the same as a missing one.
            if (it?.themeId == null || it?.themeId==0L) {
                Picasso.get().cancelRequest(liveEffect)
                liveEffect.setImageDrawable(null)
                liveeffectNotset.visibility = View.VISIBLE
            } else {
                Picasso.get().load("https://cdn.example/dl3-digitalcontents/theme/theme_" + it?.themeId + ".jpg").into(liveEffect, object : Callback {
                    override fun onSuccess() {
                        // Example: 1920x1080 gives 1.778, which is not below the bound, so
                        // FIT_CENTER; 1200x900 gives 1.333 and is cropped.
                        val aspectRatio = liveEffect.drawable.intrinsicWidth.toFloat() / liveEffect.drawable.intrinsicHeight.toFloat()
                        if (aspectRatio < 1.778) {
                            liveEffect.scaleType = ImageView.ScaleType.CENTER_CROP
                        } else {
                            liveEffect.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                    }

                    override fun onError(e: Exception) {}
                })
                liveeffectNotset.visibility = View.GONE
            }
            // The darts image follows the same pattern, where null or 0 clears the view and shows
            // its label.
            if (it?.imageDartsId == null || it?.imageDartsId==0L) {
                Picasso.get().cancelRequest(funDarts)
                funDarts.setImageDrawable(null)
                fundartsNotset.visibility = View.VISIBLE
            } else {
                Picasso.get().load("https://cdn.example/dl3-digitalcontents/image_darts/imagedarts_" + it?.imageDartsId + ".jpg").into(funDarts, object : Callback {
                    override fun onSuccess() {
                        val aspectRatio = funDarts.drawable.intrinsicWidth.toFloat() / funDarts.drawable.intrinsicHeight.toFloat()
                        if (aspectRatio < 1.778) {
                            funDarts.scaleType = ImageView.ScaleType.CENTER_CROP
                        } else {
                            funDarts.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                    }

                    override fun onError(e: Exception) {

                    }
                })
                fundartsNotset.visibility = View.GONE
            }

            // Only an exact 0 hides the icon; a null status leaves it visible.
            copyIcon.visibility = if (it?.copyStatus == 0L) View.GONE else View.VISIBLE

            // In the online case the icon is always shown, and liveEffectStatus is checked only in
            // the offline branch.
            if(it?.isCopyOnline == true) {
                liveEffectCopyIcon.setImageDrawable(itemView.context.getDrawable(R.drawable.dl3copyok_online_icon))
                liveEffectCopyIcon.visibility = View.VISIBLE
            }else {
                liveEffectCopyIcon.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_dl3_copyok))
                liveEffectCopyIcon.visibility = if (it?.liveEffectStatus == 0L) View.GONE else View.VISIBLE

            }

            // isOnline true takes precedence over isNg; otherwise isNg picks between the two
            // remaining icons, and a null isNg falls to the last branch.
            if(it?.isOnline == true){
                canCopy.setImageDrawable(itemView.context.getDrawable(R.drawable.online_ok))
            } else  {
                if (it?.isNg == false) {
                    canCopy.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_ng))
                } else {
                    canCopy.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_ok))
                }
            }

            // There are three button states: purchased, buyable and unpurchased, or anything else
            // including null flags, which reads as not for sale. Clickability here matches the
            // condition onClickBuyTheme checks.
            if (it?.isPurchased == true) {
                buyIcon.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_icon_block))
                buyConstraint.setBackgroundResource(R.drawable.background_friend_profile_ng)
                buylabel.setText(R.string.Purchased)
                buyConstraint.isClickable = false

            } else if (it?.isPurchased == false && it?.isBuyable == true) {
                buyIcon.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_icon_buyok))
                buylabel.setText(R.string.Purchase)
                buyConstraint.isClickable = true
            } else {
                buyIcon.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_icon_block))
                buyConstraint.setBackgroundResource(R.drawable.background_friend_profile_ng)
                buylabel.setText(R.string.Not_for_Sale)
                buyConstraint.isClickable = false
            }

        }
    }
}
