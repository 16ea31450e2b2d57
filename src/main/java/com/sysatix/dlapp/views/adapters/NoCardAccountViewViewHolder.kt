/*
 * View holder for the account-list row that stands for having no card. It binds its child views
 * through ButterKnife at construction. bind() then sets them to one fixed look, whatever item it
 * is given.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView

class NoCardAccountViewViewHolder(itemView: View) : AccountViewHolder(itemView) {

    @BindView(R.id.item_account_main_layout)
    lateinit var mainLayout: ConstraintLayout

    @BindView(R.id.card_status)
    lateinit var cardStatusView: NotoSansTextView

    @BindView(R.id.account_name)
    lateinit var accountNameView: NotoSansTextView

    @BindView(R.id.rating)
    lateinit var ratingView: RatingView

    @BindView(R.id.selected_view)
    lateinit var selectedView: View

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * The item t is not read, so every bind gives the same result. The highlight bar is shown, the
     * card status is removed (GONE) and the rating is INVISIBLE, so it keeps its space. The name
     * shows the No_card string.
     */
    override fun bind(t: AccountListAdapter.AccountItem) {
        selectedView.visibility = View.VISIBLE
        mainLayout.setBackgroundResource(R.drawable.content_background_ripple)
        cardStatusView.visibility = View.GONE
        ratingView.visibility = View.INVISIBLE
        accountNameView.setText(R.string.No_card)
        selectedView.setBackgroundResource(R.color.colorAccent)
    }
    override val viewType: AccountListAdapter.ViewType
        get() = AccountListAdapter.ViewType.AccountMain

}
