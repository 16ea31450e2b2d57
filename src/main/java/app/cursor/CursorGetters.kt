/*
 * Reads typed column values from an Android Cursor and returns null for SQL NULL, which the plain
 * getters cannot return. The ByName variants resolve the column with getColumnIndex and then reuse
 * the index variants. The object exposes the same calls as functions that take the cursor as an
 * argument.
 */
package app.cursor

import android.database.Cursor

/**
 * isNull is checked first because the plain getters return a primitive, so without it NULL could
 * not be told apart from a stored number.
 */
fun Cursor.getDoubleOrNull(index: Int): Double? = if (isNull(index)) null else getDouble(index)

/**
 * The name must be a column of the cursor; getColumnIndex resolves it on each call, so reading
 * many rows repeats the lookup every time.
 */
fun Cursor.getDoubleByName(columnName: String): Double? = getDoubleOrNull(getColumnIndex(columnName))

fun Cursor.getFloatOrNull(index: Int): Float? = if (isNull(index)) null else getFloat(index)

fun Cursor.getFloatByName(columnName: String): Float? = getFloatOrNull(getColumnIndex(columnName))

fun Cursor.getIntOrNull(index: Int): Int? = if (isNull(index)) null else getInt(index)

fun Cursor.getIntByName(columnName: String): Int? = getIntOrNull(getColumnIndex(columnName))

fun Cursor.getLongOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)

fun Cursor.getLongByName(columnName: String): Long? = getLongOrNull(getColumnIndex(columnName))

fun Cursor.getStringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

fun Cursor.getStringByName(columnName: String): String? = getStringOrNull(getColumnIndex(columnName))

/**
 * Callers that write CursorGetters.getIntByName(cursor, name) reach the extensions above here.
 */
object CursorGetters {
    fun getDoubleOrNull(cursor: Cursor, index: Int): Double? = cursor.getDoubleOrNull(index)
    fun getDoubleByName(cursor: Cursor, columnName: String): Double? = cursor.getDoubleByName(columnName)
    fun getFloatOrNull(cursor: Cursor, index: Int): Float? = cursor.getFloatOrNull(index)
    fun getFloatByName(cursor: Cursor, columnName: String): Float? = cursor.getFloatByName(columnName)
    fun getIntOrNull(cursor: Cursor, index: Int): Int? = cursor.getIntOrNull(index)
    fun getIntByName(cursor: Cursor, columnName: String): Int? = cursor.getIntByName(columnName)
    fun getLongOrNull(cursor: Cursor, index: Int): Long? = cursor.getLongOrNull(index)
    fun getLongByName(cursor: Cursor, columnName: String): Long? = cursor.getLongByName(columnName)
    fun getStringOrNull(cursor: Cursor, index: Int): String? = cursor.getStringOrNull(index)
    fun getStringByName(cursor: Cursor, columnName: String): String? = cursor.getStringByName(columnName)
}
