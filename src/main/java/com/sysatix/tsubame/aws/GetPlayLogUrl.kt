/*
 * Delegates straight to getDownloadDataURLWithV4 to produce a signed URL for dataKey.
 */
package com.sysatix.tsubame.aws

suspend fun DLAWSS3.getPlayLogUrl(dataKey : String): String {
    return DLAWSS3.getDownloadDataURLWithV4(dataKey)
}
