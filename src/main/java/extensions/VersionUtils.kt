/*
 * Compares dotted version strings part by part. isAtLeast accepts equal versions and isNewer does
 * not.
 */
package extensions

fun String.isAtLeast(target: String): Boolean {
    val c = split(".").takeIf { it.size >= 3 }?.map { it.toInt() } ?: return false
    val t = target.split(".").takeIf { it.size == 3 }?.map { it.toInt() } ?: return false
    return when {
        c[0] > t[0] -> true
        c[0] == t[0] && c[1] > t[1] -> true
        c[0] == t[0] && c[1] == t[1] && c[2] > t[2] -> true
        c[0] == t[0] && c[1] == t[1] && c[2] == t[2] -> true
        else -> false
    }
}

fun String.isNewer(target: String): Boolean {
    val c = split(".").takeIf { it.size >= 3 }?.map { it.toInt() } ?: return false
    val t = target.split(".").takeIf { it.size == 3 }?.map { it.toInt() } ?: return false
    return when {
        c[0] > t[0] -> true
        c[0] == t[0] && c[1] > t[1] -> true
        c[0] == t[0] && c[1] == t[1] && c[2] > t[2] -> true
        else -> false
    }
}
