/*
 * Rx observer for Retrofit calls that checks only the HTTP status, with no STATUS_CODE check on
 * the body. A 2xx response with a non-null body goes to onSuccess. Other statuses reach onFail as
 * the bare number, such as "404", not the E-prefixed form DLObserver uses. Stream errors map to
 * E1001, E9009, a DLException's own code or E0998, checked in that order.
 */
package com.sysatix.tsubame.connection

import app.model.LogCategory
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.TypeCastException
import retrofit2.Response
import rx.Observer

open class JsonObserver<T> : Observer<Any?>
{
    companion object
    {
        val SUCCESS_CODE = 10000
    }

    override fun onCompleted()
    {
    }

    override fun onNext(n: Any?)
    {
        @Suppress("UNCHECKED_CAST")
        onNext(n as Response<T>)
    }

    override fun onError(e: Throwable)
    {
        val errorCode: String

        when
        {
            e is SocketTimeoutException ->
            {
                DlLogger.debug(LogCategory.connection, "*****タイムアウト E1001")
                errorCode = "E1001"
            }
            e is JsonSyntaxException || e is JsonParseException || e is TypeCastException -> // JSON からオブジェクトへの変換で失敗
            {
                DlLogger.debug(LogCategory.connection, "*****オブジェクト変換に失敗しました。E9009")
                errorCode = "E9009"
            }
            e is DLException ->
            {
                errorCode = e.supportCode
            }
            else ->
            {
                DlLogger.debug(LogCategory.connection, "*****その他　E0998")
                errorCode = "E0998"
            }
        }

        onFail(errorCode)
    }

    open fun onNext(response: Response<T>)
    {
        val statusCode = response.code()
        if (statusCode in 200..299)
        {
            // A 2xx response with a null body, such as a 204, calls neither onSuccess nor onFail.
            response.body()?.let { onSuccess(it) }
        }
        else
        {
            onFail(statusCode.toString())
        }
    }

    open fun onSuccess(res: T)
    {
    }

    open fun onFail(errorCode: String)
    {
    }

}
