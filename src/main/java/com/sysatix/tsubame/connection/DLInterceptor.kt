/*
 * OkHttp interceptor that reads each response body in full, reports the request URL and body size
 * to a SlowApiLogger, then returns a copy of the response rebuilt around the buffered text.
 */
package com.sysatix.tsubame.connection

import app.model.ApiRequest
import app.model.LogCategory
import com.sysatix.tsubame.common.SlowApiLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

class DLInterceptor(inputApiAction: ApiRequest, inputDlTime: SlowApiLogger ) : Interceptor {

    private var apiAction: ApiRequest = inputApiAction
    var dlTime: SlowApiLogger? = inputDlTime

    override fun intercept(chain: Interceptor.Chain): Response
    {
        var request: Request = chain.request()
        val response: Response = chain.proceed(request)
        // string() consumes the one-shot body stream, which is why a fresh body is built below for
        // downstream readers.
        val responseString: String = response.body !!.string()

        var apiResponseInfo: String = request.url.toString()
        // Size is counted in UTF-8 bytes, so "あ" counts as 3.
        var bytesSize: Int = responseString.toByteArray(Charset.forName("UTF-8")).size

        dlTime ?.logSlowApi(LogCategory.connection,apiAction, apiResponseInfo, bytesSize)

        // レスポンスはreaderを先に取得することにより未読のreader部分はnullで渡される 明示的に再生成する
        val newResponse = response.newBuilder()
            .body(ResponseBody.create(response.body !!.contentType(), responseString))
            .build()

        return newResponse
    }

}
