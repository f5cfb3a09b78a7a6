/*
 * Adapts a result continuation into a segment waiter: each emit passes the segment and index
 * straight on to the wrapped continuation's notifySegment.
 */
package unnamed

private class SubscriberAdapter<E>(continuation: ResultContinuation<in ReceiveResult<out E>>) : SegmentWaiter {

    @JvmField
    val downstream: ResultContinuation<ReceiveResult<out E>> = continuation as ResultContinuation<ReceiveResult<out E>>

    override fun emit(segment: CleanableSegment<*>, index: Int) {
        downstream?.notifySegment(segment, index)
    }
}
