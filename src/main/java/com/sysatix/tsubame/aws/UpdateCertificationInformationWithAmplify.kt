/*
 * Refreshes AWS credentials for the current DLAWSS3 type and lets only one caller refresh at a
 * time. Under certificationLock, a caller first waits out any running refresh. It returns early if
 * the credentials became valid or if this type was refreshed too recently. Otherwise it sets
 * isCertificating and goes on outside the lock, where it either exchanges the stored token or
 * starts a new certificate request and throws. The finally block clears the flag, stamps the time
 * for this type and wakes any waiting callers.
 */
package com.sysatix.tsubame.aws

import flags.ConfirmFlag

import app.model.LogCategory

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.datamanager.AwsCertificateManager
// The stored-token exchange of DLAWSS3GetCredentialsWithSdk.kt, which DLAWSS3's own member of that name hides
import com.sysatix.tsubame.aws.getCredentialsWithSdk as getStoredTokenCredentials

import kotlinx.coroutines.CoroutineScope

// Amplifyベースの認証情報更新処理
suspend fun CoroutineScope.updateCertificationInformationWithAmplify() {
    var confirmed = ConfirmFlag()
    // Read once: a download of another type may call invoke() meanwhile, and the 10-second check
    // is kept per type.
    val type = DLAWSS3.type
    synchronized(DLAWSS3.certificationLock) {
        val nowTime = System.currentTimeMillis()
        var lastTime = DLAWSS3.lastCertificationTimeMap[type] ?: 0L
        if (DLAWSS3.isCertificating) {
            var waitCount = 0
            // Waits at most 50 rounds of 100 ms, about 5 seconds. wait releases the lock, so the
            // running refresh can finish and call notifyAll.
            while (DLAWSS3.isCertificating && waitCount < 50) {
                try {
                    DLAWSS3.certificationLock.wait(100)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    throw DLException(
                        DLException.code2001,
                        "認証待機中に割り込みが発生しました",
                        "",
                        ":${this.javaClass.name}",
                        ":updateCertificationInformationWithAmplify",
                        ":0"
                    )
                }
                waitCount++
            }
            if (DLAWSS3.isCertificating) {
                throw DLException(
                    DLException.code2001,
                    "認証処理がタイムアウトしました",
                    "",
                    ":${this.javaClass.name}",
                    ":updateCertificationInformationWithAmplify",
                    ":0"
                )
            }
            // The time is read again because the finished refresh stamped a new one. nowTime was
            // taken before waiting, so that stamp can be later than it, making the difference
            // negative and below the interval, and the call returns.
            lastTime = DLAWSS3.lastCertificationTimeMap[type] ?: 0L
            if (DLAWSS3.isCertificationValid()) {
                return
            }
        }
        // Example with a 10000 ms interval: a stamp at 1000 and a call at 6000 give 5000, so the
        // call returns without refreshing. Returns here come before the try, so the finally block
        // does not run and the stamp is left as it was.
        if (nowTime - lastTime < DLAWSS3.CERTIFICATION_INTERVAL) { // 前回の認証から10秒以内は再認証しない
            return
        }
        DLAWSS3.isCertificating = true
        confirmed.confirmed = true
    }
    try {
        if (!DLAWSS3.isCertificationValid()) {
            if (DLAWSS3.isAWSCognitoTokenValid()) {
                val credentials = DLAWSS3.getStoredTokenCredentials()
                if (credentials == null) {
                    val ste = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.code2001,
                        "STS認証情報の取得に失敗しました",
                        "",
                        ":${ste.className}",
                        ":${ste.methodName}",
                        ":${ste.lineNumber}"
                    )
                }
                DlLogger.infoDetail(LogCategory.log, "updateCertificationInformationWithAmplify: STS認証成功 type=${DLAWSS3.type.name}")
            } else {
                val ste = Throwable().stackTrace[0]
                // Starts a new certificate request, then clears the flag and wakes waiters before
                // throwing the old-token error.
                AwsCertificateManager(DLApiRequestManager._context).startCertificateRequest()
                synchronized(DLAWSS3.certificationLock) {
                    DLAWSS3.isCertificating = false
                    DLAWSS3.certificationLock.notifyAll()
                }
                throw DLException(
                    DLException.code2001,
                    "古いトークンを使用しています",
                    "",
                    ":${ste.className}",
                    ":${ste.methodName}",
                    ":${ste.lineNumber}"
                )
            }
        } else {
            synchronized(DLAWSS3.certificationLock) {
                DLAWSS3.isCertificating = false
                DLAWSS3.certificationLock.notifyAll()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        DlLogger.errorDetail(LogCategory.log, "updateCertificationInformationWithAmplify: エラー ${e.message}")
        throw e
    } finally {
        synchronized(DLAWSS3.certificationLock) {
            DLAWSS3.isCertificating = false
            DLAWSS3.lastCertificationTimeMap[type] = System.currentTimeMillis()
            DLAWSS3.certificationLock.notifyAll()
        }
    }
}
