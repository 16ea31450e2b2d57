/*
 * Handles the my-darts update and delete requests. A failure is written into the two Ref holders
 * supplied by the caller, ends the API process and posts a failed updateMyDartsSetting
 * notification. On success the stored settings JSON for the card goes to the database and the
 * settings image is saved. The merged settings are then read back, written over the same
 * preference entry and checked by the manager.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.sysatix.tsubame.datamanager.MyDartsManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.model2.Article
import kotlin.jvm.internal.Ref
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

/**
 * マイダーツ設定更新、削除APIのNotificationリスナークラス
 */
internal class RequestMyDartsDataObserver
/**
 * コンストラクタ
 */
(private val dlParam: AppPreferences, private val apiAction: ApiRequest, private val notifiStatus: Ref.ObjectRef<Any?>, private val errorCodeStr: Ref.ObjectRef<Any?>) : DLObserver<BaseResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestMyDartsData onFail errorCode:" + errorCode +
                ", actionId:" + apiAction.value + "(" + apiAction.name + ")" +
                ", authKey:***")

        // The Ref holders are shared with the code that created this observer, so it can read the
        // status and error code after this call.
        notifiStatus.element = NotifyStatus.failed
        errorCodeStr.element = errorCode
        DLApiRequestManager.finishApiProcess()

        DLApiRequestManager.postNotification(NotificationType.updateMyDartsSetting, NotifyStatus.failed, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        try {
            val myDartsManager = MyDartsManager(DLApiRequestManager._context)

            // マイダーツ設定をローカルDBに保存する
            val keyForSharedPref = String.format("%s_%d", "myDarts", dlParam.cardId)
            // The preference key joins the prefix and the card ID; for example, card ID 42 gives
            // myDarts_42. The same key is read here and rewritten below.
            val myDarts = DLSharedPreference.myDarts
            val json = myDarts.get(keyForSharedPref)
            val builder = GsonBuilder()
            val gson = builder.setPrettyPrinting().create()
            // With no stored JSON the database save is skipped, but the image save, the read-back
            // and the check below still run.
            if (json != null) {
                val type = object : TypeToken<Article>() {}.type
                val article = gson.fromJson<Article>(json, type)
                myDartsManager.saveMyDarts(dlParam, article)
            }

            // マイダーツ設定の画像をローカルに保存する
            myDartsManager.saveMyDartsImage(dlParam)

            // マイダーツ設定をかみ合わせしたうえで再度設定値をローカルDBから取得する
            val myDartsData = myDartsManager.getMyDarts(dlParam)
            val gsonStr = Gson().toJson(myDartsData)
            myDarts.set(keyForSharedPref, gsonStr)

            // マイダーツ設定をチェックする(レスポンスとDB値が一致するかチェック）
            DLApiRequestManager.checkMyDarts(dlParam)

        } catch (ex: DLException) {
            // Any DLException from the steps above posts a failed notification with its support
            // code, and the API process is ended after that.
            DLApiRequestManager.postNotification(NotificationType.updateMyDartsSetting, NotifyStatus.failed, ex.supportCode)
            DLApiRequestManager.finishApiProcess()
        } finally {

        }

    }
}
