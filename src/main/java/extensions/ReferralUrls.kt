package extensions

import app.model2.Schedule
import app.model2.ShareLink
import java.net.URL

/**
 * Adds the referral query parameters. Returns null when there is no link.
 */
fun Schedule.withReferral(refer: String): URL? = linkUrl?.let { URL("$it${if (it.toString().contains('?')) '&' else '?'}utm_source=dlapp&utm_medium=referral&utm_campaign=$refer") }
fun ShareLink.withReferral(refer: String): URL? = shareUrl?.let { URL("$it${if (it.toString().contains('?')) '&' else '?'}utm_source=dlapp&utm_medium=referral&utm_campaign=$refer") }
