/*
 * Fills a full friend profile row: the icon, cover, region, card name and ring name work as in the
 * block holder, and friend count, career rank, birthday and player status are added from the
 * friend's game record. Whether a birthday is present decides the layout. Without one, the
 * birthday views are hidden and the constraint layout is rewired around the separator label. With
 * one, the constraints captured when the holder was built are reapplied. That snapshot depends on
 * ButterKnife having bound the views first, which the declaration order guarantees.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageKind
import app.model.PlayerCondition
import app.model2.FriendData
import app.ui.ImageLoader
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import extensions.setRegionLogo
import extensions.statusTextRes
import career.CareerRank
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ProfileHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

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

    @BindView(R.id.label_start)
    lateinit var dartsStart: NotoSansTextView

    @BindView(R.id.linearLayout4)
    lateinit var linearLayout: LinearLayout

    @BindView(R.id.constraintLayout2)
    lateinit var constraintLayout: androidx.constraintlayout.widget.ConstraintLayout

    @BindView(R.id.label_status6)
    lateinit var separateLabel: NotoSansTextView

    @BindView(R.id.label_friendCount)
    lateinit var friendCount: NotoSansTextView

    @BindView(R.id.icon_birthday)
    lateinit var birthdayIcon: ImageView

    @BindView(R.id.label_birthday)
    lateinit var birthday: NotoSansTextView

    @BindView(R.id.birthday_boder)
    lateinit var birthdayBoder: NotoSansTextView

    /**
     * Property initializers and init blocks run in source order, so this block must stay above
     * defaultConstraints: cloning reads constraintLayout, which would throw if accessed before
     * ButterKnife.bind assigns it.
     */
    init {
        ButterKnife.bind(this,itemView)
        cardIcon.outlineProvider = CircleOutlineProvider();
    }

    // Layout constraints as inflated, taken once the views are bound.
    private val defaultConstraints = ConstraintSet().apply { clone(constraintLayout) }

    @BindView(R.id.label_status)
    lateinit var status: NotoSansTextView

    fun bindProfile (friend: FriendData?,id: Long){

        ImageLoader.showProfileImage(cardIcon.context, id, ImageKind.profileIcon, cardIcon)
        // Same cover choice as the block holder: the theme image by id when themeEnabled is false
        // and id is nonzero, otherwise the card image by imageKey; nothing is requested for a null
        // friend or record.
        if(friend?.getGameRecord()?.id != 0L && friend?.getGameRecord()?.themeEnabled == false){
            Picasso.get()
                .load("https://cdn.game-app.example/digitalcontents/theme/theme_"+ friend?.getGameRecord()?.id +".jpg")
                .into(cover,object : Callback{
                    override fun onSuccess() {
                        // For example, 1280x720 yields 1.7777…, under 1.778, so even an exact 16:9
                        // cover gets CENTER_CROP, while 2560x1080 yields about 2.37 and gets
                        // FIT_CENTER.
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

                        override fun onError(e: Exception?) {
                        }

                    })
            }
        }

        friend?.getRegion()?.let { it.setRegionLogo(proLogo) }
        cardName.text = friend?.getGameRecord()?.name
        val ringName = friend?.getGameRecord()?.ringName
        if (ringName == null) {
            ringNameView.visibility = View.GONE
        } else {
            ringNameView.visibility = View.VISIBLE
            ringNameView.setText(ringName)
        }
        friendCount.setText(friend?.getGameRecord()?.friendCount.toString())
        // CareerRank is built and formatted only when careerRank is non-null; otherwise dartsStart
        // keeps whatever text it already had.
        friend?.getGameRecord()?.careerRank?.let { CareerRank(it) }?.also {
            dartsStart.text = it.format(itemView.context)
        }
        val birthday = friend?.getGameRecord()?.birthday
        if (birthday == null) {
            this.birthday.setVisibility(View.GONE)
            birthdayIcon.setVisibility(View.GONE)
            birthdayBoder.setVisibility(View.GONE)
            // Starts from the layout's current constraints, then anchors separateLabel to both
            // parent edges and places linearLayout between separateLabel's end and birthdayBoder's
            // start, so the row closes up around the hidden birthday views.
            val constraints = ConstraintSet()
            constraints.clone(constraintLayout)
            constraints.connect(separateLabel.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(separateLabel.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraints.connect(linearLayout.getId(), ConstraintSet.END, birthdayBoder.getId(), ConstraintSet.START)
            constraints.connect(linearLayout.getId(), ConstraintSet.START, separateLabel.getId(), ConstraintSet.END)
            constraints.applyTo(constraintLayout)
        } else {
            this.birthday.setVisibility(View.VISIBLE)
            birthdayIcon.setVisibility(View.VISIBLE)
            birthdayBoder.setVisibility(View.VISIBLE)
            // Restores the constraints captured at construction, undoing any rewiring that a
            // friend without a birthday left on this reused holder.
            defaultConstraints.applyTo(constraintLayout)
            // Birthday text is read as month and day, so "03.15" parses to March 15; a
            // ParseException leaves date null, and that null is passed to formatMonthDay.
            val format = SimpleDateFormat("MM.dd")
            var date: Date? = null
            try {
                date = format.parse(birthday)
            } catch (e: ParseException) {
            }
            this.birthday.setText(TextFormatter(itemView.context).formatMonthDay(date))
        }
        var playerCondition = friend?.getGameRecord()?.playerCondition
        // An identity comparison against the nonNotification constant hides the status label; any
        // other non-null condition maps to a string resource through statusTextRes, and a null
        // condition leaves the label untouched.
        if (playerCondition === PlayerCondition.nonNotification) {
            status.setVisibility(View.GONE)
        } else if (playerCondition != null) {
            status.text = itemView.context.getString(playerCondition.statusTextRes())
        }

    }

}
