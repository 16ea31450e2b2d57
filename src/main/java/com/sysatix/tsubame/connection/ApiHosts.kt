package com.sysatix.tsubame.connection

/**
 * Where the app's servers are. None of their addresses is part of the app: each is read from a
 * system property, so a run reaches only the server it is pointed at.
 *
 * - "dlapp.api.url": the main API (every WAPI-, COM- action), e.g. http://127.0.0.1:8480/.
 *   Unset, the app behaves as with no network.
 * - "dlapp.host.<host>": the address that stands for the named outside host (the machine-login
 *   host, the CloudFront and S3 hosts, the signed-URL endpoints). Unset, it is the main API's
 *   address followed by "host/<host>/"; with neither set, the host has no address.
 */
object ApiHosts {

    const val API_URL = "dlapp.api.url"

    fun apiUrl(): String? = System.getProperty(API_URL)?.takeIf { it.isNotEmpty() }

    /**
     * The address to use for a URL the code names: its scheme and host are replaced by the
     * setting's, the path and query kept. With no setting at all there is no address (null), and
     * the caller behaves as with no network.
     */
    fun resolve(url: String): String? {
        val match = Regex("^[a-zA-Z]+://([^/?]+)(.*)$").find(url) ?: return url
        val host = match.groupValues[1]
        val rest = match.groupValues[2].removePrefix("/")
        val base = System.getProperty("dlapp.host.$host")?.takeIf { it.isNotEmpty() }
                ?: apiUrl()?.let { (if (it.endsWith("/")) it else "$it/") + "host/$host/" }
                ?: return null
        return (if (base.endsWith("/")) base else "$base/") + rest
    }
}
