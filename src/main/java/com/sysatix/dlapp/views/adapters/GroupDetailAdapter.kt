/*
 * Builds the ordered row list for a group's detail screen and maps each row to a RecyclerView view
 * holder. The init block runs setRowsData once. It reads the group info, history, anniversary,
 * playing-member and ranking data passed to the constructor and appends item objects to items in
 * display order. After that, remove is the only change made to the list. Each item reports a
 * ViewType whose ordinal is the int RecyclerView uses as the view type, and onCreateViewHolder
 * turns that int back into the enum so the matching createViewHolder inflates the layout. Section
 * taps lead to moveGroupRanking, pushFragment or the host activity, and free-plan members get a
 * plan action instead of navigation.
 */
package com.sysatix.dlapp.views.adapters

import app.ui.AnalyticsTracker.ClickEventLogger
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.fragments.groups.GroupHistoryFragment
import com.sysatix.dlapp.fragments.groups.GroupMemberAnniversaryFragment
import com.sysatix.dlapp.fragments.groups.PlayingMembersFragment
import com.sysatix.dlapp.fragments.groups.rankings.GroupRankingFragment
import nice.NiceClickListener
import app.model3.CardPlay
import app.model3.GroupAverage
import app.model3.GroupHistory
import app.model3.GroupInfo
import app.model3.Score
import app.group.parcel.GroupBasicParcelable
import app.model2.GameRecord
import app.sort.GroupRankingPeriod
import app.sort.MemberRole
import app.sort.ScoreType
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.storage.TipCard
import java.util.Calendar
import java.util.Date

/**
 * All data arrives through the constructor. When groupBasic is null or equals a default GroupInfo,
 * the list stays empty and nothing is shown. When isView is false, each ranking block becomes a
 * section header plus a placeholder row; when it is true, real scores are shown only where data
 * exists.
 */
class GroupDetailAdapter(
    val fragment: Fragment,
    val niceClickListener: NiceClickListener,
    private val memberInvitationClickListener: MemberInvitationClickListener?,
    private val homeShopSettingClickListener: HomeShopSettingClickListener,
    private val groupBasic: GroupInfo?,
    private val groupHistoryList: List<GroupHistory>?,
    private val groupMemberAnniversaryList: List<GameRecord>,
    private val groupPlayingMemberList: List<CardPlay>,
    private val groupRankingData: Map<ScoreType, List<Score>>,
    private val isView: Boolean
) :
    RecyclerView.Adapter<GroupDetailViewHolder>() {

    /**
     * Each constant is one row kind, and its ordinal is the int handed to RecyclerView, so
     * getItemViewType and valueOf(Int) must both keep using the ordinal. Every constant inflates
     * with attachToRoot false, because RecyclerView attaches the view itself.
     */
    enum class ViewType {
        MemberInvitation {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): MemberInvitationViewHolder {
                val view = inflater.inflate(R.layout.item_member_invitation, group, false)
                return MemberInvitationViewHolder(adapter, view)
            }
        },
        HomeShopSetting {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): HomeShopSettingViewHolder {
                val view = inflater.inflate(R.layout.item_home_shop_setting, group, false)
                return HomeShopSettingViewHolder(adapter, view)
            }
        },
        AverageItemSection {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): AverageSectionViewHolder {
                val view = inflater.inflate(R.layout.item_group_detail_average_section, group, false)
                return AverageSectionViewHolder(view)
            }
        },
        Section {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): SectionViewHolder {
                val view = inflater.inflate(R.layout.item_group_detail_section, group, false)
                return SectionViewHolder(view)
            }
        },
        Average {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): AverageViewHolder {
                val view = inflater.inflate(R.layout.item_group_average, group, false)
                // The holder receives the group info when it is created, falling back to a default
                // GroupInfo when the adapter was given null.
                return AverageViewHolder(view, adapter.groupBasic ?: GroupInfo())
            }
        },
        PlayingMemberColumns {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): PlayingMemberColumnsViewHolder {
                val view = inflater.inflate(R.layout.item_playing_member_columns, group, false)
                return PlayingMemberColumnsViewHolder(view)
            }
        },
        PlayingMemberCard {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): GroupDetailViewHolder {
                val context = inflater.context
                val appPrefs = AppPrefs.getInstance(context)
                // The layout is chosen from the free-member flag at the moment the holder is
                // created, so holders already created keep their layout even if the flag later
                // changes.
                val layout =
                    if (appPrefs.isFreeMember()) R.layout.item_playing_member_free else R.layout.item_playing_member
                val view = inflater.inflate(layout, group, false)
                return PlayingMemberViewHolder(view)
            }
        },
        GroupCareerCard {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): GroupCareerViewHolder {
                val view = inflater.inflate(R.layout.item_group_career, group, false)
                return GroupCareerViewHolder(view)
            }
        },
        GroupHistoryCard {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): GroupHistoryViewHolder {
                val view = inflater.inflate(R.layout.item_group_history, group, false)
                // History and foundation holders share the adapter's click listener and are told
                // through HistoryViewType.DetailAdapter that they sit in this adapter.
                val clickListener = adapter.niceClickListener
                val viewType = HistoryViewType.DetailAdapter
                return GroupHistoryViewHolder(view, clickListener, viewType)
            }
        },
        GroupFoundationCard {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): GroupFoundationViewHolder {
                val view = inflater.inflate(R.layout.item_group_history_foundation, group, false)
                val clickListener = adapter.niceClickListener
                val viewType = HistoryViewType.DetailAdapter
                return GroupFoundationViewHolder(view, clickListener, viewType)
            }
        },
        MemberAnniversaryCard {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): MemberAnniversaryViewHolder {
                val view = inflater.inflate(R.layout.item_member_anniversary, group, false)
                val clickListener = adapter.niceClickListener
                // As with history rows, the anniversary holder gets the shared listener plus the
                // DetailAdapter variant of its own view-type enum.
                val viewType = AnniversaryViewType.DetailAdapter
                return MemberAnniversaryViewHolder(view, clickListener, viewType)
            }
        },
        RatingUp {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingGrowthRateViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_growth_rate, group, false)
                return RankingGrowthRateViewHolder(view)
            }
        },
        /**
         * CountUp, Bull and HatTrick inflate the same layout and holder class but remain separate
         * view types, so RecyclerView keeps their recycled holders in separate pools.
         */
        CountUp {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingScoreViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_score, group, false)
                return RankingScoreViewHolder(view)
            }
        },
        Bull {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingScoreViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_score, group, false)
                return RankingScoreViewHolder(view)
            }
        },
        HatTrick {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingScoreViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_score, group, false)
                return RankingScoreViewHolder(view)
            }
        },
        RankingButton {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingButtonViewHolder {
                val view = inflater.inflate(R.layout.item_group_ranking_button, group, false)
                return RankingButtonViewHolder(view)
            }
        },
        /**
         * The four dummy types back the placeholder rows that setRowsData adds when isView is
         * false, each with its own layout.
         */
        RankingRatingDummy {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingDummyViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_growth_rate_free, group, false)
                return RankingDummyViewHolder(view)
            }
        },
        RankingCountUpDummy {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingDummyViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_score_countup_dummy, group, false)
                return RankingDummyViewHolder(view)
            }
        },
        RankingBullDummy {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingDummyViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_score_bull_dummy, group, false)
                return RankingDummyViewHolder(view)
            }
        },
        RankingHatTrickDummy {
            override fun createViewHolder(
                adapter: GroupDetailAdapter,
                inflater: LayoutInflater,
                group: ViewGroup?
            ): RankingDummyViewHolder {
                val view = inflater.inflate(R.layout.item_ranking_score_hattrick_dummy, group, false)
                return RankingDummyViewHolder(view)
            }
        };

        abstract fun createViewHolder(
            adapter: GroupDetailAdapter,
            inflater: LayoutInflater,
            group: ViewGroup?
        ): GroupDetailViewHolder

        companion object {
            /**
             * Overloads the enum's built-in String valueOf. An int outside 0 until values().size
             * throws ArrayIndexOutOfBoundsException, and values() returns a fresh array copy on
             * each call.
             */
            fun valueOf(value: Int): ViewType = values()[value]
        }
    }

    /**
     * Row contract: itemViewType decides which holder onCreateViewHolder builds, and getItemId
     * feeds the adapter's getItemId.
     */
    interface GroupDetailItem {
        val itemViewType: ViewType
        fun getItemId(): Long
    }

    /**
     * Filled once by setRowsData from init. Index order is display order, and the positions
     * RecyclerView passes in index straight into this list.
     */
    private val items = arrayListOf<GroupDetailItem>()

    /**
     * Caps the history, anniversary and each ranking block at three rows; the playing-member block
     * uses its own cap of five.
     */
    private val MAX_ROWS = 3

    /**
     * Read once at construction with !!, so the adapter must be created while the fragment is
     * attached to a context, or this throws NullPointerException.
     */
    private val context = fragment.context!!
    private val mLocalData = AppPrefs.getInstance(context)

    /**
     * Logs the tap first, so taps by free members are counted too. Free members then get the
     * free-plan action and no navigation. Everyone else gets a GroupRankingFragment for the
     * current period and the tapped score type.
     */
    private fun moveGroupRanking(groupId: Int, scoreType: ScoreType) {
        sendFaEventGroupRanking(scoreType)
        // The plan is checked on every tap, so a plan change takes effect without rebuilding the
        // adapter.
        if (AppPrefs.getInstance(context).isFreeMember()) {
            val navigator = ActivityNavigator(context)
            navigator.handleFreePlanAction()
            return
        }
        val fragment = GroupRankingFragment.newInstance(
            groupId, GroupRankingPeriod.current, scoreType
        )
        this.pushFragment(fragment)
    }

    /**
     * Casts with as, so the fragment's context must be a BottomNavigationActivity or a
     * ClassCastException is thrown. The section lambdas use as? instead and simply do nothing when
     * it is not.
     */
    private fun pushFragment(fragment: Fragment) {
        val activity = context as BottomNavigationActivity
        activity.onFragmentChanged(fragment)
    }

    /**
     * Only the four ranking score types send an analytics event; any other ScoreType logs nothing.
     */
    private fun sendFaEventGroupRanking(scoreType: ScoreType) {
        when (scoreType) {
            ScoreType.growthRateRating -> {
                ClickEventLogger.tapGroupTopRankingRatingGrowth()
            }
            ScoreType.scoreCountUpBest -> {
                ClickEventLogger.tapGroupTopRankingCountUpBest()
            }
            ScoreType.scoreBull -> {
                ClickEventLogger.tapGroupTopRankingBullTotal()
            }
            ScoreType.scoreHatTrick -> {
                ClickEventLogger.tapGroupTopRankingHatTrick()
            }
            else -> {
            }
        }
    }

    /**
     * Appends rows in a fixed order: admin tip cards, average, playing members, history,
     * anniversaries, four ranking blocks, then the ranking button. A block with no data is skipped
     * entirely, header included.
     */
    private fun setRowsData() {
        val basic = groupBasic
        // A null or default-valued group returns here with items empty, so even the ranking button
        // is not added.
        if (basic == null || GroupInfo() == basic) return
        // A missing id becomes 0, and that is the value every navigation lambda below captures.
        val groupId = basic.groupId ?: 0
        // Tip cards are shown only to administrators, and each one appears until TipCard reports
        // it closed for this group. The invitation card also needs a non-null listener.
        if (basic.role == MemberRole.administrator) {
            if (!TipCard.MemberInvitation.isClosed(context, basic)) {
                if (memberInvitationClickListener != null) {
                    items += MemberInvitationItem(memberInvitationClickListener)
                }
            }
            if (!TipCard.HomeShopSetting.isClosed(context, basic)) {
                items += HomeShopSettingItem(homeShopSettingClickListener)
            }
        }
        items += SectionAverageItem(context.getString(R.string.Group_Average))
        items += AverageItem(basic.average ?: GroupAverage())
        if (groupPlayingMemberList.isNotEmpty()) {
            items += SectionItem(context.getString(R.string.Playing_Member)) {
                // The header lambda receives a nullable argument and ignores taps where it is
                // null.
                it ?: return@SectionItem
                // The free-plan check happens at tap time; free members get the plan action
                // instead of the full member list.
                val appPrefs = AppPrefs.getInstance(context)
                if (appPrefs.isFreeMember()) {
                    val navigator = ActivityNavigator(context)
                    navigator.handleFreePlanAction()
                } else {
                    val activity = context as? BottomNavigationActivity
                    val fragment = PlayingMembersFragment.newInstance(groupId)
                    activity?.onFragmentChanged(fragment)
                }
            }
            items += PlayingMemberColumnsItem()
            // Only the first five members are shown. For example, eight members give the header,
            // the column row and five member rows.
            val list = groupPlayingMemberList
                .filterIndexed { index, _ -> index < 5 }
                .map { playingMember ->
                    PlayingMemberItem(playingMember)
                }
            items.addAll(list)
        }
        // After the isNullOrEmpty check, groupHistoryList is smart-cast to non-null for the calls
        // below.
        if (!groupHistoryList.isNullOrEmpty() && groupHistoryList.size > 0) {
            items += SectionItem(context.getString(R.string.Group_History)) {
                // Unlike the playing-member header, this lambda ignores its argument and has no
                // free-plan check.
                val activity = context as? BottomNavigationActivity
                val fragment = GroupHistoryFragment.newInstance(groupId)
                activity?.onFragmentChanged(fragment)
            }
            // At most three entries are shown. For example, five history records give the header
            // plus three rows.
            val list = groupHistoryList.filterIndexed { index, _ -> index < MAX_ROWS }
                .map {
                    GroupHistoryItem(it)
                }
            items.addAll(list)
        }
        // メンバーアニバーサリー表示対象件数を取得
        // 90日間以内の記念日データがあれば表示し、無ければ非表示とする
        val beforDay: Calendar = Calendar.getInstance()
        // The cutoff is exactly 90 days before now, to the millisecond. A record played 100 days
        // ago is dropped and one played 89 days ago is kept. A null playedAt counts as now and is
        // always kept, while a record exactly at the cutoff fails the strict > test.
        beforDay.add(Calendar.DATE, -90)
        val cutoffDate: Date = beforDay.time
        val extractMemberAnniversaryList =
            groupMemberAnniversaryList.filter { (it.playedAt ?: Date()) > cutoffDate }
        if (extractMemberAnniversaryList.isNotEmpty()) {
            val section =
                SectionItem(context.getString(R.string.Member_Anniversary)) {
                    // Passes the adapter's groupBasic into the parcelable; it is non-null here
                    // because of the early return above.
                    pushFragment(
                        GroupMemberAnniversaryFragment.newInstance(
                            GroupBasicParcelable(
                                groupBasic
                            )
                        )
                    )
                }
            items += section
            val memberAnniversaryList = extractMemberAnniversaryList
                .filterIndexed { index, _ -> index < MAX_ROWS }
                .map {
                    MemberAnniversaryItem(it)
                }
            items.addAll(memberAnniversaryList)
        }

        // With isView false, the block is a header plus one placeholder row, whatever the data.
        // With isView true, it is a header and up to three score rows, added only when the map
        // holds a non-empty list for this type. The count-up, bull and hat-trick blocks below
        // repeat this pattern.
        if (isView.not()) {
            items += SectionItem(context.getString(R.string.RATING_Growth)) {
                this.moveGroupRanking(groupId, ScoreType.growthRateRating)
            }
            items += RankingRatingDummyItem()
        } else {
            val dataList = groupRankingData.getOrElse(ScoreType.growthRateRating) {
                listOf()
            }
            // データなければ非表示にする
            if (dataList.isNotEmpty()) {
                items += SectionItem(context.getString(R.string.RATING_Growth)) {
                    this.moveGroupRanking(groupId, ScoreType.growthRateRating)
                }
                // Each score is paired with its rank, which defaults to 1 when null. For example,
                // scores ranked 2, null and 4 become rows ranked 2, 1 and 4.
                items += dataList.filterIndexed { index, _ -> index < MAX_ROWS }
                    .map { score ->
                        (score.rank ?: 1) to score
                    }.map { score ->
                        RatingUpItem(score.first, score.second)
                    }
            }
        }

        if (isView.not()) {
            items += SectionItem(context.getString(R.string.COUNTUP_Best_Score)) {
                this.moveGroupRanking(groupId, ScoreType.scoreCountUpBest)
            }
            items += RankingCountUpDummyItem()
        } else {
            val dataList = groupRankingData.getOrElse(ScoreType.scoreCountUpBest) {
                listOf()
            }
            // データなければ非表示にする
            if (dataList.isNotEmpty()) {
                items += SectionItem(context.getString(R.string.COUNTUP_Best_Score)) {
                    this.moveGroupRanking(groupId, ScoreType.scoreCountUpBest)
                }
                // Same three-row cap and rank fallback of 1 as the rating block, but producing
                // CountUp rows.
                items += dataList.filterIndexed { index, _ -> index < MAX_ROWS }
                    .map { score ->
                        (score.rank ?: 1) to score
                    }.map { score ->
                        CountUpItem(score.first, score.second)
                    }
            }
        }

        if (isView.not()) {
            items += SectionItem(context.getString(R.string.BULL_Total)) {
                this.moveGroupRanking(groupId, ScoreType.scoreBull)
            }
            items += RankingBullDummyItem()
        } else {
            val dataList = groupRankingData.getOrElse(ScoreType.scoreBull) {
                listOf()
            }
            // データなければ非表示にする
            if (dataList.isNotEmpty()) {
                items += SectionItem(context.getString(R.string.BULL_Total)) {
                    this.moveGroupRanking(groupId, ScoreType.scoreBull)
                }
                // Bull rows follow the same cap and rank fallback.
                items += dataList.filterIndexed { index, _ -> index < MAX_ROWS }
                    .map { score ->
                        (score.rank ?: 1) to score
                    }.map { score ->
                        BullItem(score.first, score.second)
                    }
            }
        }

        if (isView.not()) {
            items += SectionItem(context.getString(R.string.AwardTypeHatTrick)) {
                this.moveGroupRanking(groupId, ScoreType.scoreHatTrick)
            }
            items += RankingHatTrickDummyItem()
        } else {
            val dataList = groupRankingData.getOrElse(ScoreType.scoreHatTrick) {
                listOf()
            }
            // データなければ非表示にする
            if (dataList.isNotEmpty()) {
                items += SectionItem(context.getString(R.string.AwardTypeHatTrick)) {
                    this.moveGroupRanking(groupId, ScoreType.scoreHatTrick)
                }
                // Hat-trick rows follow the same cap and rank fallback.
                items += dataList.filterIndexed { index, _ -> index < MAX_ROWS }
                    .map { score ->
                        (score.rank ?: 1) to score
                    }.map { score ->
                        HatTrickItem(score.first, score.second)
                    }
            }
        }
        // Always the last row when the group is valid; onBindViewHolder wires it to the group id
        // and the fragment.
        items += RankingButtonItem()
    }

    init {
        // Rows are built only here, and the constructor data is never read again after this call.
        setRowsData()
    }

    // データの数を返すメソッド
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Delegates to the item; RecyclerView relies on these ids only when stable ids are enabled
        // on the adapter.
        return items[position].getItemId()
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the ordinal that onCreateViewHolder maps back with ViewType.valueOf.
        return items[position].itemViewType.ordinal
    }

    fun remove(viewType: ViewType) {
        // Removes only the first item of the given type and notifies RecyclerView so the removal
        // animates. Other items of that type remain, and a type that is not present is a no-op.
        val index = items.indexOfFirst { it.itemViewType == viewType }
        if (index == -1) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    // 実際のレイアウト要素の中身を詰めるメソッド
    override fun onBindViewHolder(holder: GroupDetailViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Every holder binds its item. The ranking-button row also gets the group id (0 when
        // groupBasic or its id is null) and the fragment, set on a second RankingButtonViewHolder
        // built over the same itemView.
        if (items[position].itemViewType == ViewType.RankingButton) {
            val groupId = (groupBasic ?: GroupInfo()).groupId ?: 0
            val viewHolder = RankingButtonViewHolder(holder.itemView)
            viewHolder.setGroupId(groupId)
            viewHolder.setFragment(fragment)
        }
    }

    // レイアウト要素の作成を担います（RecyclerView自体を生成するんじゃなくて、RecyclerViewに表示するItemのレイアウトを作る）
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupDetailViewHolder {
        // The enum constant chosen by the ordinal decides the layout and holder. Inflation uses
        // the adapter's stored context, not the parent's.
        val itemType = ViewType.valueOf(viewType)
        return itemType.createViewHolder(this, LayoutInflater.from(context), parent)
    }
}
