/*
 * Writes card rows to the local database from three kinds of API response, updates them, deletes
 * them by account or by ID list, and checks each write with a second query. Every public method
 * gets the database through UminekoDatabase.getDatabase, runs one statement, then runs a count
 * query and throws DLException with code E1054 if the result is not what it expects. Deletes count
 * the matching rows first, record the table's row count, delete, and then check that the before
 * count equals the deleted count plus the after count. Card inserts and updates bind an
 * eleven-value array in a fixed order, then count rows for the same ID they bound.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.getIntByName
import app.database.UminekoDatabase
import app.model.DateFormatPattern
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.DLAccountLoginResponse
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import com.sysatix.tsubame.connection.apiresponse.UserDataResponse
import java.util.Date

/**
 * カードアカウントに関するデータベース操作を担うリポジトリクラス
 *
 * カード情報の登録・更新・削除を管理します。
 *
 * @param context アプリケーションのコンテキスト
 */
class CardAccountRepository(context: Context) : StatsBase(context) {

    /**
     * 指定したアカウントIDに紐づくカード数を取得する
     *
     * @param db データベースインスタンス
     * @param accountId アカウントID
     * @return カード数
     */
    private fun countCards(db: UminekoDatabase, accountId: Long): Int {
        // The cursor is declared outside the try so the finally block can close it even when the
        // query itself throws.
        var cursor: Cursor? = null
        var count = 0
        try {
            // The raw query takes a String array, so the account ID is bound as text.
            val args = arrayOf(accountId.toString())
            val sql = SqlQuery.getCardCount
            cursor = db.rawQueryWithKey(sql, sql.sql(), args)
            // Only the last row's COUNT is kept, so a single-row aggregate gives its value; a null
            // column reads as 0, and a query with no rows leaves count at 0.
            while (cursor.moveToNext()) {
                count = cursor.getIntByName("COUNT") ?: 0
            }
        } finally {
            cursor?.close()
        }
        return count
    }

    /**
     * 指定したアカウントIDのカードリスト数を取得する（汎用）
     *
     * @param db データベースインスタンス
     * @param strIds カンマ区切りのIDリスト
     * @param accountId アカウントID
     * @return レコード数
     */
    private fun countAccountIdRecords(db: UminekoDatabase, strIds: String, accountId: Long): Int {
        // Same cursor handling as countCards, but the query text also carries the ID list.
        var cursor: Cursor? = null
        var count = 0
        try {
            val args = arrayOf(accountId.toString())
            val sql = SqlQuery.getAccountIdRecords
            // The comma-joined ID list is spliced into the SQL text with String.format, and only
            // the account ID is bound; for IDs 10 and 20 the text receives "10,20".
            cursor = db.rawQueryWithKey(sql, String.format(sql.sql(), strIds), args)
            while (cursor.moveToNext()) {
                // Same rule as countCards: the last row wins, and null or no rows give 0.
                count = cursor.getIntByName("COUNT") ?: 0
            }
        } finally {
            cursor?.close()
        }
        return count
    }

    /**
     * アカウントIDに対応するカード情報を削除する
     *
     * @param accountId 削除対象のアカウントID
     */
    @Throws(DLException::class)
    fun deleteAccount(accountId: Long) {
        // The delete and both counts run on this one database instance.
        val db = UminekoDatabase.getDatabase(context)
        // When the account has no cards, nothing is deleted and no check runs.
        val count = countCards(db, accountId)
        if (count > 0) {
            // The table count must be taken before the delete, because the check needs it. For
            // example, 10 rows before and 3 matching cards leave 7 afterwards, and 3 + 7 = 10
            // passes. An after count of 8 fails and throws.
            val beforeCount = countRecords(keys.userCardDataKey)
            // The account ID is bound as a string inside an Array<Any>.
            val args = arrayOf(accountId.toString() as Any)
            // This delete uses the foreign-keys-off variant, while every insert and update in this
            // class uses executeUpdate.
            db.executeUpdateForeignKeysOff(SqlQuery.deleteAccount.sql(), args)

            // 削除前データ数 = 削除対象データ数 + 削除後データ数
            if (beforeCount != (count + countRecords(keys.userCardDataKey))) {
                // A new Throwable's first stack frame is this method, so the exception carries
                // this class, method name and line.
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ削除に失敗しました。",
                    "",
                    element.className,
                    element.methodName,
                    element.lineNumber.toString()
                )
            }
        }
    }

    /**
     * 指定ユーザーIDリストに紐づくカード情報を削除する
     *
     * @param userDataList 削除対象のユーザー情報リスト
     * @param accountId アカウントID
     */
    @Throws(DLException::class)
    fun deleteUserRecords(userDataList: List<UserDataResponse>, accountId: Long) {
        // The whole list is turned into one comma-separated string, which both the count and the
        // delete share.
        val db = UminekoDatabase.getDatabase(context)
        val stringList = arrayListOf<String>()
        for (account in userDataList) {
            // USER_ID is used when it is present, otherwise TO_ID. An entry with USER_ID 5 and one
            // with USER_ID null and TO_ID 9 give "5,9".
            stringList.add(account.USER_ID?.toString() ?: account.TO_ID.toString())
        }
        val accountIds = stringList.joinToString(",")

        // If no rows match the list and account, the method returns without deleting anything.
        val count = countAccountIdRecords(db, accountIds, accountId)
        if (count > 0) {
            // This count is taken before the delete, for the same before = deleted + after check
            // as in deleteAccount.
            val beforeCount = countRecords(keys.userCardDataKey)
            val args = arrayOf(accountId.toString() as Any)
            // The delete takes the same ID list in its text and the same bound account ID as the
            // count, so both act on the same rows.
            db.executeUpdateForeignKeysOff(String.format(SqlQuery.deleteAccountIdRecords.sql(), accountIds), args)

            // 削除前データ数 = 削除対象データ数 + 削除後データ数
            if (beforeCount != (count + countRecords(keys.userCardDataKey))) {
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ削除に失敗しました。",
                    "",
                    element.className,
                    element.methodName,
                    element.lineNumber.toString()
                )
            }
        }
    }

    /**
     * 指定カードIDリストに紐づくカード情報を削除する
     *
     * @param cardDataList 削除対象のカード情報リスト
     * @param accountId アカウントID
     */
    @Throws(DLException::class)
    fun deleteCardRecords(cardDataList: List<UserDataResponse>, accountId: Long) {
        val db = UminekoDatabase.getDatabase(context)
        val stringList = arrayListOf<String>()
        for (account in cardDataList) {
            // Only TO_ID is used here, while deleteUserRecords uses USER_ID first.
            stringList.add(account.TO_ID.toString())
        }
        val accountIds = stringList.joinToString(",")

        // This count and the delete below share the SQL shapes of deleteUserRecords, so the check
        // works in the same way.
        val count = countAccountIdRecords(db, accountIds, accountId)
        if (count > 0) {
            val beforeCount = countRecords(keys.userCardDataKey)
            val args = arrayOf(accountId.toString() as Any)
            // The ID list is put into the delete text, and the account ID is bound, as in the
            // count.
            db.executeUpdateForeignKeysOff(String.format(SqlQuery.deleteAccountIdRecords.sql(), accountIds), args)

            // 削除前データ数 = 削除対象データ数 + 削除後データ数
            if (beforeCount != (count + countRecords(keys.userCardDataKey))) {
                // Reached when the before count does not equal the deleted count plus the after
                // count.
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ削除に失敗しました。",
                    "",
                    element.className,
                    element.methodName,
                    element.lineNumber.toString()
                )
            }
        }
    }

    /**
     * カード情報を基本登録用APIの情報に基づき登録する
     *
     * @param basicInfo 基本情報レスポンスデータ
     * @param userData ユーザーレスポンスデータ
     */
    @Throws(DLException::class)
    fun registerCardFromBasicInfo(basicInfo: BasicInfoResponse, userData: UserDataResponse) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // The card is keyed by TO_ID. The sixth value is a literal 0 where the login paths pass
        // CARD_HASH, and the account ID is null when ACCOUNT_DATA is null.
        val args = arrayOf<Any?>(
            userData.TO_ID,
            userData.CARD_NAME,
            basicInfo.ACCOUNT_DATA?.ACCOUNT_ID,
            userData.CARD_ID,
            userData.COUNTRY_ID,
            0,
            basicInfo.SERVER_TIME,
            userData.ACCOUNT_REGIST_DATE,
            userData.KIND,
            userData.TRANSFER_STATUS,
            userData.COUNTRY_DOMAIN
        )
        // The insert runs first, and the count below reads its result.
        db.executeUpdate(SqlQuery.insertCardData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCountCid
        // The count SQL is a format string: its placeholder takes the table key from
        // keys.userCardDataKey, and the card ID is bound separately.
        val statcardKey = String.format(sql.sql(), keys.userCardDataKey)
        // The ID counted is the same TO_ID that was inserted first.
        val argsCount = arrayOf(userData.TO_ID.toString())

        try {
            cursor = db.rawQueryWithKey(sql, statcardKey, argsCount)
            while (cursor.moveToNext()) {
                // Any row whose COUNT differs from keys.defaultValue throws. If the query returns
                // no rows, nothing is checked and the method returns normally.
                if (cursor.getInt(cursor.getColumnIndex("COUNT")) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            // The finally block closes the cursor both on a normal return and when the check
            // throws.
            cursor?.close()
        }
    }

    /**
     * カード情報をログイン用APIの情報に基づき登録する
     *
     * @param loginData ログインレスポンスデータ
     * @param userData ユーザーレスポンスデータ
     */
    @Throws(DLException::class)
    fun registerCardFromLogin(loginData: LoginResponse, userData: UserDataResponse) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // Same insert SQL as registerCardFromBasicInfo, but the card is keyed by USER_ID. The
        // order must match the placeholders.
        val args = arrayOf<Any?>(
            userData.USER_ID,
            userData.CARD_NAME,
            loginData.ACCOUNT_ID,
            userData.CARD_ID,
            userData.COUNTRY_ID,
            userData.CARD_HASH,
            loginData.SERVER_TIME,
            userData.ACCOUNT_REGIST_DATE,
            userData.KIND,
            userData.TRANSFER_STATUS,
            userData.COUNTRY_DOMAIN
        )
        // Same statement as the other two insert paths, so the order of the array above decides
        // which column gets each value.
        db.executeUpdate(SqlQuery.insertCardData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCountCid
        val statcardKey = String.format(sql.sql(), keys.userCardDataKey)
        // USER_ID, the first bound value above, is also the ID whose rows are counted.
        val argsCount = arrayOf(userData.USER_ID.toString())

        try {
            cursor = db.rawQueryWithKey(sql, statcardKey, argsCount)
            while (cursor.moveToNext()) {
                // Same rule as registerCardFromBasicInfo: a mismatch with keys.defaultValue
                // throws, and an empty result passes.
                if (cursor.getInt(cursor.getColumnIndex("COUNT")) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報をログイン用API(DL)の情報に基づき登録する
     *
     * @param loginData ログインレスポンスデータ
     * @param userData カードレスポンスデータ
     */
    @Throws(DLException::class)
    fun registerCardFromDlLogin(loginData: DLAccountLoginResponse, userData: UserDataResponse) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // Keyed by TO_ID like the basic-info path; the order must match the placeholders.
        val args = arrayOf<Any?>(
            userData.TO_ID,
            userData.CARD_NAME,
            loginData.ACCOUNT_ID,
            userData.CARD_ID,
            userData.COUNTRY_ID,
            userData.CARD_HASH,
            loginData.SERVER_TIME,
            userData.ACCOUNT_REGIST_DATE,
            userData.KIND,
            userData.TRANSFER_STATUS,
            userData.COUNTRY_NAME
        )
        // The last value bound above is COUNTRY_NAME, while the other two insert paths bind
        // COUNTRY_DOMAIN in that slot.
        db.executeUpdate(SqlQuery.insertCardData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCountCid
        val statcardKey = String.format(sql.sql(), keys.userCardDataKey)
        // TO_ID is counted, matching the first value of this insert.
        val argsCount = arrayOf(userData.TO_ID.toString())

        try {
            cursor = db.rawQueryWithKey(sql, statcardKey, argsCount)
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("COUNT")) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * 実績データを更新する（上書き）
     *
     * @param accountId アカウントID
     * @param cid カードID
     * @param serverTime サーバーの時刻
     */
    @Throws(DLException::class)
    fun replaceAccountData(accountId: Long, cid: Long, serverTime: String) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // The three values are bound in the order account ID, card ID, server time.
        val args = arrayOf<Any?>(
            accountId,
            cid,
            serverTime
        )
        // The write uses the replaceAccountData statement, and the check below uses a different
        // count query from the card methods.
        db.executeUpdate(SqlQuery.replaceAccountData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCount
        // The achievement table key goes into the SQL text, and the check filters by serverTime
        // alone, not by account or card ID.
        val achiKey = String.format(sql.sql(), keys.achievementDataKey)
        val argsCount = arrayOf(serverTime)

        try {
            cursor = db.rawQueryWithKey(sql, achiKey, argsCount)
            while (cursor.moveToNext()) {
                // The column is looked up by keys.countColumn, not by the literal "COUNT" used in
                // the card checks.
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報を基本登録用APIの情報に基づき更新する
     *
     * @param basicInfo 基本情報レスポンスデータ
     * @param userData ユーザーレスポンスデータ
     */
    @Throws(DLException::class)
    fun updateCardFromBasicInfo(basicInfo: BasicInfoResponse, userData: UserDataResponse) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // These are the values of registerCardFromBasicInfo with TO_ID moved from first to last,
        // and the sixth value is again a literal 0.
        val args = arrayOf<Any?>(
            userData.CARD_NAME,
            basicInfo.ACCOUNT_DATA?.ACCOUNT_ID,
            userData.CARD_ID,
            userData.COUNTRY_ID,
            0,
            basicInfo.SERVER_TIME,
            userData.ACCOUNT_REGIST_DATE,
            userData.KIND,
            userData.TRANSFER_STATUS,
            userData.COUNTRY_DOMAIN,
            userData.TO_ID
        )
        // All three update paths share updateCardData, so they all must keep this eleven-value
        // order.
        db.executeUpdate(SqlQuery.updateCardData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCountCid
        val statcardKey = String.format(sql.sql(), keys.userCardDataKey)
        // TO_ID, the last bound value, is the ID whose rows are counted afterwards.
        val argsCount = arrayOf(userData.TO_ID.toString())

        try {
            cursor = db.rawQueryWithKey(sql, statcardKey, argsCount)
            while (cursor.moveToNext()) {
                // Same check as the insert paths, but the message reports an update failure.
                if (cursor.getInt(cursor.getColumnIndex("COUNT")) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ更新に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報をログイン用APIの情報に基づき更新する
     *
     * @param loginData ログインレスポンスデータ
     * @param userData ユーザーレスポンスデータ
     */
    @Throws(DLException::class)
    fun updateCardFromLogin(loginData: LoginResponse, userData: UserDataResponse) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // Two explicit nulls come before the country and USER_ID, so KIS and TRS are written as
        // null on this path.
        val args = arrayOf<Any?>(
            userData.CARD_NAME,
            loginData.ACCOUNT_ID,
            userData.CARD_ID,
            userData.COUNTRY_ID,
            userData.CARD_HASH,
            loginData.SERVER_TIME,
            userData.ACCOUNT_REGIST_DATE,
            null,
            null,
            userData.COUNTRY_DOMAIN,
            userData.USER_ID
        )
        // Runs the shared update statement with USER_ID as the final value.
        db.executeUpdate(SqlQuery.updateCardData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCountCid
        val statcardKey = String.format(sql.sql(), keys.userCardDataKey)
        // The check counts rows for USER_ID, matching the last value bound above.
        val argsCount = arrayOf(userData.USER_ID.toString())

        try {
            cursor = db.rawQueryWithKey(sql, statcardKey, argsCount)
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("COUNT")) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ更新に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報をログイン用(DL)の情報に基づき更新する
     *
     * @param loginData ログインレスポンスデータ
     * @param userData カードレスポンスデータ
     */
    @Throws(DLException::class)
    fun updateCardFromDlLogin(loginData: DLAccountLoginResponse, userData: UserDataResponse) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // TO_ID comes last and is also the ID checked below.
        val args = arrayOf<Any?>(
            userData.CARD_NAME,
            loginData.ACCOUNT_ID,
            userData.CARD_ID,
            userData.COUNTRY_ID,
            userData.CARD_HASH,
            loginData.SERVER_TIME,
            userData.ACCOUNT_REGIST_DATE,
            userData.KIND,
            userData.TRANSFER_STATUS,
            userData.COUNTRY_NAME,
            userData.TO_ID
        )
        // Besides TO_ID, this path binds COUNTRY_NAME in the tenth slot, like
        // registerCardFromDlLogin.
        db.executeUpdate(SqlQuery.updateCardData.sql(), args)

        // データ登録数取得
        val sql = SqlQuery.getUpdateCountCid
        val statcardKey = String.format(sql.sql(), keys.userCardDataKey)
        // TO_ID is counted, matching the last value of this update.
        val argsCount = arrayOf(userData.TO_ID.toString())

        try {
            cursor = db.rawQueryWithKey(sql, statcardKey, argsCount)
            while (cursor.moveToNext()) {
                // A mismatch with keys.defaultValue throws, and no rows means no check.
                if (cursor.getInt(cursor.getColumnIndex("COUNT")) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ更新に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * 指定アカウントIDを初回DL済みとして更新する
     *
     * @param accountId 更新対象のアカウントID
     */
    @Throws(DLException::class)
    fun markFirstDownload(accountId: Long) {
        var cursor: Cursor? = null
        val db = UminekoDatabase.getDatabase(context)
        // A two-slot array is filled by index: the timestamp first, then the account ID.
        val args = arrayOfNulls<Any>(2)
        // One timestamp is made and reused in both the update and the check, so the check looks
        // for the value this call wrote.
        val nowSystemTime = DateFormatter.format(Date(), DateFormatPattern.yyyyMMddHHmmss)
        args[0] = nowSystemTime
        args[1] = accountId

        // The update must run before the check query below.
        db.executeUpdate(SqlQuery.updateFirstDownload.sql(), args)

        val sql = SqlQuery.getAddedFirstDownLoad
        // The check binds the account ID first and the timestamp second, the reverse of the
        // update's order.
        val argsCount = arrayOf(accountId.toString(), nowSystemTime)

        try {
            // Unlike the card checks, this query text is used unchanged, with no table key
            // formatted in.
            cursor = db.rawQueryWithKey(sql, sql.sql(), argsCount)
            while (cursor.moveToNext()) {
                // The count is read by column position 0, not by name, and compared with
                // keys.defaultValue.
                if (cursor.getInt(0) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ更新に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
        } finally {
            // The cursor is closed whether the check passes or throws.
            cursor?.close()
        }
    }
}
