/*
 * Fills a recycled list row with a friend's profile header. The icon is loaded through
 * ImageLoader. A cover image is fetched with Picasso from one of two URLs, chosen by the game
 * record's themeEnabled flag and id. Region logo, card name and ring name come from the same
 * record. The Picasso callback sets the cover's scale type only after the image arrives, so the
 * choice follows the downloaded image's own size.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageKind
import app.model2.FriendData
import app.ui.ImageLoader
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import extensions.setRegionLogo

class ProfileBlockHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

    @BindView(R.id.proLogo)
    lateinit var proLogo: ImageView

    @BindView(R.id.card_icon)
    lateinit var cardIcon: ImageView

    @BindView(R.id.label_cardName)
    lateinit var cardName: NotoSansTextView

    @BindView(R.id.profile_cover)
    lateinit var cover: ImageView

    @BindView(R.id.label_ringName)
    lateinit var ringNameView: NotoSansTextView


    /**
     * The lateinit fields stay unset until ButterKnife.bind runs, so binding must come before
     * cardIcon is touched; the circular outline is then applied once per holder rather than on
     * each bind.
     */
    init {
        ButterKnife.bind(this,itemView)
        cardIcon.outlineProvider = CircleOutlineProvider();
    }

    fun bindProfile (friend: FriendData?, id: Long){

        ImageLoader.showProfileImage(cardIcon.context, id, ImageKind.profileIcon, cardIcon)
        // A record with a nonzero id and themeEnabled false gets the theme image keyed by that id,
        // and the else branch covers themeEnabled true or id zero; with a null friend or record
        // both tests fail, so no cover request is made.
        if(friend?.getGameRecord()?.id != 0L && friend?.getGameRecord()?.themeEnabled == false){
            Picasso.get()
                .load("https://cdn.game-app.example/digitalcontents/theme/theme_"+ friend?.getGameRecord()?.id +".jpg")
                .into(cover,object : Callback{
                    override fun onSuccess() {
                        // Runs after Picasso has put the bitmap into cover, so the intrinsic size
                        // is the loaded image's. For example, 1280x720 gives 1.7777…, which is
                        // below 1.778, so even an exact 16:9 image is cropped, while 2560x1080
                        // gives about 2.37 and is fitted.
                        val width = cover.drawable.intrinsicWidth.toFloat()
                        val height = cover.drawable.intrinsicHeight.toFloat()
                        val aspectRatio = width / height

                        // アスペクト比が16:9未満の場合はCENTER_CROPを使用
                        if (aspectRatio < 1.778) {
                            cover.scaleType = ImageView.ScaleType.CENTER_CROP
                        }else {
                            cover.scaleType = ImageView.ScaleType.FIT_CENTER

                        }
                    }

                    override fun onError(e: Exception?) {
                    }

                })
        }
        else if (friend?.getGameRecord()?.themeEnabled == true || friend?.getGameRecord()?.id == 0L) {
            if (friend?.getGameRecord()?.imageKey != "") {
                Picasso.get()
                    .load("https://card.game-app.example/t_prm/img/tmimg/"+ friend?.getGameRecord()?.imageKey +".jpg")
                    .into(cover, object : Callback {
                        override fun onSuccess() {
                            val width = cover.drawable.intrinsicWidth.toFloat()
                            val height = cover.drawable.intrinsicHeight.toFloat()
                            val aspectRatio = width / height

                            // アスペクト比が16:9未満の場合はCENTER_CROPを使用
                            if (aspectRatio < 1.778) {
                                cover.scaleType = ImageView.ScaleType.CENTER_CROP
                            }else {
                                cover.scaleType = ImageView.ScaleType.FIT_CENTER

                            }
                        }

                        override fun onError(e: Exception?) {}

                    })
            }
        }

        friend?.getRegion()?.let { it.setRegionLogo(proLogo) }
        cardName.text = friend?.getGameRecord()?.name
        val ringName = friend?.getGameRecord()?.ringName
        // Holders are reused across rows, so visibility is set in both branches; a null ring name
        // hides the label and frees its layout space.
        if (ringName == null) {
            ringNameView.visibility = View.GONE
        } else {
            ringNameView.visibility = View.VISIBLE
            ringNameView.setText(ringName)
        }

    }

}
