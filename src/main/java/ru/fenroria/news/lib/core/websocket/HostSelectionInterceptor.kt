/*
 * OkHttp interceptor that replaces each request URL with the comment or hot-news socket URL,
 * chosen by isComment and rebuilt for every request. If building that request throws, the original
 * request goes through unchanged.
 */
package ru.fenroria.news.lib.core.websocket

import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor(
        val configWebSocket: ConfigWebSocket,
        val isComment: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest: okhttp3.Request
        newRequest = try {
            val host = if (isComment) configWebSocket.newCommentUrl else configWebSocket.hotNewsUrl
            request.newBuilder()
                    .url(host)
                    .build()
        } catch (e: Exception) {
            chain.request()
        }

        return chain.proceed(newRequest)
    }

}
