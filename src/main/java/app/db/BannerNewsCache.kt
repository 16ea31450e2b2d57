/*
 * Keeps two local tables in sync with the server, one of COM banners and one of news items, and
 * reads them back as display models. Each delete and insert method checks the whole table's row
 * count afterwards and throws DLException code E1054 if the count is off, so callers must clear a
 * table before refilling it. getComBanners, getTopNews and getDatedNews turn cursor rows into
 * Schedule, Booking and ShareLink objects. In those rows a malformed URL is logged and left null
 * rather than failing the read. getTopNews and getDatedNews share one query and differ only in a
 * 0/1 bind value.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.LogCategory
import app.model.NoticeType
import app.model.SqlQuery
import app.model2.Booking
import app.model2.Schedule
import app.model2.Selection
import app.model2.ShareLink
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apiresponse.ComBannerResponse
import com.sysatix.tsubame.connection.apiresponse.ComResponse
import java.net.URL

class BannerNewsCache(context: Context) : StatsBase(context) {

    /**
     * Clears the COM banner table and checks that it is empty. insertComBanners compares the table
     * count with the list size, so this must run before it.
     */
    @Throws(DLException::class)
    fun deleteComBanners() {

        val db = UminekoDatabase.getInstance(context)

        // 外部から受け取った Sql 文と引数をもとにデータベースの内容を削除する
        db.executeUpdate(SqlQuery.deleteComBanner.sql(), null)

        // データ削除できたことを確認する
        val newsTableCount = countRecords(ApiRequest.requestComBanner.tableName())

        // Any count above zero means some rows survived the delete, whichever banner id they
        // belong to.
        if( newsTableCount != 0  ) {

            // 意図しない動作なのでログに記録しておく
            DlLogger.debug(LogCategory.db,"*****deleteNewsData.newsTableCount:$newsTableCount")

            // Element 0 of a fresh Throwable's stack trace is this method's own frame, so the
            // exception records where the failure happened.
            val element = Throwable().stackTrace[0]

            throw DLException(DLException.codeE1054, "データ削除に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
        }
    }

    /**
     * Clears the news table. It works like deleteComBanners, but against the news table that
     * insertDrtsNews fills.
     */
    @Throws(DLException::class)
    fun deleteDrtsNews() {

        val db = UminekoDatabase.getInstance(context)

        // 外部から受け取った Sql 文と引数をもとにデータベースの内容を削除する
        db.executeUpdate(SqlQuery.deleteDrtsNews.sql(), null)

        // データ削除できたことを確認する
        val newsTableCount = countRecords(ApiRequest.requestNewsData.tableName())

        if( newsTableCount != 0  ) {

            // 意図しない動作なのでログに記録しておく
            DlLogger.debug(LogCategory.db,"*****deleteNewsData.newsTableCount:$newsTableCount")

            val element = Throwable().stackTrace[0]

            throw DLException(DLException.codeE1054, "データ削除に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
        }
    }

    /**
     * Returns an empty list when no rows match id. The cursor is closed in finally even if a read
     * throws.
     */
    fun getComBanners(id: Long): List<Schedule> {

        // DB からレスポンスに設定すべきバナー、コメントを取得
        var cursor: Cursor? = null
        val banners = ArrayList<Schedule>()

        try {
            val db = UminekoDatabase.getInstance(context)
            val q = SqlQuery.getComBannerData
            cursor = db.rawQueryWithKey(
                    q,
                    q.sql(),
                    arrayOf(id.toString())
            )

            while (cursor.moveToNext()) {
                val banner = Schedule()

                var bannerId: Long? = CursorGetters.getLongByName(cursor, "ID")

                // A null ID column leaves the Schedule's default seed in place.
                if( bannerId != null ) banner.seed = bannerId

                var bannerUrl: String? = CursorGetters.getStringByName(cursor, "BSURL")

                // A string that URL rejects, such as one with no protocol, is logged and leaves
                // linkUrl null, and the row is still added.
                if( bannerUrl != null ) {

                    var url: URL? = null

                    try {
                        url = URL(bannerUrl)

                        banner.linkUrl = url
                    }
                    catch( e: Exception ) {

                        banner.linkUrl = null

                        DlLogger.logError(
                                LogCategory.dashboard,
                                "ComバナーURL変換エラー $bannerUrl, error: $e"
                        )
                    }
                }

                var comment: String? = CursorGetters.getStringByName(cursor, "TIT")

                if( comment != null ) banner.kind = comment

                // bannerUrl is reused for the thumbnail column and gets the same null-on-error
                // handling, writing to iconUrl instead.
                bannerUrl = CursorGetters.getStringByName(cursor, "IMGURL")

                if( bannerUrl != null ) {

                    var url: URL? = null

                    try {
                        url = URL(bannerUrl)

                        banner.iconUrl = url
                    }
                    catch( e: Exception ) {

                        banner.iconUrl = null

                        DlLogger.logError(
                                LogCategory.dashboard,
                                "ComバナーサムネイルURL変換エラー $bannerUrl, error: $e"
                        )
                    }
                }

                banners.add(banner)
            }
        } finally {

            cursor?.close()
        }

        return banners
    }

    // 緊急扱いのニュースのリストを取得する
    fun getTopNews(pid: Long): List<Booking> {

        var cursor: Cursor? = null
        val bookings = ArrayList<Booking>()

        try {
            val db = UminekoDatabase.getInstance(context)
            val q = SqlQuery.getNewsData
            // The second bind value "1" selects the rows this method treats as emergency news.
            // getDatedNews binds "0" on the same query.
            cursor = db.rawQueryWithKey(
                    q,
                    q.sql(),
                    arrayOf(pid.toString(), "1")
            )

            while (cursor.moveToNext()) {
                val booking = Booking()

                var s: String? = CursorGetters.getStringByName(cursor, "BSURL")
                // url here stays a String and is not parsed, unlike the URL fields in the other
                // readers.
                if( s != null ) booking.url = s

                var s2 = CursorGetters.getStringByName(cursor, "BD")
                if( s2 != null ) booking.note = s2

                // Every row from this query is marked as an emergency notice opened without auth.
                booking.noticeType = NoticeType.emergency
                booking.withAuth = false

                bookings.add(booking)
            }
        } finally {

            cursor?.close()
        }

        return bookings
    }

    // 期間ありのニュースリストを取得する
    fun getDatedNews(pid: Long): Selection {

        var cursor: Cursor? = null
        val selection = Selection()
        val bookings = ArrayList<ShareLink>()

        try {
            val db = UminekoDatabase.getInstance(context)
            val q = SqlQuery.getNewsData
            cursor = db.rawQueryWithKey(
                    q,
                    q.sql(),
                    arrayOf(pid.toString(), "0")
            )

            while (cursor.moveToNext()) {
                val booking = ShareLink()
                // VDA and VDT must be non-null for every row, because !! throws on null and aborts
                // the whole read. VDA is parsed as a slash date and VDT as a slash date-time.
                var ds = CursorGetters.getStringByName(cursor, "VDA")!!
                booking.startDate = DateFormatter.parse(ds, DateFormatPattern.yyyyMMddOfSlash)
                ds = CursorGetters.getStringByName(cursor, "VDT")!!
                booking.endDate = DateFormatter.parse(ds, DateFormatPattern.yyyyMMddHHmmssOfSlash)
                var s: String? = CursorGetters.getStringByName(cursor, "IMGURL")

                if (s != null) {
                    var url: URL? = null

                    try {
                        url = URL(s)
                        booking.imageUrl = url
                    } catch (e: Exception) {

                        booking.imageUrl = null

                        DlLogger.logError(
                                LogCategory.dashboard,
                                "サムネイル画像URL変換エラー $s, error: $e"
                        )
                    }
                }

                s = CursorGetters.getStringByName(cursor, "BSURL")
                if( s != null) {

                    var url: URL? = null
                    try {
                        url = URL(s)
                        booking.shareUrl = url
                    }
                    catch( e: Exception ) {

                        booking.shareUrl = null

                        DlLogger.logError(
                                LogCategory.dashboard,
                                "ニュースURL変換エラー $s, error: $e"
                        )
                    }
                }

                // title is assigned as-is, so a null BD column gives a null title.
                booking.title = CursorGetters.getStringByName(cursor, "BD")
                bookings.add(booking)

            }

            // With no rows, choices keeps the value Selection gives it by default, not an empty
            // list.
            if (bookings.size > 0)
                selection.choices = bookings

        } finally {

            cursor?.close()
        }

        return selection
    }

    // COMバナー情報をデータベースに保存する
    @Throws(DLException::class)
    fun insertComBanners(banners: List<ComBannerResponse>?, id: Long?) {

        val db = UminekoDatabase.getInstance(context)

        if (banners != null) {

            for (banner in banners) {

                val seed = banner.ID
                val priority = banner.PRIORITY
                // A null PRIORITY is stored as 0.
                val priorityInt = priority?.toInt() ?: 0

                val url = banner.URL
                val title = banner.TITLE
                val iconUrl = banner.IMAGE_URL
                val date = banner.VIEW_DATE
                val datetime = banner.VIEW_DATETIME

                // The bind order must match the placeholders of insertComBanner: id, seed,
                // priority, url, title, icon url, view date, view datetime.
                db.executeUpdate(
                    SqlQuery.insertComBanner.sql(), arrayOf<Any?>(id, seed, priorityInt, url, title, iconUrl, date, datetime)
                )

            }

            val newsTableCount = countRecords(ApiRequest.requestComBanner.tableName())

            // The check is against the whole table, so it passes only if the table held no rows
            // before the loop. For example, 3 banners into an emptied table gives 3 == 3.
            if (newsTableCount != banners.size) {

                // 意図しない動作なのでログに記録しておく
                DlLogger.debug(LogCategory.db,"*****insertComBAnnerData.newsTableCount:$newsTableCount")

                val element = Throwable().stackTrace[0]

                throw DLException(DLException.codeE1054, "データ登録に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
            }
        }
    }

    /**
     * A null news list inserts nothing and skips the count check. Each row gets the same id and
     * limit.
     */
    @Throws(DLException::class)
    fun insertDrtsNews(news: List<ComResponse>?, id: Long?, limit: Int, count: Int) {

        val db = UminekoDatabase.getInstance(context)

        if (news != null) {

            for( item in news ) {

                val date = item.VIEW_DATE
                val datetime = item.VIEW_DATETIME
                val newFlg = item.IS_NEW
                val imageTxt = item.IMAGE_URL
                val url = item.URL
                val title = item.TITLE

                db.executeUpdate(SqlQuery.insertDrtsNews.sql(), arrayOf<Any?>(id, date, datetime, newFlg, imageTxt, url, title, limit))
            }

            val newsTableCount = countRecords(ApiRequest.requestNewsData.tableName())

            // count is the expected total rows after the insert and is supplied by the caller; it
            // is not taken from news.size. For example, 5 items into an empty table with count 5
            // passes.
            if (newsTableCount != count) {

                // 意図しない動作なのでログに記録しておく
                DlLogger.debug(LogCategory.db,"*****insertNewsData.newsTableCount:$newsTableCount")

                val element = Throwable().stackTrace[0]

                throw DLException(DLException.codeE1054, "データ登録に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
            }
        }
    }
}
