/*
 * Adapts an HttpClientCall to the HttpCall interface by passing every member straight through to
 * the delegate; execute maps to the delegate's executeCall.
 */
package unnamed

import java.io.IOException

class ForwardingHttpCall(private val delegate: HttpClientCall) :
    HttpCall {
    override val events: AsyncResult<HttpCall.Response>
        get() =
            delegate.events


    override fun accepts(url: RequestUrl): Boolean {
        return delegate.accepts(url)
    }

    override fun isAllowed(entry: HttpRequest?): Boolean =
        delegate.isAllowed(entry)


    override fun getConnection(): CallConnection {
        return delegate.getConnection()
    }

    /**
     * Any IOException from executeCall reaches the caller unchanged.
     */
    @Throws(IOException::class)
    override fun execute(): HttpCall.Response {
        return delegate.executeCall()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled()
    }
}
