package com.sysatix.tsubame.common

/**
 * The request parameters reach the download and upload code under this name.
 */
typealias DownloadParam = AppPreferences
