package unnamed

/**
 * A single request or response Cache-Control directive. Cache-Control headers describe if the data
 * can be cached, under what conditions it is considered "fresh", and other cache-specific
 * information.
 *
 * Allows building Cache-Control for a request
 */
class CacheControl2(
    /**
     * In a response, this field's name "no-cache" is misleading. It doesn't prevent us from caching
     * the response; it means we have to validate the response with the origin server before
     * returning it. We can do this with a conditional GET.
     *
     * In a request, this field's name "no-cache" is accurate. It means we should not use a cached
     * response of the origin server, and instead should re-fetch the response from the origin server.
     */
    private val _noCache: Boolean,
    private val _noStore: Boolean,
    /** -1 if unspecified. */
    private val _maxAgeSeconds: Int,
    private val _sMaxAgeSeconds: Int,
    private val _isPrivate: Boolean,
    private val _isPublic: Boolean,
    private val _mustRevalidate: Boolean,
    /** -1 if unspecified. */
    private val _maxStaleSeconds: Int,
    /** -1 if unspecified. */
    private val _minFreshSeconds: Int,
    

    /**
     * This field's name "only-if-cached" is misleading. It actually means "do not use the network".
     * It is set by a client who only wants to make a request if it can be fully satisfied by their
     * local cache.
     */
    private val _onlyIfCached: Boolean,
    private val _noTransform: Boolean,
    private val _immutable: Boolean,
    var headerValue: String?
) {
    
    val noCache: Boolean get() = _noCache

    /** See the |no-store| response directive. */
    val noStore: Boolean get() = _noStore

    /**
     * -1 if unspecified.
     */
    val maxAgeSeconds: Int get() = _maxAgeSeconds

    /**
     * The Builder has no field for this value.
     */
    val sMaxAgeSeconds: Int get() = _sMaxAgeSeconds

    val isPrivate: Boolean get() = _isPrivate

    val isPublic: Boolean get() = _isPublic

    /** See the |must-revalidate| response directive. */
    val mustRevalidate: Boolean get() = _mustRevalidate

    val maxStaleSeconds: Int get() = _maxStaleSeconds

    val minFreshSeconds: Int get() = _minFreshSeconds

    val onlyIfCached: Boolean get() = _onlyIfCached

    val noTransform: Boolean get() = _noTransform

    /** See the |immutable| response directive. */
    val immutable: Boolean get() = _immutable

    /**
     * Seconds fields default to -1, meaning unset, and flags default to false.
     */
    class Builder {
        internal var noCache: Boolean = false
        internal var noStore: Boolean = false
        internal var maxAgeSeconds: Int = -1
        internal var maxStaleSeconds: Int = -1
        internal var minFreshSeconds: Int = -1
        internal var onlyIfCached: Boolean = false
        internal var noTransform: Boolean = false
        internal var immutable: Boolean = false

        /**
         * Don't accept an unvalidated cached response.
         */
        fun noCache(): Builder = commonNoCache()

        /**
         * Don't store the server's response in any cache.
         */
        fun noStore(): Builder = commonNoStore()

        /**
         * Asks for a response from the local cache only. A request that cannot be served from
         * cache is not sent to the network.
         */
        fun onlyIfCached(): Builder = commonOnlyIfCached()

        /**
         * Truncated to whole seconds, so 1.9 s gives 1. Negative durations are rejected before the
         * Long is clamped to an Int.
         */
        fun maxStale(maxStale: Duration): Builder = apply {
            val value = maxStale.inWholeSeconds
            require(value >= 0) { "maxStale < 0: $value" }
            maxStaleSeconds = value.commonClampToInt()
        }
        
        fun build(): CacheControl2 = commonBuild()
    }

    companion object {
        @JvmField
        val FORCE_NETWORK: CacheControl2 = commonForceNetwork()

        @JvmField
        val FORCE_CACHE: CacheControl2 = commonForceCache()
        
        /**
         * Builds an instance from the Cache-Control information in the given headers.
         */
        fun parse(headers: Headers): CacheControl2 = commonParse(headers)
    }
    
    /**
     * Renders the directives through commonToString.
     */
    override fun toString(): String = commonToString()
}
