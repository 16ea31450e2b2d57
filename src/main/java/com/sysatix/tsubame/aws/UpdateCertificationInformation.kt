/*
 * Refreshes AWS credentials by handing off to the Amplify-based update in DLAWSS3. Any exception
 * is logged with its message and then rethrown unchanged to the caller.
 */
package com.sysatix.tsubame.aws

import app.model.LogCategory

import com.sysatix.tsubame.common.DlLogger

import kotlinx.coroutines.CoroutineScope

// 認証更新処理
suspend fun CoroutineScope.updateCertificationInformation() {
    try {
        // Amplifyベースの認証処理を呼び出す
        DLAWSS3.updateCertificationInformationWithAmplify()
    } catch (e: Exception) {
        DlLogger.errorDetail(LogCategory.log, "updateCertificationInformation: Amplify処理でエラー ${e.message}")
        throw e
    }
}
