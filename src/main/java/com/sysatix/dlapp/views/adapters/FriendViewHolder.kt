/*
 * Shows one friend row and builds its long-press context menu for adding a favorite, removing a
 * favorite and blocking. bind stores the row in friend, and the card, fav, getLastPlay and pro
 * getters read from it with defaults for null parts, so both the display and the menu use the most
 * recently bound row. Each menu action tells the listener the menu is closed, calls
 * onUpdateRequired on the host activity and sends a RequestManager request. Its callback then logs
 * analytics, passes the response style to ApiResultHandler and calls onUpdateDismissed. The
 * adapter sets canBlock before bind; it controls the block item, the favorite icon and which
 * analytics events are logged.
 */
package com.sysatix.dlapp.views.adapters

import android.app.Activity
import android.view.ContextMenu
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.base.BaseViewHolder
import app.model.EditAction
import app.model.FavoriteEditAction
import app.model.PlayState
import app.model.Region
import app.model.NotifyStatus
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.common.RequestManager.ResultCallback
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView
import extensions.setRegionIcon
import app.model2.FriendData
import app.model2.GameRecord2
import app.model2.Record
import app.model2.Session

class FriendViewHolder(itemView: View, private val listener: FriendsListener) : BaseViewHolder<FriendData>(itemView), View.OnCreateContextMenuListener {
    @BindView(R.id.border)
    lateinit var border: View

    @BindView(R.id.card_name)
    lateinit var cardNameView: NotoSansTextView

    @BindView(R.id.rating)
    lateinit var ratingView: RatingView

    @BindView(R.id.played_time)
    lateinit var playedTimeView: ImageView

    @BindView(R.id.shop_name)
    lateinit var shopName: NotoSansTextView

    @BindView(R.id.icon_favs)
    lateinit var iconFavs: ImageView

    @BindView(R.id.icon_pro)
    lateinit var iconPro: ImageView

    /**
     * Stays false until the adapter assigns it, which hides the block item and the favorite icon.
     */
    var canBlock = false

    /**
     * Starts as an empty FriendData from init, so the getters below work before the first bind.
     */
    var friend: FriendData

    /**
     * Falls back to a new GameRecord2 when the row has no game record, so callers never receive
     * null here.
     */
    val card: GameRecord2
        get() = (if (friend.getGameRecord() != null) friend.getGameRecord() else GameRecord2()) as GameRecord2

    /**
     * A null favorite counts as 0, which bind treats as not a favorite.
     */
    val fav: Int
        get() = (if (friend.getFavorite() != null) friend.getFavorite() else 0) as Int

    /**
     * Falls back to an empty Session when there is none, and bind then compares its state with
     * playing.
     */
    fun getLastPlay(): Session {
        return (if (friend.getSession() != null) friend.getSession() else Session()) as Session;
    }

    /**
     * A missing region becomes Region.none.
     */
    val pro: Region
        get() = (if (friend.getRegion() != null) friend.getRegion() else Region.none) as Region;

    override fun onCreateContextMenu(contextMenu: ContextMenu?, view: View?, contextMenuInfo: ContextMenu.ContextMenuInfo?) {
        // 長押しによるコンテキストメニュー
        val context = itemView.context

        // メニューがなければ中断
        if (contextMenu == null) return
        val menu = contextMenu
        // The view must belong to an Activity, and the cast below further requires a
        // BottomNavigationActivity; any other host throws ClassCastException.
        val activity: Activity = context as Activity
        val inflater = activity.menuInflater
        inflater.inflate(R.menu.menu_friend_context, menu)

        // ItemのカードIDを取得
        val cardId = if (card.id != null) card.id as Long else 0L
        // Captures the row shown now, because the holder may be rebound to another friend before
        // the asynchronous callback runs.
        val menuFriend = friend
        val navigationActivity = context as BottomNavigationActivity

        // お気に入り追加・削除の表示を調整
        menu. findItem(R.id.action_favorite).isVisible = friend.getFavorite() == null || friend.getFavorite() != 1
        menu.findItem(R.id.action_unfavorite).isVisible = friend.getFavorite() != null && friend.getFavorite() == 1

        // お気に入り追加メニュー
        menu.findItem(R.id.action_favorite).setOnMenuItemClickListener {
            // The adapter opens a context menu only while isMenuOpen is false, so clearing the
            // flag here lets a later long press open one again.
            listener.setMenuOpen(false)
            navigationActivity.onUpdateRequired()
            val callback: ResultCallback = object : ResultCallback() {
                override fun run() {
                    super.run()
                    if (canBlock) AnalyticsTracker.ClickEventLogger.tapFriendsFavorite()
                    // A null style skips the handler and listener.onItemFav, but onUpdateDismissed
                    // below still runs and balances onUpdateRequired.
                    val style: NotifyStatus? = (getData() as Record).style
                    val code = SupportCodeMapper.toMessageCode(true, (getData() as Record).cardId)
                    if (style != null) {
                        ApiResultHandler.handleApiResultSimple(context, navigationActivity, style, (getData() as Record).cardId, code, { listener.onItemFav(menuFriend, true) }, null)
                    }
                    navigationActivity.onUpdateDismissed()
                }
            }
            RequestManager.getInstance(context).updateFavoriteFriend(cardId, FavoriteEditAction.add, callback)
            // Returning true marks the click as handled.
            true
        }

        // お気に入り削除メニュー
        menu.findItem(R.id.action_unfavorite).setOnMenuItemClickListener {
            listener.setMenuOpen(false)
            navigationActivity.onUpdateRequired()
            val callback: ResultCallback = object : ResultCallback() {
                override fun run() {
                    super.run()
                    // With canBlock set this logs the unfavorite event; otherwise it logs the
                    // favorite-cancel event.
                    if (canBlock) AnalyticsTracker.ClickEventLogger.tapFriendsUnfavorite() else AnalyticsTracker.ClickEventLogger.tapFriendsFavoriteCancel()
                    val style: NotifyStatus? = (getData() as Record).style
                    val code = SupportCodeMapper.toMessageCode(true, (getData() as Record).cardId)
                    if (style != null) {
                        ApiResultHandler.handleApiResultSimple(context, navigationActivity, style, (getData() as Record).cardId, code, { listener.onItemFav(menuFriend, false) }, null)
                    }
                    navigationActivity.onUpdateDismissed()
                }
            }
            RequestManager.getInstance(context).updateFavoriteFriend(cardId, FavoriteEditAction.delete, callback)
            true
        }

        // ブロックメニュー
        menu.findItem(R.id.action_block).setVisible(canBlock)
        menu.findItem(R.id.action_block).setOnMenuItemClickListener {
            listener.setMenuOpen(false)
            navigationActivity.onUpdateRequired()
            val callback: ResultCallback = object : ResultCallback() {
                override fun run() {
                    super.run()
                    AnalyticsTracker.ClickEventLogger.tapFriendsBlock()
                    val style: NotifyStatus? = (getData() as Record).style
                    val code = SupportCodeMapper.toMessageCode(true, (getData() as Record).cardId)
                    if (style != null) {
                        ApiResultHandler.handleApiResultSimple(context, navigationActivity, style, (getData() as Record).cardId, code, { listener.onItemBlock(menuFriend) }, null)
                    }
                    navigationActivity.onUpdateDismissed()
                }
            }
            // A block is sent as an add edit for this card id.
            RequestManager.getInstance(context).updateFriendBlock(cardId, EditAction.add, callback)
            true
        }

        // メニューヘッダ
        menu.setHeaderTitle(TextFormatter(context).toHtml(card.cardName))
    }

    /**
     * Must run before relying on the getters above, because each of them reads this.friend.
     */
    override fun bind(friend: FriendData) {
        // FriendDataをバインド
        this.friend = friend

        // ユーザカードの基本情報をバインド
        cardNameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        cardNameView.setText(card.cardName)
        val rating: Int = if (card.ratingLevel != null) card.ratingLevel as Int else 0
        val average: Float = if (card.average != null) card.average as Float else 0f
        ratingView.applyRating(rating, average, card.ratingText)

        // ユーザカードの起動状態を示すアイコンを設定
        val state: PlayState? = getLastPlay().getState()
        // A null state also takes the else branch.
        if (state == PlayState.playing) {
            playedTimeView.setVisibility(View.VISIBLE)
            shopName.setVisibility(View.VISIBLE)
            shopName.setText(getLastPlay().getStartedAt())
        } else {
            // INVISIBLE keeps the icon's space in the layout, while GONE on the shop name
            // collapses it.
            playedTimeView.setVisibility(View.INVISIBLE)
            shopName.setVisibility(View.GONE)
        }

        // ユーザカードのお気に入り状態を表すアイコンを設定
        iconFavs.setVisibility(if (fav <= 0 || !canBlock) View.GONE else View.VISIBLE)

        // ユーザカードの地域アイコンを設定
        pro.setRegionIcon(iconPro)
    }

    /**
     * Runs after the property initializers: it gives friend a value, fills the lateinit views
     * through ButterKnife, and registers this holder as the row's context menu listener.
     */
    init {
        val holder: FriendViewHolder = this
        this.friend = FriendData()
        ButterKnife.bind(this, itemView)
        itemView.setOnCreateContextMenuListener(holder)
    }
}
