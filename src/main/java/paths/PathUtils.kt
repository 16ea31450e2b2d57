package paths

/**
 * Path text helpers.
 */
object PathUtils {
    /**
     * The path with exactly one separator at each end: "a/b" gives "/a/b/", and "" gives "/".
     */
    fun normalize(path: String, separator: String): String {
        val trimmed = path.removePrefix(separator).removeSuffix(separator)
        return if (trimmed.isEmpty()) separator else separator + trimmed + separator
    }
}
