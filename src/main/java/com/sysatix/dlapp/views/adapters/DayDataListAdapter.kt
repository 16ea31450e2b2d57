/*
 * Shows one day's play data as a RecyclerView list in which each row is one section of a
 * DayDataList. For each position, getSection gives the row's section. getItemViewType turns that
 * section into a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder back and fills it from the same DayDataList. Taps are not handled here; they
 * are pushed into PublishSubjects that callers reach through the onOpen methods. The adapter also
 * tells a divider decorator how much space to leave below each row. setDayDataList swaps the data
 * without any notify call, so the caller must refresh the list itself.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ButterKnifeViewHolder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.holders.MyDartsImageViewHolder
import com.sysatix.dlapp.views.holders.MyDartsTextViewHolder
import com.sysatix.dlapp.views.holders.StatsSwitchHolder
import com.sysatix.dlapp.views.holders.daydata.ActionsViewHolder
import com.sysatix.dlapp.views.holders.daydata.DayDataHolder
import com.sysatix.dlapp.views.holders.daydata.GraphsViewHolder
import com.sysatix.dlapp.views.holders.daydata.MemoViewHolder
import com.sysatix.dlapp.views.holders.daydata.PlayCountsViewHolder
import com.sysatix.dlapp.views.holders.daydata.RatingViewHolder
import com.sysatix.dlapp.views.holders.daydata.SectionViewHolder
import com.sysatix.dlapp.views.holders.daydata.StatsViewHolder
import com.sysatix.dlapp.views.holders.daydata.SubListViewHolder
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerSizeProvider
import java.util.Date
import app.model.AnniversaryType
import app.model.DartPart
import app.model2.GameRecord
import app.model2.GameRecord2
import app.model2.TeamSlot
import app.parcel.DartsHolder
import app.parcel.DayDataList
import app.parcel.DayDataList.Section
import app.parcel.Memo
import app.parcel.Player
import rx.Observable
import app.storage.AppPrefs
import rx.subjects.PublishSubject
import app.ui.TextFormatter

class DayDataListAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  DividerSizeProvider {

  /**
   * Sole data source for the row count, each row's section and every bound value. It is a freshly
   * built DayDataList until setDayDataList replaces it.
   */
  private var mDayDataList: DayDataList = DayDataList()

  private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

  /**
   * PublishSubject only delivers to observers subscribed at the time onNext runs, so taps made
   * before a caller subscribes are dropped.
   */
  private val mOpenDetail = PublishSubject.create<Date?>()

  private val mOpenMemo = PublishSubject.create<Memo?>()

  private val mOpenMydarts = PublishSubject.create<DartsHolder?>()

  /**
   * Carries which stats switch was tapped: false for the 80 switch, true for the 100 switch.
   */
  private val mOpenStatsSwitch = PublishSubject.create<Boolean>()

  @JvmField
  var is100stats: Boolean = false

  /**
   * Returned typed as Observable so callers see only the subscribe side of the subject.
   */
  fun onOpenDetail(): Observable<Date?> {
    return mOpenDetail
  }

  fun onOpenMemo(): Observable<Memo?> {
    return mOpenMemo
  }

  fun onOpenMyDarts(): Observable<DartsHolder?> {
    return mOpenMydarts
  }

  fun onOpenStatsSwitch(): Observable<Boolean> {
    return mOpenStatsSwitch
  }

  /**
   * Positions 0 to count - 1 each map to one section through getSection; the other overrides index
   * with the same positions.
   */
  override fun getItemCount(): Int {
    return mDayDataList.count
  }

  /**
   * セクションごとの余白
   */
  override fun dividerSize(
    position: Int,
    parent: RecyclerView,
  ): Int {
    // RecyclerView can pass a negative position, such as NO_POSITION for a view that is being
    // removed; those rows get no gap.
    if (position < 0) return 0

    val section = mDayDataList.getSection(position)
    // The last row has no following section, so only its own section decides its gap.
    val nextSection = if (position == (itemCount - 1)) {
      null
    } else {
      mDayDataList.getSection(position + 1)
    }

    var padding = 0

    // The branches are checked in order, so a row next to ACTIONS or MYDARTS gets 0 even if it is
    // STATS_SWITCH or LEAGUE. For example, STATS_SWITCH followed by ACTIONS gets 0, not the banner
    // margin.
    if (section == DayDataList.Section.ACTIONS ||
      nextSection == DayDataList.Section.ACTIONS
    ) {
      padding = 0
    } else if (section == DayDataList.Section.MYDARTS ||
      nextSection == Section.MYDARTS
    ) {
      padding = 0
    } else if (section == Section.STATS_SWITCH || section == Section.LEAGUE) {
      // getDimension returns pixels as a float, and toInt truncates it. For example, 12.75 becomes
      // 12.
      padding = mContext.resources.getDimension(R.dimen.daydata_margin_admobbanner_top).toInt()
    } else if (section == Section.MYDARTS_FLIGHT
      || section == Section.MYDARTS_SHAFT
      || section == Section.MYDARTS_BARREL
      || section == Section.MYDARTS_IMAGE
    ) {
      padding = 0
    } else {
      padding = mContext.resources.getDimension(R.dimen.daydata_margin_between_sections).toInt()
    }
    return padding
  }

  /**
   * Several sections share a view type: SHOP, ANNIVERSARY and AWARD use the sub-list holder;
   * ACTIONS and MYDARTS use ActionsViewHolder; the four part sections use the my-darts text
   * holder. Any section not listed, such as OPTIONS or ETC, throws.
   */
  override fun getItemViewType(position: Int): Int {
    val section = mDayDataList.getSection(position)
    return when (section) {
      Section.RATING -> VIEW_TYPE_RATING
      Section.STATS -> VIEW_TYPE_STATS
      Section.PLAY_COUNTS -> VIEW_TYPE_PLAY_COUNTS
      Section.GRAPHS -> VIEW_TYPE_GRAPHS
      Section.SHOP -> VIEW_TYPE_SUB_LIST
      Section.ANNIVERSARY -> VIEW_TYPE_SUB_LIST
      Section.AWARD -> VIEW_TYPE_SUB_LIST
      Section.MEMO -> VIEW_TYPE_MULTILINE_TEXT
      Section.ACTIONS -> VIEW_TYPE_ACTIONS
      Section.MYDARTS -> VIEW_TYPE_ACTIONS
      Section.PLAYER -> VIEW_TYPE_SUB_GROUPED_LIST
      Section.STATS_SWITCH -> VIEW_TYPE_STATS_SWITCH
      Section.LEAGUE -> VIEW_TYPE_LEAGUE
      Section.MYDARTS_IMAGE -> VIEW_TYPE_MY_DARTS_IMAGE
      Section.MYDARTS_FLIGHT -> VIEW_TYPE_MY_DARTS_TEXT
      Section.MYDARTS_SHAFT -> VIEW_TYPE_MY_DARTS_TEXT
      Section.MYDARTS_BARREL -> VIEW_TYPE_MY_DARTS_TEXT
      Section.MYDARTS_TIP -> VIEW_TYPE_MY_DARTS_TEXT
      else -> throw IllegalStateException("Unexpected viewType")
    }
  }

  /**
   * The casts in each branch hold only while getSection gives the same section here as in
   * getItemViewType. Holders are recycled across rows of the same view type, so each branch resets
   * the listeners and visibility it touches.
   */
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    val section = mDayDataList.getSection(position)
    when (section) {
      DayDataList.Section.AWARD -> {
        // The generic type is erased at runtime, so this cast works on the SubListViewHolder<Any?>
        // built in onCreateViewHolder.
        val subListVh = holder as SubListViewHolder<TeamSlot>
        subListVh.bindKeyValueItems(
          mContext, mDayDataList.teamSlots,
          SectionHeaderConfigurator(section!!),
          object : SubListViewHolder.KeyValueConfigurator<TeamSlot> {
            override fun configure(
              context: Context?,
              item: TeamSlot,
              key: TextView?,
              value: TextView?,
            ) {
              val formatter = TextFormatter(context)
              // The key shows the award name for item.team, and the value shows item.number as
              // text.
              key?.text = formatter.getAwardName(item.team)
              value?.text = "${item.number}"
            }
          },
        )
      }
      DayDataList.Section.ANNIVERSARY -> {
        val subListVh = holder as SubListViewHolder<GameRecord>
        subListVh.bindTextItems(
          mContext, mDayDataList.gameRecords,
          SectionHeaderConfigurator(section!!),
          object : SubListViewHolder.ItemConfigurator<GameRecord> {
            override fun configure(
              context: Context?,
              item: GameRecord,
              textView: TextView?,
            ) {
              val formatter = TextFormatter(context)
              // Anniversary records whose venue is sysatixYears show celebration text built from
              // item.average; every other record shows its achievement text.
              textView?.text = if (item.venue == AnniversaryType.sysatixYears)
                formatter.celebrationText(item.average)
              else
                formatter.getAchievementText(item)
            }
          },
        )
      }
      DayDataList.Section.SHOP -> {
        run {
          val subListVh = holder as SubListViewHolder<Player>
          subListVh.bindTextItems(
            mContext, mDayDataList.players,
            SectionHeaderConfigurator(section!!),
            object : SubListViewHolder.ItemConfigurator<Player> {
              override fun configure(
                context: Context?,
                item: Player,
                textView: TextView?,
              ) {
                textView?.text = item.name
              }
            },
          )
        }
      }
      DayDataList.Section.PLAYER -> {
        run {
          // Player rows are grouped by PlayerType. The header configurator below names each group,
          // and the item configurator fills each player's name.
          val groupedListVh = holder as DayDataHolder
          groupedListVh.bindGroups(
            mContext, mDayDataList.playerGroups,
            SectionHeaderConfigurator(section!!),
            object : DayDataHolder.HeaderConfigurator<DayDataList.PlayerType> {
              override fun configure(
                context: Context?,
                key: DayDataList.PlayerType,
                textView: TextView?,
              ) {
                when (key) {
                  DayDataList.PlayerType.IN_SHOP -> textView?.text = context?.getString(R.string.InStore)
                  DayDataList.PlayerType.ONLINE -> textView?.text = context?.getString(R.string.Online)
                  else -> throw IllegalStateException("Unexpected player type")
                }
              }
            },
            object : SubListViewHolder.ItemConfigurator<Player> {
              override fun configure(
                context: Context?,
                item: Player,
                textView: TextView?,
              ) {
                textView?.text = item.name
              }
            },
          )
        }
      }
      DayDataList.Section.MEMO -> {
        run {
          val memoVh = holder as MemoViewHolder
          val memo = mDayDataList.memo
          memoVh.bindMemo(mContext, memo, SectionHeaderConfigurator(section!!))
          // The lambda reads mDayDataList.memo when the tap happens, not when the row is bound, so
          // after setDayDataList it emits the new list's memo.
          memoVh.mTextView?.setOnClickListener({ v -> mOpenMemo.onNext(mDayDataList.memo) })
        }
      }
      DayDataList.Section.GRAPHS -> {
        run {
          val graphsVh = holder as GraphsViewHolder
          val list = mDayDataList.graphs
          graphsVh.bindGraphs(mContext, list, SectionHeaderConfigurator(section!!))
        }
      }
      DayDataList.Section.PLAY_COUNTS -> {
        run {
          val playCountsVh = holder as PlayCountsViewHolder
          playCountsVh.bindPlayCounts(
            mContext, mDayDataList.playCounts,
            SectionHeaderConfigurator(section!!),
            mDayDataList.playCountMin, mDayDataList.playCountMax,
          )
        }
      }
      DayDataList.Section.RATING -> {
        run {
          val ratingVh = holder as RatingViewHolder
          val rating = mDayDataList.rating
          ratingVh.bindRating(
            mContext, rating,
            mDayDataList.isRatingEnabled,
            SectionHeaderConfigurator(section!!, mDayDataList),
          )
        }
      }
      DayDataList.Section.STATS -> {
        run {
          val statsVh = holder as StatsViewHolder
          val stats = mDayDataList.stats
          statsVh.bindStats(mContext, stats, SectionHeaderConfigurator(section!!))
        }
      }
      DayDataList.Section.STATS_SWITCH -> {
        run {
          val statsSwitchVh = holder as StatsSwitchHolder
          statsSwitchVh.refresh()
          // Both switches feed one subject; the Boolean tells the subscriber which one was tapped.
          statsSwitchVh.stats80switch.setOnClickListener({ v -> mOpenStatsSwitch.onNext(false) })
          statsSwitchVh.stats100switch.setOnClickListener({ v -> mOpenStatsSwitch.onNext(true) })
        }
      }
      DayDataList.Section.LEAGUE -> {
        run {
          val leagueVh = holder as ButterKnifeViewHolder
          leagueVh.clearSelection()
        }
      }
      DayDataList.Section.ACTIONS -> {
        run {
          val actionsVh = holder as ActionsViewHolder
          // Emits the current list's date, read at tap time.
          actionsVh.mDetailButton?.setOnClickListener({ v -> mOpenDetail.onNext(mDayDataList.date) })
          // The MYDARTS row hides it in the holder they share.
          actionsVh.mDetailButton?.visibility = View.VISIBLE

          actionsVh.mMemoButton?.setOnClickListener({ v -> mOpenMemo.onNext(mDayDataList.memo) })
          // The memo button writes the day's first memo; a written memo shows in the MEMO section,
          // whose text opens it. GONE also removes the space it would take up.
          actionsVh.mMemoButton?.visibility = if (mDayDataList.memo.hasContent())
            View.GONE else View.VISIBLE

          actionsVh.mMyDartsButton?.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
          // With a memo written, the my-darts button moves to the MYDARTS row below. In that
          // section only the hidden flag applies.
          actionsVh.mMyDartsButton?.visibility =
            if (mDayDataList.isMyDartsHidden || mDayDataList.memo.hasContent())
              View.GONE else View.VISIBLE
        }
      }
      DayDataList.Section.MYDARTS -> {
        run {
          val actionsVh = holder as ActionsViewHolder
          // The holder may have been bound as an ACTIONS row before, so both buttons are hidden
          // here explicitly, leaving only the my-darts button.
          actionsVh.mDetailButton?.visibility = View.GONE
          actionsVh.mMemoButton?.visibility = View.GONE
          actionsVh.mMyDartsButton?.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
          actionsVh.mMyDartsButton?.visibility =
            if (mDayDataList.isMyDartsHidden)
              View.GONE else View.VISIBLE
        }
      }
      DayDataList.Section.MYDARTS_IMAGE -> {
        run {
          val myDartsVh = holder as MyDartsImageViewHolder
          // The !! makes binding throw if no card id is stored.
          val cardId = AppPrefs(mContext).cardId
          // The cover is looked up from the card id and the date held in dartsHolder.
          myDartsVh.loadCover(cardId!!.toLong(), mDayDataList.dartsHolder.date)
          myDartsVh.myDartsSettingLayout.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
        }
      }
      DayDataList.Section.MYDARTS_BARREL -> {
        run {
          val myDartsVh = holder as MyDartsTextViewHolder
          // Each part row binds its own DartPart with the matching dartsHolder field; a tap on any
          // part row emits the same myDarts value.
          myDartsVh.bindSetting(DartPart.barrel, mDayDataList.dartsHolder.barrel)
          myDartsVh.myDartsSettingLayout.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
        }
      }
      DayDataList.Section.MYDARTS_FLIGHT -> {
        run {
          val myDartsVh = holder as MyDartsTextViewHolder
          myDartsVh.bindSetting(DartPart.flight, mDayDataList.dartsHolder.flight)
          myDartsVh.myDartsSettingLayout.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
        }
      }
      DayDataList.Section.MYDARTS_TIP -> {
        run {
          val myDartsVh = holder as MyDartsTextViewHolder
          myDartsVh.bindSetting(DartPart.tip, mDayDataList.dartsHolder.tip)
          myDartsVh.myDartsSettingLayout.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
        }
      }
      DayDataList.Section.MYDARTS_SHAFT -> {
        run {
          val myDartsVh = holder as MyDartsTextViewHolder
          myDartsVh.bindSetting(DartPart.shaft, mDayDataList.dartsHolder.shaft)
          myDartsVh.myDartsSettingLayout.setOnClickListener { v -> mOpenMydarts.onNext(mDayDataList.myDarts) }
        }
      }
      else -> throw IllegalStateException("Unexpected position")
    }
  }

  /**
   * Each view type inflates its own layout. SUB_LIST and SUB_GROUPED_LIST share one layout but get
   * different holders. attachToRoot is false because RecyclerView attaches the views itself.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    when (viewType) {
      DayDataListAdapter.Companion.VIEW_TYPE_SUB_LIST -> {
        val vhSubList =
          mInflater.inflate(R.layout.list_item_daydata_sub_list, parent, false)
        // Built with an Any? type argument; onBindViewHolder casts it to the item type of its
        // section.
        return SubListViewHolder<Any?>(vhSubList)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_SUB_GROUPED_LIST -> {
        val vhSubList =
          mInflater.inflate(R.layout.list_item_daydata_sub_list, parent, false)
        return DayDataHolder(vhSubList)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_MULTILINE_TEXT -> {
        val vh =
          mInflater.inflate(R.layout.list_item_daydata_memo, parent, false)
        return MemoViewHolder(vh)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_PLAY_COUNTS -> {
        val vhPlayCounts =
          mInflater.inflate(R.layout.list_item_daydata_play_counts, parent, false)
        return PlayCountsViewHolder(vhPlayCounts)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_RATING -> {
        val vhRating =
          mInflater.inflate(R.layout.list_item_daydata_rating, parent, false)
        return RatingViewHolder(vhRating)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_STATS -> {
        val vhStats =
          mInflater.inflate(R.layout.list_item_daydata_stats, parent, false)
        return StatsViewHolder(vhStats)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_GRAPHS -> {
        val vhGraph =
          mInflater.inflate(R.layout.list_item_daydata_graphs, parent, false)
        return GraphsViewHolder(vhGraph)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_ACTIONS -> {
        val vhActions =
          mInflater.inflate(R.layout.list_item_daydata_actions, parent, false)
        return ActionsViewHolder(vhActions)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_STATS_SWITCH -> {
        val vhActions =
          mInflater.inflate(R.layout.list_item_stats_switch, parent, false)
        return StatsSwitchHolder(vhActions)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_LEAGUE -> {
        val vhActions = mInflater.inflate(R.layout.list_item_daydata_league, parent, false)
        // LEAGUE gets the base holder, since its bind step only calls clearSelection.
        return ButterKnifeViewHolder(vhActions)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_MY_DARTS_IMAGE -> {
        val vgImage =
          mInflater.inflate(R.layout.list_item_mydarts_image, parent, false)
        return MyDartsImageViewHolder(vgImage)
      }
      DayDataListAdapter.Companion.VIEW_TYPE_MY_DARTS_TEXT -> {
        val vhActions =
          mInflater.inflate(R.layout.list_item_mydarts_text, parent, false)
        return MyDartsTextViewHolder(vhActions)
      }
      else -> throw IllegalStateException("Unexpected viewType")
    }
  }

  /**
   * Assigns the field only. The caller must call notifyDataSetChanged or a similar method, or the
   * list keeps its old count and rows. Taps on rows already bound read the new list at once.
   */
  fun setDayDataList(dayDataList: DayDataList) {
    this.mDayDataList = dayDataList
  }

  /**
   * Sets a section header's title, and for RATING its visibility too. The one-argument constructor
   * keeps a freshly built DayDataList, so it suits every section except RATING, whose check reads
   * rating values.
   */
  class SectionHeaderConfigurator : SectionViewHolder.HeaderConfigurator {

    private var mSection: DayDataList.Section
    private var mDayDataList = DayDataList()

    constructor(section: DayDataList.Section) {
      this.mSection = section
    }

    constructor(section: DayDataList.Section, dayDataList: DayDataList) {
      this.mSection = section
      this.mDayDataList = dayDataList
    }

    override fun configure(
      context: Context?,
      textView: TextView?,
    ) {
      when (mSection) {
        DayDataList.Section.RATING -> {
          textView?.text = context?.getString(R.string.RATING)

          // When the stored preference is on and the rating has neither value nor subValue, the
          // header is hidden. In every other case it is set VISIBLE again, because the TextView
          // may have been hidden in an earlier bind.
          val isViewHandredGameData = DLUISharedPreference.isViewHandredGameData
          if (isViewHandredGameData.getBoolean() == true) {
            if (mDayDataList.rating.value == null && mDayDataList.rating.subValue == null) {
              textView?.visibility = View.GONE
            } else textView?.visibility = View.VISIBLE
          } else {
            textView?.visibility = View.VISIBLE
          }

        }
        // Every section that onBindViewHolder builds a configurator for has a title here; any
        // other section passed in throws.
        DayDataList.Section.STATS -> textView?.text = context?.getString(R.string.STATS)
        DayDataList.Section.MEMO -> textView?.text = context?.getString(R.string.MEMO)
        DayDataList.Section.MYDARTS_IMAGE -> textView?.text = context?.getString(R.string.Setup)
        DayDataList.Section.GRAPHS -> textView?.text = context?.getString(R.string.Data_by_game)
        DayDataList.Section.PLAY_COUNTS -> textView?.text = context?.getString(R.string.Breakdown_of_played_games)
        DayDataList.Section.AWARD -> textView?.text = context?.getString(R.string.Awards)
        DayDataList.Section.ANNIVERSARY -> textView?.text = context?.getString(R.string.ANNIVERSARY)
        DayDataList.Section.PLAYER -> textView?.text = context?.getString(R.string.PLAYER)
        DayDataList.Section.SHOP -> textView?.text = context?.getString(R.string.SHOP)
        DayDataList.Section.OPTIONS -> textView?.text = context?.getString(R.string.Option)
        DayDataList.Section.ETC -> textView?.text = context?.getString(R.string.Other_subscription)
        else -> throw IllegalStateException("Unexpected section")
      }
    }
  }

  companion object {
    /**
     * View type ids. They are only compared with one another, so they just need to stay distinct.
     * Rows whose sections share an id reuse one another's holders.
     */
    private const val VIEW_TYPE_SUB_LIST = 0

    private const val VIEW_TYPE_SUB_GROUPED_LIST = 1

    private const val VIEW_TYPE_MULTILINE_TEXT = 2

    private const val VIEW_TYPE_ACTIONS = 3

    private const val VIEW_TYPE_STATS = 4

    private const val VIEW_TYPE_RATING = 5

    private const val VIEW_TYPE_PLAY_COUNTS = 6

    private const val VIEW_TYPE_GRAPHS = 7

    private const val VIEW_TYPE_MY_DARTS_IMAGE =8

    private const val VIEW_TYPE_MY_DARTS_TEXT =9

    private const val VIEW_TYPE_STATS_SWITCH = 10

    private const val VIEW_TYPE_LEAGUE = 11
  }
}
