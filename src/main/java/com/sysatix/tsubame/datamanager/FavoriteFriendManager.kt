package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendListResponse
import app.db.FavoriteFriendStore
import app.model2.FriendData

/**
 * Manages local favorite friend list persistence.
 *
 * Loads a card's favorite friends and replaces them with new data.
 */
class FavoriteFriendManager(_context: Context) {

    private var context: Context = _context

    fun getFavoriteFriends(tokenObj: AppPreferences): List<FriendData> {
        return FavoriteFriendStore(context).getFavoriteFriends(tokenObj.cardId)
    }

    /**
     * A DLException from the DAO propagates to the caller.
     */
    @Throws(DLException::class)
    fun saveFavoriteFriends(friendData: FavoriteFriendListResponse, cardId: Long) {
        // Delete existing data
        FavoriteFriendStore(context).deleteFavoriteFriends(cardId)
        // Save new data
        val friendList = friendData.FAVORITE_FRIEND_LIST
        // The delete has already run, so a null list leaves the card with no favorite friends.
        friendList?.let {
            FavoriteFriendStore(context).saveFavoriteFriends(it, cardId)
        }
    }
}
