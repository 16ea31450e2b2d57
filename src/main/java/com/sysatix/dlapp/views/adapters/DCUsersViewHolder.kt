package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import career.CareerRank
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.group.GroupDataComparison
import app.model2.GameRecord2

/**
 * View Holder for the User Row Item
 */
class DCUsersViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    /** Own User's Name */
    @BindView(R.id.own_name)
    lateinit var ownName: NotoSansTextView
    /** Own User's Rank  */
    @BindView(R.id.own_exp)
    lateinit var ownExp: NotoSansTextView
    /** Flag that shows if own User is a group leader */
    @BindView(R.id.own_leader)
    lateinit var ownLeader: ImageView
    /** Own User's Ring Name */
    @BindView(R.id.own_ring_name)
    lateinit var ownRingName: NotoSansTextView
    /** Rival User's Name */
    @BindView(R.id.rival_name)
    lateinit var rivalName: NotoSansTextView
    /** Rival User's Rank  */
    @BindView(R.id.rival_exp)
    lateinit var rivalExp: NotoSansTextView
    /** Flag that shows if Rival User is a group leader */
    @BindView(R.id.rival_leader)
    lateinit var rivalLeader: ImageView
    /** Rival User's Ring Name */
    @BindView(R.id.rival_ring_name)
    lateinit var rivalRingName: NotoSansTextView


    init {
        // Fills the annotated lateinit views before bind reads them.
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: GroupDataComparison) {

        val ownMember = t.ownGroupMemberDetail.gameRecord ?: GameRecord2()
        val rivalMember = t.rivalGroupMemberDetail.gameRecord ?: GameRecord2()

        // A missing leader flag counts as not a leader, and a missing career counts as 0 months.
        val ownIsLeader = ownMember.isLeader ?: false
        val rivalIsLeader = rivalMember.isLeader ?: false

        val ownExpPoint = ownMember.daysSinceLastPlay ?: 0
        val rivalExpPoint = rivalMember.daysSinceLastPlay ?: 0

        ownName.text = ownMember.name
        rivalName.text = rivalMember.name

        ownExp.text = CareerRank(ownExpPoint).format(itemView.context)
        rivalExp.text = CareerRank(rivalExpPoint).format(itemView.context)

        // The highlight compares CareerRank values, not the raw month counts.
        highScoreToYellow(
            ownExp,
            rivalExp,
            CareerRank(ownExpPoint),
            CareerRank(rivalExpPoint)
        )

        // INVISIBLE, unlike GONE, keeps the icon's space, so the row layout does not shift.
        ownLeader.visibility = if (ownIsLeader) View.VISIBLE else View.INVISIBLE
        rivalLeader.visibility = if (rivalIsLeader) View.VISIBLE else View.INVISIBLE

        // A null or empty ring name hides the field but keeps its space.
        if (ownMember.ringName.isNullOrEmpty()) {
            ownRingName.visibility = View.INVISIBLE
        } else {
            ownRingName.text = ownMember.ringName
            ownRingName.visibility = View.VISIBLE
        }

        if (rivalMember.ringName.isNullOrEmpty()) {
            rivalRingName.visibility = View.INVISIBLE
        } else {
            rivalRingName.text = rivalMember.ringName
            rivalRingName.visibility = View.VISIBLE
        }
    }
}
