/*
 * Splits a list of CardPlay entries into pages of up to three members each, with one ViewPager
 * page per group. instantiateItem inflates a fresh layout for each page, binds it through the
 * nested view holder, adds it to the pager and returns the root view as the page's key object.
 * destroyItem and isViewFromObject rely on that same root view. The holder hides empty slots and
 * fills each remaining slot with the user name, shop text and played time, styling the name
 * differently for the locally stored card.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.model.PlayState
import app.storage.AppPrefs
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model3.CardPlay
import app.model2.GameRecord2
import app.model2.Session

class GroupPlayingMemberWidgetAdapter(
    val context: Context,
    val playingMemberList: List<CardPlay>,
    val onLongClickListener: View.OnLongClickListener?
) :
    PagerAdapter() {

    /**
     * The object is the root view that instantiateItem returned for this page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)

    }

    /**
     * Built only in init, so getCount does not follow later changes to playingMemberList.
     */
    private var playingMemberPager = ArrayList<PlayingMemberPager>()

    init {
        playingMemberPager.clear()
        var index = 0
        // Takes entries three at a time, leaving null slots at the end: 7 entries give pages
        // [0,1,2], [3,4,5] and [6,null,null], so 3 pages. An empty list gives no pages.
        while (index < playingMemberList.size) {
            val playingMemberFirst = playingMemberList[index++]
            var playingMemberSecond: CardPlay? = null
            if (index < playingMemberList.size) {
                playingMemberSecond = playingMemberList[index++]
            }
            var playingMemberThird: CardPlay? = null
            if (index < playingMemberList.size) {
                playingMemberThird = playingMemberList[index++]
            }
            playingMemberPager.add(PlayingMemberPager(playingMemberFirst, playingMemberSecond, playingMemberThird))
        }
    }

    override fun getCount(): Int {
        return playingMemberPager.size
    }

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        // Inflated without a parent and attached explicitly below, because the pager expects
        // instantiateItem to add the view itself.
        val view: View = View.inflate(context, R.layout.viewholder_group_widget_play_mamber, null)
        val viewHolder = PlayingMemberPagerViewHolder(view)
        viewHolder.bind(playingMemberPager[position])
        parent.addView(view)
        // A null listener leaves the page without a long-click handler.
        viewHolder.itemView.setOnLongClickListener(onLongClickListener)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    class PlayingMemberPagerViewHolder(val itemView: View) {
        @BindView(R.id.playMemberFirst)
        lateinit var playMemberFirst: ConstraintLayout
        @BindView(R.id.playMemberFirstUserName)
        lateinit var playMemberFirstUserName: NotoSansTextView
        @BindView(R.id.playMemberFirstShop)
        lateinit var playMemberFirstShop: NotoSansTextView
        @BindView(R.id.playMemberFirstPlayedTime)
        lateinit var playMemberFirstPlayedTime: NotoSansTextView
        @BindView(R.id.playMemberSecond)
        lateinit var playMemberSecond: ConstraintLayout
        @BindView(R.id.playMemberSecondUserName)
        lateinit var playMemberSecondUserName: NotoSansTextView
        @BindView(R.id.playMemberSecondShop)
        lateinit var playMemberSecondShop: NotoSansTextView
        @BindView(R.id.playMemberSecondPlayedTime)
        lateinit var playMemberSecondPlayedTime: NotoSansTextView
        @BindView(R.id.playMemberThird)
        lateinit var playMemberThird: ConstraintLayout
        @BindView(R.id.playMemberThirdUserName)
        lateinit var playMemberThirdUserName: NotoSansTextView
        @BindView(R.id.playMemberThirdShop)
        lateinit var playMemberThirdShop: NotoSansTextView
        @BindView(R.id.playMemberThirdPlayedTime)
        lateinit var playMemberThirdPlayedTime: NotoSansTextView

        /**
         * Read once per holder from AppPrefs and compared against each member's card id in
         * setUserName.
         */
        private val localCardId: String

        init {
            ButterKnife.bind(this, itemView)
            localCardId = AppPrefs(itemView.context).cardId
        }

        private fun setDataBind(
            gameRecord: CardPlay?,
            playMemberConstraintLayout: ConstraintLayout,
            playMemberUserName: NotoSansTextView,
            playMemberShop: NotoSansTextView,
            playMemberPlayedTime: NotoSansTextView
        ) {
            // Every page is inflated fresh, so a slot hidden here never needs to be made visible
            // again.
            if (gameRecord == null) {
                playMemberConstraintLayout.visibility = View.GONE
                return
            }
            // Missing card or last-play data is replaced by empty objects, so the fallbacks below
            // supply defaults instead of failing on null.
            val cardOwner = gameRecord.card ?: GameRecord2()
            val lastPlay = gameRecord.lastPlay ?: Session()

            val isHighlighted = cardOwner.highlighted ?: false
            val state = lastPlay.state ?: PlayState.none
            // The shop view shows lastPlay.startedAt, or an empty string when it is absent.
            val shopName = lastPlay.startedAt ?: ""

            setUserName(playMemberUserName, cardOwner)
            playMemberShop.text = shopName
            // Only non-highlighted members lose the name drawable; highlighted ones keep whatever
            // the layout sets.
            if (!isHighlighted) {
                playMemberUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            // A member who is not currently playing gets the formatted hours-ago text with no
            // drawable. A playing member keeps the layout's default time view.
            if (state != PlayState.playing) {
                playMemberPlayedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                val elapsedTime =
                    String.format(itemView.context.getText(R.string.Hours_ago).toString(), lastPlay.hoursAgo)
                playMemberPlayedTime.text = elapsedTime
            }
        }

        private fun setUserName(view: NotoSansTextView, gameRecord: GameRecord2) {
            // A null cardId never matches, and the id is compared as a string against the stored
            // value.
            val isMine = gameRecord.cardId != null && gameRecord.cardId.toString() == localCardId
            val userName = gameRecord.userName ?: ""
            val playMemberUserNameColor =
                ContextCompat.getColor(itemView.context, if (isMine) R.color.colorRating18 else R.color.colorPrimaryText)
            val typeFace: Typeface = if (isMine) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            view.text = userName
            view.typeface = typeFace
            view.setTextColor(playMemberUserNameColor)
        }

        /**
         * Fills the three slots in fixed order; slots whose entry is null end up hidden.
         */
        fun bind(playingMemberData: PlayingMemberPager) {
            setDataBind(
                playingMemberData.playingMemberFirst,
                playMemberFirst,
                playMemberFirstUserName,
                playMemberFirstShop,
                playMemberFirstPlayedTime
            )
            setDataBind(
                playingMemberData.playingMemberSecond,
                playMemberSecond,
                playMemberSecondUserName,
                playMemberSecondShop,
                playMemberSecondPlayedTime
            )
            setDataBind(
                playingMemberData.playingMemberThird,
                playMemberThird,
                playMemberThirdUserName,
                playMemberThirdShop,
                playMemberThirdPlayedTime
            )
        }
    }
}
