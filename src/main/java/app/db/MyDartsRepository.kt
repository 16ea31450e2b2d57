/*
 * Stores and reads one day's settings per dlId through UminekoDatabase, keyed by dlId and the date
 * formatted with DateFormatPattern.yyyyMMdd. The all-columns writers copy an Article's
 * publishedAt, subject, body, author and slug into columns, and getMyDartsSetting maps them back.
 * The single-column writers put one DartPart column name into the SQL text. Every write is
 * followed by an exists* readback with the same values, and a row that cannot be read back becomes
 * DLException E1054. Every read catches any exception, closes its cursor, runs the
 * table-definition query and rethrows as DLException E1055.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.getStringByName
import app.database.UminekoDatabase
import app.model.DartPart
import app.model.DateFormatPattern
import app.model.SqlQuery
import app.model2.Article
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

/**
 * Declares no fields of its own and fetches the database instance on every call.
 */
internal class MyDartsRepository(context: Context) : StatsBase(context) {
    /**
     * Returns true at the first row that has a non-null, non-empty value in any of the IMG, FL,
     * SF, BAR or TIP columns, and the finally block still closes the cursor; no rows, or rows
     * holding only null and empty strings, give false.
     */
    fun hasNewSettingOfDay(dlId: Long, date: Date): Boolean {
        var c: Cursor? = null
        try {
            // The keys bind in order to the query's placeholders: the id as text, so 42 becomes
            // "42", then the day string.
            val keys = arrayOf(dlId.toString(), DateFormatter.format(date, DateFormatPattern.yyyyMMdd))
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getMyDartsNewSettingOfDay,
                    SqlQuery.getMyDartsNewSettingOfDay.sql(), keys)
            while (c.moveToNext()) {
                // One hit in any column is enough, so the order of these names does not change the
                // result.
                for (category in listOf("IMG", "FL", "SF", "BAR", "TIP")) {
                    val categoryData = c.getStringByName(category)
                    if (!categoryData.isNullOrEmpty()) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // The table definition is queried before the failure is reported
            c?.close()
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getTableDefinition,
                    SqlQuery.getTableDefinition.sql(), arrayOf(userCardDataKey))
            // stackTrace[0] is the frame where this Throwable is built, so the exception reports
            // this method's class, name and line.
            val element = Throwable().stackTrace[0]
            throw DLException(DLException.codeE1055,
                    "\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    e.message + ", error getCardData:",
                    element.className,
                    element.methodName,
                    element.lineNumber.toString())
        } finally {
            // Runs on both paths; on the thrown path c holds the table-definition cursor by then,
            // so that cursor is closed too.
            if (c != null) {
                c.close()
            }
        }
        return false
    }

    /**
     * Null Article fields and a null publishedAt are stored as empty strings, so an Article with
     * only subject set stores "" in the other four columns. Exceptions from executeUpdate are not
     * caught here and leave unchanged.
     */
    fun insertAllMyDartsSetting(dlId: Long, newestMyDarts: Article, date: Date) {
        UminekoDatabase.getInstance(context).executeUpdate(SqlQuery.insertAllMyDartsSettingData.sql(),
                arrayOf<Any?>(dlId, DateFormatter.format(date, DateFormatPattern.yyyyMMdd),
                        newestMyDarts.publishedAt?.let { DateFormatter.format(it, DateFormatPattern.yyyyMMdd)} ?: "",
                        newestMyDarts.subject ?: "",
                        newestMyDarts.body ?: "",
                        newestMyDarts.author ?: "",
                        newestMyDarts.slug ?: ""))
        // The readback applies the same null-to-empty mapping and day format as the insert; if the
        // two differed, a row written correctly would not be found and E1054 would be thrown.
        if (!existsAllMyDartsSetting(dlId, newestMyDarts, date)) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1054,
                    "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    "",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        }
    }

    /**
     * Same values as the insert, but the five data values come first and dlId and day last; this
     * order must match the placeholders of updateAllMyDartsSettingData.
     */
    fun updateAllMyDartsSetting(dlId: Long, newestMyDarts: Article, date: Date) {
        UminekoDatabase.getInstance(context).executeUpdate(SqlQuery.updateAllMyDartsSettingData.sql(),
                arrayOf<Any?>(
                        newestMyDarts.publishedAt?.let { DateFormatter.format(it, DateFormatPattern.yyyyMMdd)} ?: "",
                        newestMyDarts.subject ?: "",
                        newestMyDarts.body ?: "",
                        newestMyDarts.author ?: "",
                        newestMyDarts.slug ?: "",
                        dlId,
                        DateFormatter.format(date, DateFormatPattern.yyyyMMdd)))
        // Any case where no row with the new values can be read back ends in E1054, while a
        // failure inside the readback itself surfaces as E1055.
        if (!existsAllMyDartsSetting(dlId, newestMyDarts, date)) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1054,
                    "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    "",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        }
    }

    /**
     * category.sql() is put into the statement text by String.format, so it must be a column name
     * the template accepts, while dlId, day and value are bound as parameters. A null value is
     * passed through unchanged.
     */
    fun insertMyDartsSetting(dlId: Long, category: DartPart, value: String?, date: Date) {
        UminekoDatabase.getInstance(context).executeUpdate(
                String.format(SqlQuery.insertMyDartsSettingData.sql(), category.sql()),
                arrayOf<Any?>(dlId, DateFormatter.format(date, DateFormatPattern.yyyyMMdd), value))
        if (!existsMyDartsCategorySetting(dlId, category, value, date)) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1054,
                    "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    "",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        }
    }

    /**
     * Parameters run value, dlId, day, the reverse of the insert's order, to match the update
     * template's placeholders.
     */
    fun updateMyDartsSetting(dlId: Long, category: DartPart, value: String?, date: Date) {
        UminekoDatabase.getInstance(context).executeUpdate(
                String.format(SqlQuery.updateMyDartsSettingData.sql(), category.sql()),
                arrayOf<Any?>(value, dlId,
                        DateFormatter.format(date, DateFormatPattern.yyyyMMdd)))
        // Read back with the same category and value, so the check confirms that exact column now
        // holds value.
        if (!existsMyDartsCategorySetting(dlId, category, value, date)) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1054,
                    "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    "",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        }
    }

    /**
     * With several matching rows each replaces the previous Article, so the last one is returned;
     * with no rows the result is null.
     */
    fun getMyDartsSetting(dlId: Long, date: Date): Article? {
        var c: Cursor? = null
        var retData: Article? = null
        try {
            val keys = arrayOf(dlId.toString(),
                    DateFormatter.format(date, DateFormatPattern.yyyyMMdd))
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getMyDartsSettingOfDay,
                    SqlQuery.getMyDartsSettingOfDay.sql(), keys)
            while (c.moveToNext()) {
                // FL = subject, SF = body, BAR = author, TIP = slug, IMG = img
                val data = Article()
                retData = data
                data.subject = c.getStringByName("FL")
                data.body = c.getStringByName("SF")
                data.author = c.getStringByName("BAR")
                data.slug = c.getStringByName("TIP")
                // IMG holds the formatted publishedAt written by the all-columns writers; when it
                // is null, publishedAt keeps the Article default. An empty string is still passed
                // to DateFormatter.parse, and anything it throws is caught below and rethrown as
                // E1055.
                c.getStringByName("IMG")?.let {
                    data.publishedAt = DateFormatter.parse(it,
                            DateFormatPattern.yyyyMMdd)
                }
            }
        } catch (e: Exception) {
            c?.close()
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getTableDefinition,
                    SqlQuery.getTableDefinition.sql(), arrayOf(userCardDataKey))
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1055,
                    "\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    e.message + ", error getCardData:",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        } finally {
            if (c != null) {
                c.close()
            }
        }
        return retData
    }

    // Checks that a row with exactly these values can be read back
    fun existsAllMyDartsSetting(dlId: Long, newestMyDarts: Article, date: Date): Boolean {
        var c: Cursor? = null
        try {
            // Seven values built with the same conversions as insertAllMyDartsSetting, dlId and
            // day first, then publishedAt and the four text fields, so a freshly written row
            // matches.
            val values = arrayOf(dlId.toString(),
                    DateFormatter.format(date, DateFormatPattern.yyyyMMdd),
                    newestMyDarts.publishedAt?.let { DateFormatter.format(it, DateFormatPattern.yyyyMMdd)} ?: "",
                    newestMyDarts.subject ?: "",
                    newestMyDarts.body ?: "",
                    newestMyDarts.author ?: "",
                    newestMyDarts.slug ?: "")
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getAddedAllMyDartsData,
                    SqlQuery.getAddedAllMyDartsData.sql(), values)
            // True when the query yields at least one row; finally closes the cursor after this
            // value is computed.
            return c.moveToNext()
        } catch (e: Exception) {
            c?.close()
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getTableDefinition,
                    SqlQuery.getTableDefinition.sql(), arrayOf(userCardDataKey))
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1055,
                    "\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    e.message + ", error getCardData:",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }

    // Checks that the category column holds the given value for that day
    fun existsMyDartsCategorySetting(dlId: Long, category: DartPart, value: String?, date: Date): Boolean {
        var c: Cursor? = null
        try {
            // value may be null and goes into the key array as is.
            val values = arrayOf(dlId.toString(),
                    DateFormatter.format(date, DateFormatPattern.yyyyMMdd),
                    value)
            // The column name is put into the query text the same way as in the writers, so the
            // check reads the column that was just written.
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(
                            SqlQuery.getAddedMyDartsData,
                            String.format(SqlQuery.getAddedMyDartsData.sql(), category.sql()), values)
            return c.moveToNext()
        } catch (e: Exception) {
            c?.close()
            c = UminekoDatabase.getInstance(context).rawQueryWithKey(SqlQuery.getTableDefinition,
                    SqlQuery.getTableDefinition.sql(), arrayOf(userCardDataKey))
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE1055,
                    "\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    e.message + ", error getCardData:",
                    element.className,
                    element.methodName, element.lineNumber.toString())
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }
}
