package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendResponse
import app.award.ui.FavoriteFriendDao

/**
 * Manages local favorite friend list persistence.
 *
 * Loads a card's favorite friends and replaces them with new data.
 */
class FavoriteFriendManager(_context: Context) {

    private var context: Context = _context

    fun getFavoriteFriends(tokenObj: AppPreferences): List<FavoriteFriendResponse> {
        return FavoriteFriendDao(context).loadFavoriteFriends(tokenObj.getCardId())
    }

    /**
     * A DLException from the DAO propagates to the caller.
     */
    @Throws(DLException::class)
    fun saveFavoriteFriends(friendData: FavoriteFriendListResponse, cardId: Long) {
        // Delete existing data
        FavoriteFriendDao(context).deleteFavoriteFriends(cardId)
        // Save new data
        val friendList = friendData.FAVORITE_FRIEND_LIST
        // The delete has already run, so a null list leaves the card with no favorite friends.
        friendList?.let {
            FavoriteFriendDao(context).insertFavoriteFriends(it, cardId)
        }
    }
}
