/*
 * Rx observer that unpacks Retrofit responses and reduces every outcome to one of two overridable
 * callbacks, onSuccess or onFail. Each item is cast to Response<T> and routed by HTTP status,
 * while stream errors are classified by exception type into a support code string. Unlike
 * DLObserver it treats 403 as success, logs the full stack trace on error, and passes other
 * non-2xx statuses as bare numbers such as "500".
 */
package com.sysatix.tsubame.connection

import app.model.LogCategory
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException
import kotlin.TypeCastException
import retrofit2.Response
import rx.Observer

open class AwsObserver<T> : Observer<Any?>
{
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
        DlLogger.error(LogCategory.connection, "*****DLObserver.onError:${e.message} className:${e.javaClass.name}")

        var errorCode: String
        //スタックトレース
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        val stack = writer.toString()

        when
        {
            e is SocketTimeoutException ->
            {
                DlLogger.error(LogCategory.connection, "*****タイムアウト E1001")
                errorCode = "E1001"
            }
            e is JsonSyntaxException || e is JsonParseException || e is TypeCastException -> // JSON からオブジェクトへの変換で失敗
            {
                DlLogger.error(LogCategory.connection, "*****オブジェクト変換に失敗しました。E9009")
                DlLogger.debug(LogCategory.log, "UMINEKO-5483: AwsObserver onError ${e.javaClass.name} : message: ${e.message}")

                errorCode = "E9009"
            }
            // A DLException already carries its support code, which is passed through unchanged.
            e is DLException ->
            {
                errorCode = e.supportCode
            }
            else ->
            {
                DlLogger.error(LogCategory.connection, "*****その他　E0998")
                errorCode = "E0998"
            }
        }
        DlLogger.debug(LogCategory.log, "AwsObserver stacktrace $stack ")
        onFail(errorCode)
    }

    open fun onNext(response: Response<T>)
    {
        val statusCode = response.code()
        // Retrofit fills body() only for 2xx statuses, so a 403 reaches onSuccess with null.
        if (statusCode >= 200 && statusCode < 300 || statusCode == 403)
        {
            onSuccess(response.body())
        }
        else
        {
            onFail(statusCode.toString())
        }
    }

    open fun onSuccess(res: T?)
    {
    }

    open fun onFail(errorCode: String)
    {
    }

}
