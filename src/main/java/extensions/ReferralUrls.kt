package extensions

import app.model2.Schedule
import app.model2.ShareLink
import java.net.URL

/**
 * Adds the referral query parameters. Returns null when there is no link.
 */
fun Schedule.withReferral(refer: String): URL? = linkUrl?.let { referralUrl(it, refer) }
fun ShareLink.withReferral(refer: String): URL? = shareUrl?.let { referralUrl(it, refer) }

/** A link that already has a query gets the parameters after "&", any other after "?". */
private fun referralUrl(link: URL, refer: String): URL =
    URL("$link${if (link.toString().contains('?')) '&' else '?'}utm_source=dlapp&utm_medium=referral&utm_campaign=$refer")
