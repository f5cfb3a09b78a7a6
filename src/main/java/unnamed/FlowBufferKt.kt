/*
 * Puts a buffer of the given size and overflow policy between a flow's producer and its collector.
 * A fusable flow merges these settings into itself, and any other flow is wrapped in a
 * channel-based operator.
 */
package unnamed

fun <T> buffer(flow: CollectableFlow<T>, bufferSize: Int = Channel.BUFFERED, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): CollectableFlow<T> {
    require(bufferSize >= 0 || bufferSize == Channel.BUFFERED || bufferSize == Channel.CONFLATED) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $bufferSize"
    }
    require(bufferSize != Channel.CONFLATED || onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
    }
    // conflate is implemented directly as BUFFER with DROP_OLDEST
    var size = bufferSize
    var overflow = onBufferOverflow
    // The second require guarantees the caller's policy was SUSPEND, so overriding it with
    // DROP_OLDEST and size 0 loses no caller setting.
    if (size == Channel.CONFLATED) {
        overflow = BufferOverflow.DROP_OLDEST
        size = 0
    }
    return when (flow) {
        is FusableFlow<T> -> flow.fuse(bufferSize = size, onBufferOverflow = overflow)
        else -> ChannelFlowOperator(flow, bufferSize = size, onBufferOverflow = overflow)
    }
}
