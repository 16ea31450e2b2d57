package net.norvilor

import address.FlagStorage
import address.format
import address.isValidLabel
import paths.PathUtils
import canonical.Canonicalizer
import http.HttpUrl

object UrlParser {
    /**
     * With allowDot every dot-separated label must pass isValidLabel, including empty labels
     * produced by leading, trailing or doubled dots.
     */
    fun isValidHost(host : String?, allowDot: Boolean) : Boolean {
        if (host == null)
            return false
        if (allowDot) {
            val labels = host.split('.')
            return if (labels.isEmpty())
                true
            else
                labels.all { isValidLabel(it) }
        }
        return isValidLabel(host)
    }
    fun parse(urlString: String?) : Url? {
        if (urlString == null)
            return null
        var parsed : HttpUrl
        // Any exception from HttpUrl.parse is turned into a null result, so callers see null for
        // both null input and unparsable text.
        try {
            parsed = HttpUrl.parse(urlString)
        } catch (e: Exception) {
            return null
        }
        val builder = StringBuilder()
        builder.append(format(parsed.host))
        // The port is added only when it differs from the protocol's default, e.g. a host on port
        // 8080 with a different default becomes "host:8080".
        if (parsed.port != parsed.protocol.defaultPort)
            builder.append(":${parsed.port}")
        val authority = builder.toString()
        val encodedPathSegments = parsed.encodedPath.toString()
        val path = PathUtils.normalize(encodedPathSegments, "/")
        // The encoded path is kept as parsed, and the normalized form is stored separately.
        return Url(
            scheme = parsed.protocol.name,
            authority = authority,
            path = encodedPathSegments,
            normalizedPath = path,
            isIp = parsed.host is FlagStorage.Ip
        )
    }
    // With reverse set, the indices are counted from the end of the string
    fun substring(str : String?, beinIndex : Int, endIndex : Int, reverse: Boolean) : String? {
        if (str == null)
            return null
        if (beinIndex >= endIndex)
            return null
        if (endIndex > str.length)
            return null
        if (reverse)
            return str.substring(str.length - endIndex, str.length - beinIndex)
        return str.substring(beinIndex, endIndex)
    }
    fun canonicalize(str: String): String {
        return Canonicalizer.instance.canonicalForm(str)
    }
}
