package app.cursor

import android.database.Cursor

/**
 * isNull is checked first so a SQL NULL comes back as null instead of an implementation-defined
 * value from getDouble.
 */
fun Cursor.getDoubleOrNull(index: Int): Double? = if (isNull(index)) null else getDouble(index)

/**
 * getColumnIndex gives -1 for an absent column, and that index is passed on as is.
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
