/*
 * Lists the data menu entries as icon tiles and turns a tap on a tile into a screen change. The
 * entry list is fixed at construction: every DataType in pos order, or the same list without
 * PLAY_VIDEO when the stored country flag is not true. onCreateViewHolder sizes each tile to a
 * fifth of the padded parent width, and onBindViewHolder hands the entry to setGameIcon, which
 * sets the icon, the label and a touch listener. On release, most entries go through addFragment,
 * which runs the plan checks before passing the fragment to the FragmentListener.
 */
package com.sysatix.dlapp.views.adapters

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.GraphCategory
import app.model2.GameRecord2
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.support.ProgressRange
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.CricketDataFragment
import com.sysatix.dlapp.fragments.GraphTransitionFragment
import com.sysatix.dlapp.fragments.HandredDataFragment
import com.sysatix.dlapp.fragments.PlayTimeGraphFragment
import com.sysatix.dlapp.fragments.PracticeDataFragment
import com.sysatix.dlapp.fragments.RangeDataFragment
import com.sysatix.dlapp.fragments.TotalAwardFragment
import com.sysatix.dlapp.fragments.ZeroOneDataFragment
import com.sysatix.dlapp.views.holders.GameListHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * データリストを表示する
 */
class GameListAdapter(private val mContext: Context, private val mFragmentNavigator: FragmentListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * pos sets the menu order, and its values follow declaration order, so sorting by pos keeps
     * that order; getItemViewType uses ordinal, not pos.
     */
    enum class DataType(val pos: Int) {
        RATING_GRAPH(0),
        GAME_01(1),
        GAME_CRICKET(2),
        PRACTICE(3),
        HANDRED_STATS(4),
        PLAY_TIME_COUNT(5),
        RANGE(6),
        AWARD(7),
        PLAY_VIDEO(8)
    }

    /**
     * Default menu with every entry, replaced in init when the country flag is not true.
     */
    private var menu: List<DataType> = DataType.values().sortedBy { it.pos }
    /**
     * All entries except PLAY_VIDEO, so the video tile is hidden for this list.
     */
    private val closeDl3Menu: List<DataType> = listOf(
            DataType.RATING_GRAPH,
            DataType.GAME_01,
            DataType.GAME_CRICKET,
            DataType.PRACTICE,
            DataType.HANDRED_STATS,
            DataType.PLAY_TIME_COUNT,
            DataType.RANGE,
            DataType.AWARD
    )
    private val localData = AppPrefs.getInstance(mContext)
    /**
     * Loaded once in init and read only to pick the RANGE icon; a null card passes null to
     * ProgressRange.fromValue.
     */
    private var mCard: GameRecord2? = null

    init {
        mCard = ApiRepository(mContext).getCardBasicData()
        // DL3の表示制御
        val isDl3Country = DLUISharedPreference.isDl3Country.getBoolean()
        // A missing flag counts as false, so the video entry shows only when the flag is stored as
        // true.
        if (isDl3Country == null || !isDl3Country) {
            menu = closeDl3Menu
        }
    }

    /**
     * プランを判定してゲームデータ一覧に飛ばす
     */
    private fun addFragment(fragment: Fragment) {
        // A NullPointerException from the plan checks or from navigation is reported to
        // Crashlytics and swallowed, so the tap then has no visible effect.
        try {
            // Only a result of exactly false lets navigation go ahead; any other result takes the
            // else branch.
            if (ActivityNavigator(mContext).handleFreePlanAction() == false) {
                // These two screens need a further premium check; when handlePremiumAction returns
                // true, the tap stops here without navigating.
                if (fragment is HandredDataFragment || fragment is PlayTimeGraphFragment) {
                    if (ActivityNavigator(mContext).handlePremiumAction()) {
                        return
                    }
                }
                mFragmentNavigator.onFragmentChanged(fragment)
            } else {
                // On this branch no fragment is shown; only four fragment kinds log a tap event,
                // and the others do nothing.
                if (fragment is GraphTransitionFragment) {
                    AnalyticsTracker.ClickEventLogger.tapDataRating()
                } else if (fragment is ZeroOneDataFragment) {
                    AnalyticsTracker.ClickEventLogger.tapData01()
                } else if (fragment is CricketDataFragment) {
                    AnalyticsTracker.ClickEventLogger.tapDataCricket()
                } else if (fragment is TotalAwardFragment) {
                    AnalyticsTracker.ClickEventLogger.tapDataAwards()
                }
            }
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * リソースからアイコンを取得
     */
    private fun getDrawableFromResource(id: Int): Drawable {
        return mContext.getDrawable(id)!!
    }

    /**
     * アイコンとクリックリスナーをセット
     */
    private fun setGameIcon(viewHolder: RecyclerView.ViewHolder, type: DataType) {
        // The cast holds because onCreateViewHolder only ever creates GameListHolder.
        val holder = viewHolder as GameListHolder
        val drawableId = when (type) {
            DataType.RATING_GRAPH -> R.drawable.ic_inside_contents_rt
            DataType.GAME_01 -> R.drawable.ic_01games_color_24
            DataType.GAME_CRICKET -> R.drawable.ic_cricket_color_24
            DataType.PRACTICE -> R.drawable.ic_practice_color_24
            DataType.PLAY_VIDEO -> R.drawable.ic_video
            DataType.HANDRED_STATS -> R.drawable.ic_handred_data
            DataType.AWARD -> R.drawable.ic_award_white_24
            DataType.PLAY_TIME_COUNT -> R.drawable.ic_icon_time
            // Only the RANGE icon depends on data, namely the card's range value; every other icon
            // is fixed.
            DataType.RANGE -> ProgressRange.fromValue(mCard?.rangeValue).image()
        }
        val drawable = getDrawableFromResource(drawableId)
        holder.setImageDrawable(drawable)
        holder.itemView.findViewById<TextView>(R.id.dataGameName).setText(when (type) {
            DataType.RATING_GRAPH -> R.string.rating
            DataType.GAME_01 -> R.string.zero_one_games
            DataType.GAME_CRICKET -> R.string.cricket
            DataType.PRACTICE -> R.string.practice
            DataType.PLAY_VIDEO -> R.string.play_video
            DataType.HANDRED_STATS -> R.string.Data_100
            DataType.AWARD -> R.string.Awards
            DataType.PLAY_TIME_COUNT -> R.string.Play_time
            DataType.RANGE -> R.string.range
        })

        // The listener is replaced on each bind, so a recycled holder acts only for the entry it
        // currently shows.
        holder.btnView.setOnTouchListener { view, event ->
            return@setOnTouchListener when (event.action) {
                // Dims both the tile and its icon while pressed; returning true keeps the
                // following events of the gesture coming to this listener.
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                    holder.imageView.alpha = 0.5f
                    true
                }
                MotionEvent.ACTION_UP -> {
                    view.alpha = 1.0f
                    holder.imageView.alpha = 1.0f
                    when (type) {
                        DataType.RATING_GRAPH -> {
                            addFragment(GraphTransitionFragment.newInstance(GraphCategory.rating, mFragmentNavigator))
                        }
                        DataType.GAME_01 -> {
                            addFragment(ZeroOneDataFragment.newInstance())
                        }
                        DataType.GAME_CRICKET -> {
                            addFragment(CricketDataFragment.newInstance())
                        }
                        DataType.PRACTICE -> {
                            // Practice, like Range below, goes straight to the navigator and skips
                            // the plan checks in addFragment.
                            mFragmentNavigator.onFragmentChanged(PracticeDataFragment.createInstance())
                        }
                        DataType.PLAY_VIDEO -> {
                            // This entry needs mContext to be an Activity; any other Context makes
                            // the cast throw ClassCastException.
                            WebLinkLauncher(mContext as Activity).openVideo()
                        }
                        DataType.HANDRED_STATS -> {
                            addFragment(HandredDataFragment.create())
                        }
                        DataType.AWARD -> {
                            addFragment(TotalAwardFragment.newInstance())
                        }
                        DataType.PLAY_TIME_COUNT -> {
                            addFragment(PlayTimeGraphFragment.newInstance(mFragmentNavigator))
                        }
                        DataType.RANGE -> {
                            mFragmentNavigator.onFragmentChanged(
                                    RangeDataFragment.createInstance())
                        }
                    }
                    true
                }
                // A cancelled gesture restores opacity without navigating.
                MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1.0f
                    holder.imageView.alpha = 1.0f
                    true
                }
                else -> {
                    // Other actions, such as moves, are not consumed.
                    false
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return menu.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal serves as view type, but onCreateViewHolder ignores it and inflates the same
        // layout for all entries.
        return menu[position].ordinal
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        setGameIcon(viewHolder, menu[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_data_game, parent, false)
        val holder = GameListHolder(view)
        val viewWidth = parent.measuredWidth
        // The 96 subtracted equals the 48 px left and right padding set below, so five tiles fill
        // the padded width; for example, a parent of 1176 px gives (1176 - 96) / 5 = 216 px per
        // tile.
        val itemWidth = (viewWidth - 96) / 5
        holder.itemView.layoutParams.width = itemWidth
        // Padding is set in raw pixels on the parent and is applied again each time a holder is
        // created.
        parent.setPadding(48, 0, 48, 0)
        return holder
    }

}
