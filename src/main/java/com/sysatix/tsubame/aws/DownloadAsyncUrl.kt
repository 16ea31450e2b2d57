package com.sysatix.tsubame.aws

/** 非同期ダウンロードAPI: presigned URL 取得 */
    internal suspend fun downloadAsyncUrl(dataKey: String): String? {
        // getDownloadDataURLWithV4 は suspend fun なので直接呼び出す
        return DLAWSS3.getDownloadDataURLWithV4(dataKey)
    }
