package unnamed

/**
 * A flow that can merge an execution context, a channel capacity and an overflow policy into
 * itself.
 */
interface FusableFlow<T> : ValueFlow<T> {

    /**
     * Fuses this flow with the given [context], channel [capacity] and [onBufferOverflow] policy.
     */
    public fun fuse(
        context: ExecutionContext = EmptyExecutionContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflowPolicy = BufferOverflowPolicy.SUSPEND
    ): ValueFlow<T>
}
