/*
 * Flattens an AnniversaryList into one RecyclerView list of consecutive sections. The sections are
 * a history row, one headed section per group, an optional headed section of old items, and an
 * origin row. Each Section holds an absolute `[begin, end)` range. `findSection` maps a position
 * to its section, `getViewTypeAt` tells a header from an item, and `getRow` gives the item index
 * inside the section. Item count, view types, binding, clicks and divider decoration all read this
 * same table, so `setAnniversaryList` must run before the list is laid out. Tapping a group row
 * pushes that group item's date to subscribers of `onSelectDate`.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import anniversary.AnniversaryList
import anniversary.Rating
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.anniversary.FirstTimeViewHolder
import com.sysatix.dlapp.views.holders.anniversary.GroupViewHolder
import com.sysatix.dlapp.views.holders.anniversary.HistoryViewHolder
import com.sysatix.dlapp.views.holders.anniversary.ListHeaderHolder
import com.sysatix.dlapp.views.holders.anniversary.OriginViewHolder
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerColorProvider
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerSizeProvider
import rx.Observable
import rx.subjects.PublishSubject
import java.util.Date

/**
 * アニバーサリー一覧のAdapter
 */
class AnniversaryListAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
                                                  View.OnClickListener,
                                                  DividerColorProvider,
                                                  DividerSizeProvider {
    private val mInflator: LayoutInflater
    private val mContext: Context
    /**
     * A PublishSubject keeps no past values, so only subscribers present at the moment of a tap
     * receive its date.
     */
    private val mSelectedDate: PublishSubject<Date>

    /**
     * Passed to the history row when it is bound. Changing it does not rebind rows by itself.
     */
    private var mRating = Rating()
    private var mAnniversaryList = AnniversaryList()

    /**
     * Kept from attach so `onClick` can turn a view into a position. Before attach, taps are
     * ignored.
     */
    private var mRecyclerView: RecyclerView? = null
    /**
     * Sections stay in order and touch each other: each section begins where the previous one
     * ends, and the first begins at 0.
     */
    private val mSections = mutableListOf<Section>()

    init {
        mInflator = LayoutInflater.from(mContext)
        this.mContext = mContext
        mSelectedDate = PublishSubject.create()
    }

    /**
     * A linear scan through the sections. A position outside every section, for example any
     * position before `setAnniversaryList` has run, throws AssertionError.
     */
    private fun findSection(position: Int): Section {
        for (section in mSections) {
            if (section.begin <= position && position < section.end) {
                return section
            }
        }
        throw AssertionError("SectionGroup should be found.")
    }

    /* DividerSizeProvider */
    override fun dividerSize(position: Int, parent: RecyclerView): Int {
        // Every position in a group section, header included, gets a 24dp gap converted to pixels.
        // At 480 dpi that is 24 × 480 / 160 = 72 px.
        val section = findSection(position)
        return if (section.type == VIEW_TYPE_ANNIVERSARY_NEW) {
            (24 * (mContext.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        } else {
            0
        }
    }

    /**
     * Only old item rows get a visible line. Say an old section begins at 7 with 2 items and a
     * header, so its end is 10. Position 7 is its header and gets a transparent line. Position 8
     * gets the line colour. Position 9 is the last row and is transparent.
     */
    override fun dividerColor(position: Int, parent: RecyclerView): Int {
        val section = findSection(position)
        return if (section.getViewTypeAt(position) == VIEW_TYPE_ANNIVERSARY_OLD) {
            // Set transparent color to the last row.
            if (position == section.end - 1) {
                Color.TRANSPARENT
            } else {
                ContextCompat.getColor(mContext, R.color.colorWidthLine)
            }
        } else {
            Color.TRANSPARENT
        }
    }

    override fun getItemCount(): Int {
        // Because the sections run on from 0 without gaps, the last section's end is the total row
        // count.
        return if (mSections.size == 0) 0 else mSections[mSections.size - 1].end
    }

    override fun getItemViewType(position: Int): Int {
        return findSection(position).getViewTypeAt(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = findSection(position)
        val type = section.getViewTypeAt(position)

        when (type) {
            VIEW_TYPE_HISTORY  -> {
                // The history section is built with a single row and no header, so this branch
                // needs no row index.
                val rating = mAnniversaryList.history()
                val viewHolder = holder as HistoryViewHolder
                viewHolder.bindRating(mContext, rating, mRating)
            }
            VIEW_TYPE_ANNIVERSARY_NEW    -> {
                // `getRow` skips the section's header, so the first item row of group `subIndex`
                // is row 0.
                val groupItem = mAnniversaryList.groupItem(section.subIndex, section.getRow(position))
                val viewHolder = holder as GroupViewHolder
                viewHolder.bindGroup(mContext, groupItem)
            }
            VIEW_TYPE_ANNIVERSARY_ORIGIN -> {
                val origin = mAnniversaryList.origin()
                val viewHolder = holder as OriginViewHolder
                viewHolder.bindOrigin(mContext, origin)
            }
            VIEW_TYPE_HEADER  -> {
                val viewHolder = holder as ListHeaderHolder
                // With no groups and no old items, the only header is the origin section's, and it
                // shows the origin's play date.
                if (mAnniversaryList.oldCount() == 0 && mAnniversaryList.groupCount() == 0) {
                    viewHolder.bindDate(mContext, mAnniversaryList.origin().playedAt)
                } else if (section.type == VIEW_TYPE_ANNIVERSARY_OLD) {
                    // The old section's header is a fixed string rather than a date.
                    viewHolder.setHeaderText(mContext.getString(R.string.beforeNovember2014))
                } else {
                    val group = mAnniversaryList.group(section.subIndex)
                    val date = group.date()
                    viewHolder.bindDate(mContext, date)
                }
            }
            else -> { // ANNIVERSARY_OLD
                // Covers VIEW_TYPE_ANNIVERSARY_OLD. The row index counts from the old section's
                // first item, after its header.
                val oldItem = mAnniversaryList.oldItem(section.getRow(position))
                val viewHolder = holder as FirstTimeViewHolder
                viewHolder.bindAnniversaryContent(mContext, oldItem, true)
            }
        }
    }

    /** {@inheritDoc} */
    override fun onClick(v: View) {
        // Yields null before attach, and NO_POSITION for a view that is being removed. Both end
        // the tap here.
        val position = mRecyclerView?.getChildAdapterPosition(v)
        position?.takeIf { it != RecyclerView.NO_POSITION }?.let {
            val section = findSection(it)
            val type = section.getViewTypeAt(it)
            // Header rows of group sections report VIEW_TYPE_HEADER, so only group item rows emit
            // a date.
            if (type == VIEW_TYPE_ANNIVERSARY_NEW) {
                val group = mAnniversaryList.groupItem(section.subIndex, section.getRow(it))
                mSelectedDate.onNext(group.date())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HISTORY  -> HistoryViewHolder(mInflator.inflate(R.layout.list_item_anniversary_history,
                                                                  parent,
                                                                  false))
        VIEW_TYPE_HEADER  -> ListHeaderHolder(mInflator.inflate(R.layout.list_item_anniversary_header,
                                                                parent,
                                                                false))
        VIEW_TYPE_ANNIVERSARY_NEW    -> {
            val view = mInflator.inflate(R.layout.list_item_anniversary_group,
                                         parent,
                                         false)
            view.setOnClickListener(this)
            GroupViewHolder(view)
        }
        VIEW_TYPE_ANNIVERSARY_ORIGIN -> {
            OriginViewHolder(mInflator.inflate(R.layout.list_item_anniversary_origin,
                                               parent,
                                               false))
        }
        else // ANNIVERSARY_OLD
                     -> {
            FirstTimeViewHolder(mInflator.inflate(R.layout.list_item_anniversary_old,
                                                  parent,
                                                  false))
        }
    }

    /**
     * リストのアイテムがタップされた場合に選択された日付が流れる。
     * @return 選択された日付
     */
    fun onSelectDate(): Observable<Date> {
        return mSelectedDate
    }

    /**
     * Rebuilds the table from scratch but does not notify the RecyclerView, so the caller has to.
     * Example with two groups of 3 and 1 items and 2 old items: history is [0,1), group 0 is
     * [1,5), group 1 is [5,7), old is [7,10) and origin is [10,11), giving 11 rows in total.
     */
    fun setAnniversaryList(anniversaryList: AnniversaryList) {
        mAnniversaryList = anniversaryList
        mSections.clear()
        // Uses the four-argument constructor, so this is type, begin 0, count 1, no header, with
        // `subIndex` 0.
        mSections.add(Section(VIEW_TYPE_HISTORY, 0, 1, false)) // rating
        // A groupCount of 0 makes `0..-1` empty, so no group section is added.
        val count = mAnniversaryList.groupCount()
        (0..count - 1).forEach {
            val group = mAnniversaryList.group(it)
            mSections.add(Section(VIEW_TYPE_ANNIVERSARY_NEW,
                                  it,
                                  mSections[mSections.size - 1].end,
                                  group.items().size,
                                  true))
        }
        if (mAnniversaryList.oldCount() > 0) { // 旧閲覧画面
            mSections.add(Section(VIEW_TYPE_ANNIVERSARY_OLD,
                                  mSections[mSections.size - 1].end,
                                  mAnniversaryList.oldCount(),
                                  true))
        }
        // 初回プレイ画面
        val noOld = mAnniversaryList.oldCount() == 0 && mAnniversaryList.groupCount() == 0
        // The origin row gets its own header only when there are neither groups nor old items.
        // That header is the case the header branch of `onBindViewHolder` handles first.
        mSections.add(Section(VIEW_TYPE_ANNIVERSARY_ORIGIN,
                              mSections[mSections.size - 1].end,
                              1,
                              noOld))
    }

    fun setRating(rating: Rating) {
        mRating = rating
    }

    private inner class Section(val type: Int,
                                val subIndex: Int,
                                val begin: Int,
                                count: Int,
                                val hasHeader: Boolean) {
        /**
         * `end` is exclusive and counts the header row. A section beginning at 1 with 3 items and
         * a header ends at 5.
         */
        val end: Int = begin + count + (if (this.hasHeader) 1 else 0)

        /**
         * For sections that need no group index, such as history, old and origin.
         */
        constructor(type: Int, begin: Int, count: Int, hasHeader: Boolean) : this(type, 0, begin, count, hasHeader)

        fun getRow(position: Int): Int {
            if (begin <= position && position < end) {
                return if (position - begin == 0 && hasHeader) {
                    -1
                } else {
                    // A header row returns -1. Item rows are counted after the header, so with
                    // begin 1 and a header, position 2 is row 0.
                    position - begin - if (this.hasHeader) 1 else 0
                }
            }
            throw IndexOutOfBoundsException()
        }

        /**
         * Get view type in absolute position in a multi-section collection.
         * @param position CollectionViewのabsoluteな位置を指定。セクションの位置ではない。
         * @return The view type.
         * @throws IndexOutOfBoundsException Specified position is outside of the section.
         */
        fun getViewTypeAt(position: Int): Int {
            if (begin <= position && position < end) {
                return if (position - begin == 0 && hasHeader) {
                    VIEW_TYPE_HEADER
                } else type
            }
            throw IndexOutOfBoundsException()
        }
    }

    companion object {
        // Types of view.
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ANNIVERSARY_NEW = 1
        private const val VIEW_TYPE_ANNIVERSARY_OLD = 2
        private const val VIEW_TYPE_ANNIVERSARY_ORIGIN = 3

        private const val VIEW_TYPE_HISTORY = 5
    }
}
