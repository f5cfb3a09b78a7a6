/*
 * Declares the contract for a source of connection attempts. It exposes a queue of ConnectPlan
 * values, a current plan whose getter may throw IOException, and cancellation and readiness
 * checks. ConnectResult pairs a plan with an optional follow-up plan or failure.
 */
package unnamed

import java.io.IOException

public interface ConnectionSource {
    public val session: Cache
    @get:Throws(IOException::class)
    public val plan: ConnectPlan
    public val plans: ArrayQueue<ConnectPlan>
    public fun isCanceled(): Boolean
    public fun hasNext(request: HttpRequest? = null): Boolean
    public fun tryConnect(requestBody: RequestBody): Boolean

    public interface ConnectPlan {
        public val request: HttpRequest
        public val next: ConnectPlan?
        public val lastResult: ConnectResult
        public val result: ConnectResult

        public fun cancel()
        public fun isReady(): Boolean
    }

    public data class ConnectResult(
        public val plan: ConnectPlan,
        public val nextPlan: ConnectPlan? = null,
        public val throwable: Throwable? = null,
    ) {
        /**
         * Success requires both nextPlan and throwable to be null, so ConnectResult(plan, nextPlan
         * = other) is not a success even without an error.
         */
        public fun isSuccess(): Boolean {
            return nextPlan == null && throwable == null
        }
    }
}
