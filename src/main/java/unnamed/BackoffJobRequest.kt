/*
 * Work request type whose Builder checks one rule before building: backoff criteria may not be
 * combined with a device-idle constraint. The companion's create builds a request for a worker
 * class with no further builder calls.
 */
package unnamed

import androidx.work.ListenableWorker

class BackoffJobRequest(builder: Builder) :
    BaseWorkRequest(builder.id(), builder.workSpec(), builder.tags()) {

    class Builder(workerClass: Class<out ListenableWorker>) :
        BaseWorkRequest.Builder<Builder, BackoffJobRequest>(workerClass) {
        override fun buildInternal(): BackoffJobRequest {
            // require throws IllegalArgumentException with this message when both conditions hold,
            // so no request is built for that combination.
            require(!(backoffCriteriaSet() && workSpec().constraints.requiresDeviceIdle())) { "Cannot set backoff criteria on an idle mode job" }
            return BackoffJobRequest(this)
        }

        override fun thisObject(): Builder {
            return this
        }
    }

    companion object {
        @JvmStatic
        fun create(workerClass: Class<out ListenableWorker>): BackoffJobRequest {
            return Builder(workerClass).build()
        }
    }
}
