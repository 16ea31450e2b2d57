/*
 * Wraps the Smithy URL parser to turn a string into this package's Url, with host-check, substring
 * and encoding helpers alongside. The file-wide opt-in is needed because the Smithy APIs used here
 * are marked internal. parse builds the authority from the host and adds the port only when it
 * differs from the scheme's default. It keeps the encoded path as given and adds a copy normalized
 * by PathUtils with "/" as the separator. The helpers that take nullable input return null or
 * false on null instead of throwing.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package net.norvilor

import aws.smithy.kotlin.runtime.net.Host
import aws.smithy.kotlin.runtime.net.toUrlString
import aws.smithy.kotlin.runtime.net.url.Url as HttpUrl
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import net.elrara.isValidLabel
import paths.PathUtils

object UrlParser {
    /**
     * With allowDot, every dot-separated label must pass isValidLabel, so "a.b" checks "a" and
     * then "b". Without it, the whole host is checked as one label.
     */
    fun isValidHost(host : String?, allowDot: Boolean) : Boolean {
        if (host == null)
            return false
        if (allowDot) {
            val labels = host.split('.')
            return if (labels.isEmpty())
                true
            else
                labels.all { it.isValidLabel() }
        }
        return host.isValidLabel()
    }
    fun parse(urlString: String?) : Url? {
        if (urlString == null)
            return null
        var parsed : HttpUrl
        try {
            // Any exception from parsing, whatever its kind, turns into a null result.
            parsed = HttpUrl.parse(urlString)
        } catch (e: Exception) {
            return null
        }
        val builder = StringBuilder()
        builder.append(parsed.host.toUrlString())
        // For example, https on port 443 gives authority "h", while port 8443 gives "h:8443".
        if (parsed.port != parsed.scheme.defaultPort)
            builder.append(":${parsed.port}")
        val authority = builder.toString()
        // The encoded path is kept as the raw path, and normalization works on that encoded form,
        // not on decoded text.
        val encodedPathSegments = parsed.path.encoded
        val path = PathUtils.normalize(encodedPathSegments, "/")
        return Url(
            scheme = parsed.scheme.protocolName,
            authority = authority,
            path = encodedPathSegments,
            normalizedPath = path,
            isIp = parsed.host is Host.IpAddress
        )
    }
    // With reverse set, the indices are counted from the end of the string
    fun substring(str : String?, beginIndex : Int, endIndex : Int, reverse: Boolean) : String? {
        if (str == null)
            return null
        // Rejects empty or inverted ranges, and an end index past the string's length.
        if (beginIndex >= endIndex)
            return null
        if (endIndex > str.length)
            return null
        if (reverse)
            // For example, "abcdef" with 1 and 3 reversed becomes substring(3, 5), which returns
            // "de".
            return str.substring(str.length - endIndex, str.length - beginIndex)
        return str.substring(beginIndex, endIndex)
    }
    fun canonicalize(str: String): String {
        return PercentEncoding.SmithyLabel.encode(str)
    }
}
