/*
 * Builds a fourteen-row RecyclerView list for one FriendData, where a row's position alone decides
 * which holder it gets and which fields feed it. When the record's isOpen() returns false, the
 * rows show the profile, today's result, stats, affiliation, match history, settings and five
 * my-darts rows. When it returns true or the record is missing, only row 0 gets a
 * ProfileBlockHolder and every other row is a spacer. getItemViewType folds that state into the
 * view type, onCreateViewHolder strips it with a modulo and picks a layout, and onBindViewHolder
 * casts the holder back by position and hands it data. Rows whose data is switched off get a blank
 * MeasuringViewHolder, and binding repeats the same checks so a blank is never cast.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import app.base.MeasuringViewHolder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.MyDartsImageViewHolder
import com.sysatix.dlapp.views.holders.MyDartsTextViewHolder
import com.sysatix.dlapp.views.holders.ProfileAffiliationHolder
import com.sysatix.dlapp.views.holders.ProfileBlockHolder
import com.sysatix.dlapp.views.holders.ProfileHolder
import com.sysatix.dlapp.views.holders.ProfileSettingHolder
import com.sysatix.dlapp.views.holders.ProfileTodayResultHolder
import com.sysatix.dlapp.views.holders.ProfileVsresultHolder
import com.sysatix.dlapp.views.holders.daydata.ProfileStatsHolder

import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener

import app.model.DartPart
import app.model.PlayerCondition

import app.model2.FriendData
import app.model2.GameRecord2

import java.util.Date

/**
 * Shows one friend's profile as a fixed list of rows. Each row's view type is derived from its
 * position, so every row gets its own holder.
 */
class FriendsProfileAdapter(
        val mContext: Context,
        private var mFriendProfile: FriendData?,
        private var targetId: Long?,
        private var myProfile: Int?,
        private var isFromShopSearchView: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row positions, which also serve as base view types once the state offset is removed with a
     * modulo in onCreateViewHolder.
     */
    companion object {
        private const val PROFILE = 0
        private const val TODAYRESULT = 1
        private const val STATS = 2
        private const val SYOZOKU = 3
        private const val RIREKI = 4
        private const val SETTING = 5
        private const val MYDARTS_IMAGE = 6
        private const val MYDARTS_FLIGHT = 7
        private const val MYDARTS_SHAFT = 8
        private const val MYDARTS_BARREL = 9
        private const val MYDARTS_TIP = 10
        private const val SPACE = 11
    }

    private var fragmentNavigator: FragmentListener? = null
    /**
     * Set to true by onCreateViewHolder when articleHasMyDarts() holds while isOpen() is false,
     * and nothing here sets it back to false; the five my-darts rows read it to choose a real
     * holder over a blank.
     */
    var hasMyDarts = false
    private var mInflater: LayoutInflater? = null

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }


    /**
     * Inflating with a null root drops the layout_ attributes of the layout's root element, since
     * there is no parent to build layout params from; the fixed profile rows use this form.
     */
    private fun getLayoutView(
            @LayoutRes layout: Int
    ): View {
        return LayoutInflater.from(mContext).inflate(layout,null)
    }

    /**
     * Passing the parent with attachToRoot false keeps the root's layout_ attributes without
     * adding the view, leaving RecyclerView to attach it; only the my-darts rows use this form.
     */
    private fun getLayoutView(
            @LayoutRes layout: Int,
            parent: ViewGroup
    ): View {
        return LayoutInflater.from(mContext).inflate(layout,parent,false)
    }

    /**
     * Binds only when id is non-null, and the cast assumes row 0 got a ProfileBlockHolder, which
     * onCreateViewHolder makes whenever isOpen() is not false.
     */
    private fun setBlockData(holder: RecyclerView.ViewHolder, friendProfile: FriendData?, id: Long?) {
        id?.let { (holder as ProfileBlockHolder).bindProfile(friendProfile,it) }
    }

    /**
     * Binds only when id is non-null; the cast relies on row 0 having been created as a
     * ProfileHolder in the isOpen() false state.
     */
    private fun setData(holder: RecyclerView.ViewHolder, friendProfile: FriendData?, id: Long?) {
        id?.let { (holder as ProfileHolder).bindProfile(friendProfile,it) }
    }

    private fun setDataAffiliation(holder: RecyclerView.ViewHolder, friendProfile: FriendData?) {
        (holder as ProfileAffiliationHolder).bindAffiliation(friendProfile)
    }

    private fun setDataSetting(holder: RecyclerView.ViewHolder,  friendProfile: FriendData?) {
        (holder as ProfileSettingHolder).bindItem(friendProfile)
    }

    private fun setDataStats(holder: RecyclerView.ViewHolder,  friendProfile: FriendData?) {
        (holder as ProfileStatsHolder).bindStats(friendProfile)
    }

    private fun setDataVsResult(holder: RecyclerView.ViewHolder,  friendProfile: FriendData?) {
        (holder as ProfileVsresultHolder).bindVsResult(friendProfile)
    }

    /**
     * The cover is looked up by the record's card id, not by targetId, with the article's
     * publishedAt as the date; a missing record gives a null id.
     */
    private fun setMyDartsImage(holder: RecyclerView.ViewHolder, date: Date?) {

        val id = mFriendProfile?.gameRecord?.cardId
        (holder as MyDartsImageViewHolder).loadCover(id,date)
    }

    private fun setMyDartsText(holder: RecyclerView.ViewHolder, part: DartPart, text: String?) {

        (holder as MyDartsTextViewHolder).bindSetting(part,text)
    }

    /**
     * True when an article exists and at least one of the five fields the my-darts rows show has a
     * value: publishedAt feeds the image row, and subject, body, author and slug feed flight,
     * shaft, barrel and tip. An article whose fields are all null or empty counts as none.
     */
    private fun articleHasMyDarts(): Boolean {
        val data = mFriendProfile?.article
        return data != null && (!data.subject.isNullOrEmpty() || !data.body.isNullOrEmpty() || !data.author.isNullOrEmpty() || !data.slug.isNullOrEmpty() || data.publishedAt != null)
    }

    private fun setTodayData(holder: RecyclerView.ViewHolder, friendProfile: FriendData?) {
        (holder as ProfileTodayResultHolder).resultData = friendProfile
    }


    /**
     * Fixed at 14 whatever the data. SPACE has no branch of its own, so positions 11 to 13 all
     * fall to the final else branches and get a spacer.
     */
    override fun getItemCount() = 14

    /**
     * The type is the position plus an offset for the display state, so a holder is never reused
     * at another row or in another state.
     */
    override fun getItemViewType(position: Int): Int {
        // A missing FriendData or record makes isOpen() != false true, so that case also gets the
        // block layout. Example: position 0 becomes 14, and 14 % 14 gives PROFILE back in
        // onCreateViewHolder.
        if (mFriendProfile?.gameRecord?.isOpen() != false) return position + itemCount
        // Example: with isOpen() false and an article present, position 7 becomes 35, and 35 % 14
        // gives 7 back. The same position without an article stays 7, so a blank made before the
        // article arrived is not reused once it does.
        if (position in MYDARTS_IMAGE..MYDARTS_TIP && articleHasMyDarts()) return position + itemCount * 2
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    private var mRecyclerView: RecyclerView? = null

    /**
     * Positions are matched against the row constants directly, without the view-type offset. The
     * branch taken must agree with the holder onCreateViewHolder made for the same state, or the
     * casts in the set helpers throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item: Any?

        if (mFriendProfile?.gameRecord?.isOpen() == false) {
            if (position == PROFILE) {
                item = null
                setData(holder, mFriendProfile, targetId)
            } else if (position == TODAYRESULT) {
                item = null
                // Same condition as when the holder was created, so a blank MeasuringViewHolder is
                // left unbound instead of being cast.
                if(mFriendProfile?.gameRecord?.isTodayResultEnabled() == true && mFriendProfile?.gameRecord?.playerCondition() != PlayerCondition.nonNotification)
                    setTodayData(holder, mFriendProfile)
            } else if (position == STATS) {
                item = null
                setDataStats(holder,  mFriendProfile)
            } else if (position == RIREKI) {
                item = null
                // the match history is hidden when the profile belongs to the signed-in card
                val isOwnCard = mFriendProfile?.gameRecord?.let { record ->
                    val cardId = record.cardId
                    // The stored card id is turned into a Long to compare with the record's; a
                    // record without a card id never counts as the own card.
                    val ownCardId = AppPrefs(mContext).cardId.toLong()
                    cardId != null && cardId == ownCardId
                } ?: false
                // Mirrors the check in onCreateViewHolder, where the own card gets a blank holder
                // that must not be cast to ProfileVsresultHolder.
                if (!isOwnCard)
                    setDataVsResult(holder, mFriendProfile)
            } else if (position == SYOZOKU) {
                item = null
                setDataAffiliation(holder, mFriendProfile)
            } else if (position == SETTING) {
                item = null
                setDataSetting(holder, mFriendProfile)
            } else if (position == MYDARTS_IMAGE) {
                item = null
                // Each my-darts row is bound only when its holder is a my-darts holder.
                if(holder is MyDartsImageViewHolder) {

                    // With no article, the image holder still gets loadCover called, with a null
                    // date.
                    item = mFriendProfile?.article?.publishedAt
                    setMyDartsImage(holder, item)
                }
            } else if (position == MYDARTS_FLIGHT) {
                item = null
                if(holder is MyDartsTextViewHolder) {

                    item = mFriendProfile?.article?.subject
                    setMyDartsText(holder, DartPart.flight,item)
                }
            } else if (position == MYDARTS_SHAFT) {
                item = null
                if(holder is MyDartsTextViewHolder) {

                    item = mFriendProfile?.article?.body
                    setMyDartsText(holder, DartPart.shaft,item)
                }
            } else if (position == MYDARTS_BARREL) {
                item = null
                if(holder is MyDartsTextViewHolder) {

                    item = mFriendProfile?.article?.author
                    setMyDartsText(holder, DartPart.barrel,item)
                }
            } else if (position == MYDARTS_TIP) {
                item = null
                if(holder is MyDartsTextViewHolder) {

                    item = mFriendProfile?.article?.slug
                    setMyDartsText(holder, DartPart.tip,item)
                }
            } else {
                item = null
            }

        }else{
            // Only row 0 is bound in this state, because the spacers made for the other rows take
            // no data.
            if(position == PROFILE){
                setBlockData(holder, mFriendProfile, targetId)
            }
        }


    }

    /**
     * Filled by the init block below, which must stay after this declaration. Kotlin runs
     * initializers in source order, so an init placed earlier would have its value overwritten by
     * this = null.
     */
    private var mCard: GameRecord2? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var view: View
        // The view type carries the display state on top of the position.
        val viewType = viewType % itemCount
        if (mFriendProfile?.gameRecord?.isOpen() == false) {
            // hasMyDarts latches on the first holder created while an article has content, so
            // later my-darts rows still see it true even if the article is emptied afterwards.
            if(articleHasMyDarts()){
                hasMyDarts = true
            }
            if (viewType == PROFILE) {
                view = getLayoutView(R.layout.list_item_profile_profile)
                return ProfileHolder(view)
            } else if (viewType == TODAYRESULT) {
                // Needs both the today result enabled and a condition other than nonNotification;
                // otherwise the row gets a holder for viewholder_blank.
                return if (mFriendProfile?.gameRecord?.isTodayResultEnabled() == true && mFriendProfile?.gameRecord?.playerCondition() != PlayerCondition.nonNotification) {
                    view = getLayoutView(R.layout.list_item_profile_todayresult)
                    ProfileTodayResultHolder(view,isFromShopSearchView)
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                    MeasuringViewHolder(view) // ブランクを返す
                }
            } else if (viewType == STATS) {
                view = getLayoutView(R.layout.list_item_profile_stats)
                return ProfileStatsHolder(view)
            } else if (viewType == SYOZOKU) {
                view = getLayoutView(R.layout.list_item_profile_affiliation)
                return ProfileAffiliationHolder(view,isFromShopSearchView)
            } else if (viewType == RIREKI) {
                // the match history is hidden when the profile belongs to the signed-in card
                val isOwnCard = mFriendProfile?.gameRecord?.let { record ->
                    val cardId = record.cardId
                    val ownCardId = AppPrefs(mContext).cardId.toLong()
                    cardId != null && cardId == ownCardId
                } ?: false
                return if (!isOwnCard) {

                    view = getLayoutView(R.layout.list_item_profile_vsresult)
                    return ProfileVsresultHolder(view)
                } else {

                    view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                    return MeasuringViewHolder(view) // ブランクを返す
                }

            } else if (viewType == SETTING) {
                view = getLayoutView(R.layout.list_item_profile_setting)
                return ProfileSettingHolder(view)

            } else if (viewType == MYDARTS_IMAGE) {
                // Reads the latched hasMyDarts instead of calling articleHasMyDarts() again, and
                // inflates against parent so the item's layout params are kept.
                if(hasMyDarts) {
                    view = getLayoutView(R.layout.list_item_mydarts_image,parent)
                    return MyDartsImageViewHolder(view)
                }
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                return MeasuringViewHolder(view) // ブランクを返す

            } else if (viewType == MYDARTS_FLIGHT) {
                if(hasMyDarts) {
                    view = getLayoutView(R.layout.list_item_mydarts_text,parent)
                    return MyDartsTextViewHolder(view)
                }
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                return MeasuringViewHolder(view) // ブランクを返す
            } else if (viewType == MYDARTS_SHAFT) {
                if(hasMyDarts) {
                    view = getLayoutView(R.layout.list_item_mydarts_text,parent)
                    return MyDartsTextViewHolder(view)
                }
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                return MeasuringViewHolder(view) // ブランクを返す
            } else if (viewType == MYDARTS_BARREL) {
                if(hasMyDarts) {
                    view = getLayoutView(R.layout.list_item_mydarts_text,parent)
                    return MyDartsTextViewHolder(view)
                }
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                return MeasuringViewHolder(view) // ブランクを返す
            } else if (viewType == MYDARTS_TIP) {
                if(hasMyDarts) {
                    view = getLayoutView(R.layout.list_item_mydarts_text,parent)
                    return MyDartsTextViewHolder(view)
                }
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_blank, null)
                return MeasuringViewHolder(view) // ブランクを返す
            } else {

                // Positions 11 to 13 reach this branch and get the space layout.
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_space, null)
                return MeasuringViewHolder(view) // ブランクを返す
            }

        }else{

            // In this state row 0 is the only content row, and every other position becomes a
            // spacer.
            if (viewType == PROFILE) {
                view = getLayoutView(R.layout.list_item_profile_block)
                return ProfileBlockHolder(view)
            }else{
                view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_space, null)
                return MeasuringViewHolder(view) // ブランクを返す
            }
        }
    }

    /**
     * Only swaps the reference. getItemViewType and both bind paths read mFriendProfile at call
     * time, but the RecyclerView redraws only after a notify call, which this method does not
     * make.
     */
    fun updateFriendProfile(friendProfile: FriendData?) {
        mFriendProfile = friendProfile
    }

    /**
     * Runs once at construction and stores the card basic data from ApiRepository in mCard, using
     * mContext, which the primary constructor has already set.
     */
    init {
        mCard = ApiRepository(mContext)
            .getCardBasicData()
    }


}
