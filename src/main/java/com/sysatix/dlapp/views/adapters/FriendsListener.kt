/*
 * Callbacks taking a FriendData item, plus a getter and setter for a nullable menu-open flag.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.FriendData

interface FriendsListener {
    fun onItemClick(item: FriendData)
    fun onItemBlock(item: FriendData)
    fun onItemFav(item: FriendData,bull:Boolean)

    fun isMenuOpen(): Boolean?
    fun setMenuOpen(open: Boolean?)
}
