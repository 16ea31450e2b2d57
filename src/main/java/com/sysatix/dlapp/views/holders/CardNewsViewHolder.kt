/*
 * Shows a Booking as a notice card with text and a type icon. bindData uses the note, while
 * bindMembershipData reads the member status from AppPrefs and shows the note to premium members
 * and the code to others. The stored status feeds the click handler, which decides whether the
 * card may open its notice and log the tap.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.ui.AnalyticsTracker
import app.model2.Booking
import app.model.NoticeType
import app.model.PlanType
import app.storage.AppPrefs
import app.storage.WebLinkLauncher

class CardNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var data: Booking

    @BindView(R.id.cardNewsIconView)
    lateinit var cardNewsIconView: ImageView

    @BindView(R.id.cardNewsText)
    lateinit var cardNewsText: NotoSansTextView

    @BindView(R.id.cardNewsArrowView)
    lateinit var cardNewsArrowView: ImageView

    /**
     * Set only by bindMembershipData; bindData leaves it untouched, so a recycled holder keeps the
     * status from its last membership binding, or null.
     */
    private var membershipType: PlanType? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(cardNews: Booking) {
        this.data = cardNews
        cardNews.note?.let {
            cardNewsText.text = it
        }

        // Runs after the note is applied, so a bookingId of 0 replaces any note with the
        // Coin_Distribution string.
        if (cardNews.bookingId != null && cardNews.bookingId == 0L) cardNewsText.setText(R.string.Coin_Distribution)

        // Other types, including null, leave the icon unchanged, which on a recycled holder is the
        // previous card's icon.
        when(cardNews.noticeType) {
            NoticeType.information -> cardNewsIconView.setImageResource(R.drawable.ic_info)
            NoticeType.present -> cardNewsIconView.setImageResource(R.drawable.ic_present)
            NoticeType.emergency -> cardNewsIconView.setImageResource(R.drawable.ic_emergency)
            else -> {}
        }

    }

    fun bindMembershipData(cardNews: Booking) {
        this.data = cardNews

        val appPrefs = AppPrefs(itemView.context)
        membershipType = appPrefs.getMemberStatus()

        if (PlanType.premium == membershipType) {
            cardNews.note?.let {
                cardNewsText.text = it
            }
            cardNewsArrowView.visibility = View.VISIBLE
        } else {
            cardNews.code?.let {
                cardNewsText.text = it
            }
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            cardNewsArrowView.visibility = View.INVISIBLE
        }

        when(cardNews.noticeType) {
            NoticeType.information -> cardNewsIconView.setImageResource(R.drawable.ic_info)
            NoticeType.present -> cardNewsIconView.setImageResource(R.drawable.ic_present)
            NoticeType.emergency -> cardNewsIconView.setImageResource(R.drawable.ic_emergency)
            else -> {}
        }

    }

    @OnClick(R.id.CardNewsConstraintLayout)
    fun onClickBannerItem() {
        var openPage = true
        // A non-empty code blocks opening unless the stored status is premium; for example, code
        // "A1" with a free member stays shut, while a null or empty code opens for anyone.
        if (data.code.isNullOrEmpty().not()) {
            openPage = false
            if (membershipType == PlanType.premium) openPage = true
        }

        if (openPage) {
            val activity = itemView.context as Activity
            // Nothing opens or logs unless both url and withAuth are non-null.
            data.url?.let { url ->
                data.withAuth?.let {
                    WebLinkLauncher(activity).openNotice(url,
                        it, data.noticeType)
                    if (data.noticeType == NoticeType.emergency) {
                        AnalyticsTracker.ClickEventLogger.tapDashboardEmergency()
                    } else {
                        // Any non-emergency type other than present, including null, is logged as
                        // info.
                        val typeName = if (data.noticeType == NoticeType.present) "present" else "info"
                        AnalyticsTracker.ClickEventLogger.tapDashboardPersonal(typeName)
                    }
                }
            }
        }
    }
}
