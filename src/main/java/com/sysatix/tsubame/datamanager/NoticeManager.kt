/*
 * Reads and writes banner and news data through BannerNewsCache, keyed by card id, and tracks read
 * state through the last news read time kept in UserStatusRepository. Both news getters set a
 * dated item's enabled flag when its endDate is later than the stored read time, or when no read
 * time is stored. getNewsWithReadFlags also saves the first item's endDate as the new read time
 * and clears multiple. getNewsMarkingRead only reads the time, and sets multiple when any item is
 * enabled. The save methods delete stored rows before inserting the new response.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.db.BannerNewsCache
import app.db.UserStatusRepository
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.ComBannerListResponse
import com.sysatix.tsubame.connection.apiresponse.ComNewsResponse
import java.util.Date
import app.model2.Selection
import app.model2.ShareLink

class NoticeManager(_context: Context) {

    private var context: Context = _context

    // バナー取得
    fun getNews(param: AppPreferences): List<*> {
        return BannerNewsCache(context).getComBanners(param.cardId)
    }

    // 緊急ニュース取得
    fun getEmergencyNews(param: AppPreferences): List<*> {
        return BannerNewsCache(context).getTopNews(param.cardId)
    }

    // ニュース取得(未読フラグを付け、最終既読日時を更新する)
    fun getNewsWithReadFlags(param: AppPreferences): Selection {
        val news = BannerNewsCache(context).getDatedNews(param.cardId)
        var lastReadDate: Date? = null
        (news.choices as List<ShareLink>?)?.let {
            lastReadDate = UserStatusRepository(context).getLastNewsReadTime(param.cardId)
            it.forEach { n ->
                n.endDate?.let { e ->
                    lastReadDate?.let { l ->
                        if (l < e) {
                            n.enabled = true
                        } else {
                            n.enabled = false
                        }
                    } ?: run {
                        n.enabled = true
                    }
                }
            }
            // The news come newest first: storing the first item's endDate marks them all as read
            // on the next call. On an empty non-null list, first() throws NoSuchElementException.
            it.first().endDate?.let {
                UserStatusRepository(context).setLastNewsReadTime(param.cardId, it)
            }
            news.multiple = false
        }
        return news
    }

    // ニュース未読
    fun getNewsMarkingRead(param: AppPreferences): Selection {
        // Unlike getNewsWithReadFlags, this leaves the stored read time unchanged, so repeated
        // calls report the same enabled items. Here multiple is only ever set to true, never
        // cleared.
        val news = BannerNewsCache(context).getDatedNews(param.cardId)

        (news.choices as List<ShareLink>?)?.let {
            val lastReadDate = UserStatusRepository(context).getLastNewsReadTime(param.cardId)
            it.forEach { n ->
                n.endDate?.let { e ->
                    lastReadDate?.let { l ->
                        if (l < e) {
                            n.enabled = true
                            news.multiple = true
                        } else {
                            n.enabled = false
                        }
                    } ?: run {
                        n.enabled = true
                        news.multiple = true
                    }
                }
            }
        }
        return news
    }

    // バナー保存
    @Throws(DLException::class)
    fun saveBanners(dataList: ComBannerListResponse, cardId: Long?) {
        // The delete runs before the insert so that it cannot remove the banners just written.
        BannerNewsCache(context).deleteComBanners()
        BannerNewsCache(context).insertComBanners(
            banners = dataList.BANNER_LIST,
            id = cardId
        )
    }

    // ニュース保存
    @Throws(DLException::class)
    fun saveNews(dataList: ComNewsResponse, cardId: Long?) {
        // count is passed as a running total. With 3 regular and 2 emergency items, the two
        // inserts get count 3 and then 5. With no regular list, the emergency insert gets only its
        // own size. The limit argument is 0 for regular news and 1 for emergency news.
        var newsCount = 0
        BannerNewsCache(context).deleteDrtsNews()
        dataList.NEWS_LIST?.let {
            newsCount = it.size
            BannerNewsCache(context).insertDrtsNews(
                news = it, id = cardId, limit = 0, count = newsCount
            )
        }
        dataList.EMERGENCY_LIST?.let {
            newsCount += it.size
            BannerNewsCache(context).insertDrtsNews(
                news = it, id = cardId, limit = 1, count = newsCount
            )
        }
    }
}
