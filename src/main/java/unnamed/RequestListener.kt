/*
 * Adds hooks for fine-grained stages of an image request to ImageLoadRequest.Listener's start,
 * success, error and cancel callbacks. The added stages cover fetching, responses, redirects,
 * transformations and bitmap input and output. Implementers override only the stages they need. A
 * ListenerFactory produces a listener for each request, and its default returns the shared
 * EMPTY_LISTENER.
 */
package unnamed

import android.graphics.Bitmap

/** Callbacks for the stages of an image request; every callback is a no-op by default. */
interface RequestListener : ImageLoadRequest.Listener {

    /**
     * Being a fun interface, a factory can be written as a lambda that takes the request, as
     * DEFAULT_FACTORY does.
     */
    fun interface ListenerFactory {
        fun create(request: ImageLoadRequest): RequestListener

        companion object {
            @JvmField
            val DEFAULT_FACTORY = ListenerFactory { EMPTY_LISTENER }
        }
    }

    companion object {
        /**
         * One shared instance is enough because the object holds no state.
         */
        @JvmField
        val EMPTY_LISTENER: RequestListener = object : RequestListener {}
    }

    /**
     * The four overrides of the base Listener callbacks are given empty bodies here, so
     * implementations need not define them.
     */
    override fun onError(request: ImageLoadRequest, result: LoadErrorResult) = Unit

    override fun onSuccess(request: ImageLoadRequest, result: LoadSuccessResult) = Unit

    override fun onStart(request: ImageLoadRequest) = Unit

    override fun onCancel(request: ImageLoadRequest) = Unit

    fun onFetchStart(request: ImageLoadRequest, fetcher: ImageFetcher, options: ImageLoadOptions) = Unit

    fun onResultAvailable(request: ImageLoadRequest, result: Any) = Unit

    fun onTransformationPrepared(request: ImageLoadRequest, params: ImageTransformationParams) = Unit

    fun onValueResolved(request: ImageLoadRequest, value: Any) = Unit

    fun onUpdateApplied(request: ImageLoadRequest, update: RequestUpdate) = Unit

    fun onResponseStart(request: ImageLoadRequest, response: ImageResponse, options: ImageLoadOptions) = Unit

    /**
     * Takes the same request, response and options as onResponseStart, plus the ResponseDetails.
     */
    fun onResponseEnd(request: ImageLoadRequest, response: ImageResponse, options: ImageLoadOptions, details: ResponseDetails) = Unit

    fun onRedirect(request: ImageLoadRequest, redirect: RequestUpdate) = Unit

    fun onFetchEnd(request: ImageLoadRequest, fetcher: ImageFetcher, options: ImageLoadOptions, chunk: FetchChunk) = Unit

    fun onBitmapInput(request: ImageLoadRequest, bitmap: Bitmap) = Unit

    fun onBitmapOutput(request: ImageLoadRequest, bitmap: Bitmap) = Unit

    fun onMessage(request: ImageLoadRequest, message: String) = Unit

    fun onResultHandled(request: ImageLoadRequest, result: Any) = Unit

    fun onPrepare(request: ImageLoadRequest) = Unit

}
