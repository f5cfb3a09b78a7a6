/*
 * Sends one request over an Exchange and builds its response, handling the "Expect: 100-continue"
 * handshake, duplex bodies and informational status codes. The request phase runs in its own try
 * block. An IOException there is held in error, and control can still move on to reading a
 * response. Two locals carry state into the response phase: responseBuilder is non-null when the
 * handshake already gave a builder, and invokeStartEvent records whether exchange.t() has already
 * run.
 */
package unnamed

import java.io.IOException
import java.net.ProtocolException
import okhttp3.internal.http2.ConnectionShutdownException

class ExpectContinueInterceptor(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.f()!!
        var request = realChain.h()
        val requestBody: RequestBody? = request.a()
        // Taken before anything is sent and stamped on the response next to the time the response
        // was built.
        val sentRequestMillis = System.currentTimeMillis()

        var exchangeRequestDone = false
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var error: IOException? = null
        try {
            exchange.x(request)
            if (HttpMethod.b(request.i()) && requestBody != null) {
                // With "Expect: 100-continue" in any case, exchange.r(true) is asked first. A null
                // result sends control to the body-writing branch, while a non-null builder skips
                // the body.
                if ("100-continue".equals(request.e("Expect"), ignoreCase = true)) {
                    exchange.f()
                    responseBuilder = exchange.r(true)
                    exchange.t()
                    invokeStartEvent = false
                }
                if (responseBuilder == null) {
                    // A duplex body is written without closing its sink, unlike the plain branch
                    // below.
                    if (requestBody.isDuplex()) {
                        exchange.f()
                        val bufferedRequestBody = Okio.c(exchange
                                .c(request, true))
                        requestBody.writeTo(bufferedRequestBody)
                    } else {
                        // Write the request body if the "Expect: 100-continue" expectation was met.
                        val bufferedRequestBody = Okio.c(exchange
                                .c(request, false))
                        requestBody.writeTo(bufferedRequestBody)
                        bufferedRequestBody.close()
                    }
                } else {
                    exchange.p()
                    if (!exchange.h().r()) {
                        exchange.o()
                    }
                }
            } else {
                exchange.p()
            }
            // Skipped for duplex bodies, whose sink was left open.
            if (requestBody == null || !requestBody.isDuplex()) {
                exchange.e()
            }
            exchangeRequestDone = true
        } catch (e: IOException) {
            error = e
        }
        // A ConnectionShutdownException is always rethrown. Any other IOException is rethrown only
        // when exchange.k() returns false; otherwise it is kept for the response phase.
        if (!exchangeRequestDone) {
            if (error !is ConnectionShutdownException) {
                if (!exchange.k()) {
                    throw error!!
                }
            } else {
                throw error
            }
        }

        try {
            var response: Response
            if (responseBuilder == null) {
                responseBuilder = exchange.r(false)!!
                if (invokeStartEvent) {
                    exchange.t()
                    invokeStartEvent = false
                }
            }
            response = responseBuilder
                    .q(request)
                    .h(exchange.h().n())
                    .r(sentRequestMillis)
                    .p(System.currentTimeMillis())
                    .c()
            var code = response.q()
            // Codes 100 and 102–199 cause one fresh read, and 101 is excluded so a protocol switch
            // is returned as is. For example, a 103 followed by a 200 yields the 200.
            if (isInformational(code, exchange)) {
                responseBuilder = exchange.r(false)!!
                if (invokeStartEvent) {
                    exchange.t()
                }
                response = responseBuilder
                        .q(request)
                        .h(exchange.h().n())
                        .r(sentRequestMillis)
                        .p(System.currentTimeMillis())
                        .c()
                code = response.q()
            }

            exchange.s(response)

            val clonedResponse: Response
            if (forWebSocket && code == 101) {
                clonedResponse = i58.u(response)
            } else {
                clonedResponse = response.P()
                        .b(exchange.q(response))
                        .c()
            }

            val responseHeaderValue = clonedResponse.V().e("Connection")
            // If either header lookup gives "close" in any case, exchange.o() is called.
            if ("close".equals(responseHeaderValue, ignoreCase = true) ||
                    "close".equals(clonedResponse.header("Connection"), ignoreCase = true)) {
                exchange.o()
            }

            // For example, a 204 whose body reports Content-Length 12 throws "HTTP 204 had
            // non-zero Content-Length: 12", while a length of 0 or -1 passes.
            if ((code == 204 || code == 205) && clonedResponse.m().contentLength() > 0) {
                throw ProtocolException("HTTP $code had non-zero Content-Length: ${clonedResponse.m().contentLength()}")
            }

            return clonedResponse
        } catch (e: IOException) {
            // A request-phase error wins: the response-phase failure is attached to it as
            // suppressed.
            if (error != null) {
                error.addSuppressed(e)
                throw error
            }
            throw e
        }
    }

    private fun isInformational(code: Int, exchange: Exchange?): Boolean {
        return code == 100 || code in 102..199
    }
}
