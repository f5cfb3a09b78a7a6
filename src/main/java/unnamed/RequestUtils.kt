/*
 * Turns a GET or POST that carries a target override into a GET aimed at that override, with the
 * override cleared.
 */
package unnamed

object RequestUtils {
    @JvmStatic
    fun normalize(request: HttpRequest): HttpRequest {
        return stripBody(request)
    }

    private fun stripBody(request: HttpRequest): HttpRequest {
        val body = request.targetOverride()
        // Method names are compared case-sensitively; a null override or any other method returns
        // the request unchanged.
        return if (body != null && (request.method() == "GET" || request.method() == "POST")) {
            request.newBuilder().get().target(body).targetOverride(null).build()
        } else request
    }
}
