/*
 * Copies each outgoing request unchanged and proceeds with the copy; the shared banner Picasso
 * client installs it.
 */
package com.sysatix.dlapp.views.holders

import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
            val request = original.newBuilder().build()
            return chain.proceed(request)
    }
}
