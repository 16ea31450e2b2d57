/*
 * Runs after the server accepts a My Darts settings update and rebuilds the local copy. onSuccess
 * reads the card's cached JSON from DLSharedPreference.myDarts and saves it through MyDartsManager
 * together with the icon. It then reads the resulting Article back and stores it as JSON under the
 * caller's key. A DLException anywhere in that sequence becomes a failed updateMyDartsSetting
 * notification carrying its support code. finishApiProcess runs in finally on every outcome.
 * onFail logs the error, fills the caller's ValueHolders and posts the failure.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.Article
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.sysatix.tsubame.datamanager.MyDartsManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class UpdateMyDartsDataObserver(
    private val dlParam: AppPreferences,
    private val key: String,
    private val apiAction: ApiRequest,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        try {
            val myDartsManager = MyDartsManager(DLApiRequestManager._context)
            // マイダーツ設定のJSONが取得できたら保存
            val preNameMyDarts = String.format("%s_%d", "myDarts", dlParam.cardId)
            val myDarts = DLSharedPreference.myDarts
            val json = myDarts.get(preNameMyDarts)
            // Pretty printing affects only output, and this Gson instance is used here only to
            // parse.
            val gson = GsonBuilder().setPrettyPrinting().create()
            // With no cached JSON the save step is skipped. The icon is still saved and getMyDarts
            // still runs, so the stored value reflects whatever MyDartsManager already holds.
            if (json != null) {
                val article: Article =
                    gson.fromJson(json, object : TypeToken<Article>() {}.type)
                myDartsManager.saveMyDarts(dlParam, article)
            }
            // マイダーツアイコンを保存する
            myDartsManager.saveMyDartsImage(dlParam)

            val article = myDartsManager.getMyDarts(dlParam)
            val gsonObj = Gson()
            val saveDataStr = gsonObj.toJson(article)
            // The result is written under the caller's key, which need not match the key the JSON
            // was read from.
            myDarts.set(key, saveDataStr)

            BroadcastNotifier.withContext(DLApiRequestManager._context).sendNotification(NotificationType.updateMyDartsSetting, NotifyStatus.successed, null)

        } catch (e: DLException) {
            // Only DLException is caught, and the failure reports e.supportCode rather than a
            // server error code. notifiStatus and errorCodeStr are left unchanged on this path.
            // Any other exception propagates after finally runs.
            DLApiRequestManager.postNotification(NotificationType.updateMyDartsSetting, NotifyStatus.failed, e.supportCode)

        } finally {
            // On this path both notifications go out before finishApiProcess, whereas onFail
            // finishes the process first.
            DLApiRequestManager.finishApiProcess()
        }
    }

    override fun onFail(errorCode: String) {
        DlLogger.instance.info(
            LogCategory.connection,
            "*****requestMyDartsData onFail errorCode:$errorCode, " +
                    "actionId:${apiAction.value}(${apiAction.name}), " +
                    "authKey:***"
        )

        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateMyDartsSetting, NotifyStatus.failed, errorCode)
    }
}
