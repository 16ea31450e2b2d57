/*
 * Copies the values into a list in ascending key order and drops the keys.
 */
package extensions

import android.util.SparseArray

fun <T> SparseArray<T>.toList(): List<T> = (0 until size()).map { valueAt(it) }
