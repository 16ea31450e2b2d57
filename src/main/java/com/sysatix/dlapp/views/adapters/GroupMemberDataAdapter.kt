/*
 * Turns a member list into rows for one StatsMode. The first row is a label, the second is a
 * column header, and then comes one ranked row per member, with a single average row placed among
 * them. getItemViewType reports each row's ViewType ordinal, and onCreateViewHolder turns that
 * ordinal back into the enum to inflate the matching layout. Members are ranked in the order given
 * and are not sorted here.
 */
package com.sysatix.dlapp.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model2.GameRecord2
import app.model3.GroupAverage
import app.model3.GroupMember2
import app.sort.StatsMode
import app.storage.AppPrefs
import com.sysatix.dlapp.R

class GroupMemberDataAdapter(
    val fragment: Fragment,
    val groupId: Int,
    val groupMemberSortType: StatsMode,
    val groupAverage: GroupAverage,
    val members: List<GroupMember2>
) : RecyclerView.Adapter<GroupMemberDataViewHolder>() {

    private val items = ArrayList<GroupMemberDataItem>()

    /**
     * Lazy, so requireContext runs only when the first holder is created; the fragment must be
     * attached by then.
     */
    private val inflater by lazy {
        LayoutInflater.from(fragment.requireContext())
    }

    init {
        sort(groupMemberSortType, groupId)
    }

    /**
     * Converts the integer fields countUpBest and sysatixDays to Float so every mode can be
     * compared with the Float average.
     */
    private fun getScore(sortType: StatsMode, record: GameRecord2): Float? {
        return when (sortType) {
            StatsMode.rating -> record.rating
            StatsMode.statsZeroOne -> record.statsZeroOne
            StatsMode.winRateZeroOne -> record.winRateZeroOne
            StatsMode.statsCricket -> record.statsCricket
            StatsMode.winRateCricket -> record.winRateCricket
            StatsMode.countUpAverage -> record.countUpAverage
            StatsMode.countUpBest -> record.countUpBest?.toFloat()
            StatsMode.sysatixDays -> record.sysatixDays?.toFloat()
            else -> null
        }
    }

    override fun getItemCount() = items.size

    /**
     * Paired with ViewType.valueOf, so both sides depend on the enum's declaration order.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getItemViewType().ordinal
    }

    /**
     * Rebuilds items from scratch without notifying the RecyclerView and returns the mode it was
     * given.
     */
    fun sort(
        sortType: StatsMode,
        groupId: Int
    ): StatsMode {
        items.clear()
        //ラベル設定
        items.add(MemberOrderLabelItem(sortType, groupId))
        //カラム設定
        items.add(MemberColumnsItem(sortType, groupId))
        //平均設定
        val average = when (sortType) {
            StatsMode.rating -> groupAverage.getRating()
            StatsMode.statsZeroOne -> groupAverage.getStatsZeroOne()
            StatsMode.winRateZeroOne -> groupAverage.getWinRateZeroOne()
            StatsMode.statsCricket -> groupAverage.getStatsCricket()
            StatsMode.winRateCricket -> groupAverage.getWinRateCricket()
            StatsMode.countUpAverage -> groupAverage.getCountUpAverage()
            StatsMode.countUpBest -> groupAverage.getCountUpBest()
            StatsMode.sysatixDays -> groupAverage.getSysatixDays()?.toFloat()
        }

        // Rank is the member's position, so equal scores still get ranks 1, 2, 3 and so on.
        var spareRank = 1
        var averageFlg = true

        for (member in members) {
            //GroupMemberにGameRecordが存在しない場合があるためその場合の処理
            val score = getScore(sortType, member.gameRecord ?: GameRecord2())
            // A null score or a null average counts as 0. With an average of 50 and scores 80, 60,
            // 40, 30, the rows are label, columns, 80 (rank 1), 60 (rank 2), average, 40 (rank 3),
            // 30 (rank 4).
            if ((score ?: 0f) < (average ?: 0f)) {
                if (averageFlg) {
                    //最初に平均を下回ったメンバーの前に平均表示
                    items.add(MemberAverageItem(average, sortType, groupId))
                    averageFlg = false
                }
            }
            // The member's gameRecord goes to the row as is, which may be null, even though the
            // score above used an empty GameRecord2 in its place.
            items.add(
                when (sortType) {
                    StatsMode.rating -> MemberRatingItem(spareRank, member.gameRecord, sortType, groupId)
                    StatsMode.statsZeroOne,
                    StatsMode.winRateZeroOne,
                    StatsMode.statsCricket,
                    StatsMode.winRateCricket,
                    StatsMode.countUpAverage,
                    StatsMode.countUpBest -> MemberScoreItem(spareRank, member.gameRecord, sortType, groupId)

                    StatsMode.sysatixDays -> MemberExperienceItem(
                        spareRank,
                        member.gameRecord,
                        sortType,
                        groupId
                    )
                }
            )
            spareRank++
        }

        // Still true when no member fell below the average, for example with an empty member list,
        // so the average row is placed last.
        if (averageFlg) {
            //平均を下回るメンバーがいない場合は最後に平均表示
            items.add(MemberAverageItem(average, sortType, groupId))
        }

        return sortType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberDataViewHolder {
        // The row's ViewType comes back from its ordinal, and that constant creates the holder.
        return ViewType.valueOf(viewType).createViewHolder(inflater, parent, fragment)
    }

    override fun onBindViewHolder(holder: GroupMemberDataViewHolder, position: Int) {
        holder.bind(items[position])
    }

    enum class ViewType {
        MemberOrderLabel {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?,
                fragment: Fragment
            ): MemberOrderLabelViewHolder {
                val v = inflater.inflate(R.layout.item_member_data_order_label, group, false)
                return MemberOrderLabelViewHolder(v, fragment)
            }
        },
        MemberColumns {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?,
                fragment: Fragment
            ): MemberColumnsViewHolder {
                val v = inflater.inflate(R.layout.item_member_data_columns, group, false)
                return MemberColumnsViewHolder(v, fragment)
            }
        },

        MemberRating {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?,
                fragment: Fragment
            ): GroupMemberDataViewHolder {
                // Free membership is checked when each holder is created, so a change in plan
                // affects only holders inflated after it.
                val layoutId = if (AppPrefs.getInstance(inflater.context).isFreeMember()) {
                    R.layout.item_member_data_rating_free
                } else {
                    R.layout.item_member_data_rating
                }
                val v = inflater.inflate(layoutId, group, false)
                return MemberRatingViewHolder(v, fragment)
            }
        },
        MemberScore {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?,
                fragment: Fragment
            ): MemberScoreViewHolder {
                val v = inflater.inflate(R.layout.item_member_data_score, group, false)
                return MemberScoreViewHolder(v, fragment)
            }
        },
        MemberExperience {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?,
                fragment: Fragment
            ): MemberDartsExperienceViewHolder {
                val v = inflater.inflate(R.layout.item_member_data_experience, group, false)
                return MemberDartsExperienceViewHolder(v, fragment)
            }
        },
        MemberAverage {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?,
                fragment: Fragment
            ): MemberAverageViewHolder {
                val v = inflater.inflate(R.layout.item_member_data_average, group, false)
                return MemberAverageViewHolder(v, fragment)
            }
        };

        companion object {
            /**
             * Indexes values() directly, so an integer outside the range of ordinals throws.
             */
            fun valueOf(viewType: Int) = values()[viewType]
        }

        abstract fun createViewHolder(
            inflater: LayoutInflater,
            group: ViewGroup?,
            fragment: Fragment
        ): GroupMemberDataViewHolder
    }
}
