/*
 * Rx observer for Retrofit calls whose bodies extend BaseResponse, turning each outcome into
 * onSuccess or onFail with a support code. A response succeeds only when the HTTP status is 2xx
 * and the body's STATUS_CODE equals SUCCESS_CODE. Everything else becomes an E-prefixed code,
 * including a DLException thrown from onSuccess. Stream errors are mapped by exception type as in
 * AwsObserver and JsonObserver, but are logged only at debug level.
 */
package com.sysatix.tsubame.connection

import app.model.LogCategory
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.TypeCastException
import retrofit2.Response
import rx.Observer

open class DLObserver<T> : Observer<Any?>
{

    companion object
    {
        // DLJsonDeserializer compares the JSON STATUS_CODE against this value too.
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
        DlLogger.debug(LogCategory.connection, "*****DLObserver.onError:${e.message} className:${e.javaClass.name}")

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
        if (statusCode >= 200 && statusCode < 300)
        {
            val body = response.body()
            // The unchecked cast assumes T is a BaseResponse subtype.
            val baseResponse = body as BaseResponse
            val code = baseResponse.STATUS_CODE
            // A missing STATUS_CODE goes to the else branch, where the safe call yields null and
            // onFail receives the text "null".
            if (code != null && code.toInt() == SUCCESS_CODE)
            {
                try
                {
                    // onSuccess may throw DLException to turn a well-formed reply into a failure
                    // carrying that exception's own code.
                    onSuccess(body)
                }
                catch (e: DLException)
                {
                    onFail(e.supportCode)
                }

            }
            else
            {
                // An application-level failure passes STATUS_CODE as its support code, E%04d (9036
                // as E9036); a transport failure its HTTP status the same way (404 as E0404).
                onFail(code?.let { supportCode(it) }.toString())
            }
        }
        else
        {
            onFail(supportCode(statusCode))
        }
    }

    @Throws(DLException::class)
    open fun onSuccess(res: T)
    {
    }

    open fun onFail(errorCode: String)
    {
    }

    /**
     * Codes longer than four digits are not cut, so 12345 gives "E12345".
     */
    private fun supportCode(code: Int) = "E" + "$code".padStart(4, '0')

}
