package unnamed

public object ManagedFlowKt {

    /**
     * Returns a new [MutableValueState] initialized with the specified [value].
     */
    @JvmStatic
    public fun <T> stateOf(value: T): MutableValueState<T> {
        // A null value is stored as the NULL marker, so the state never holds a raw null.
        return MutableValueStateImpl<T>(value ?: NULL)
    }

    /**
     * Each marker is created once in this object and exposed through none and pending, so every
     * caller gets the same instance.
     */
    private val NONE = MarkerSymbol("NONE")
    private val PENDING = MarkerSymbol("PENDING")

    /**
     * The shared NONE marker.
     */
    @JvmStatic
    public val none: MarkerSymbol get() = NONE

    /**
     * The shared PENDING marker.
     */
    @JvmStatic
    public val pending: MarkerSymbol get() = PENDING

    /**
     * Returns this state unchanged when [capacity] is 0, 1 or -2 and [onBufferOverflow] is DROP_OLDEST;
     * otherwise buffers it.
     */
    @JvmStatic
    public fun <T> ValueState<out T>.buffer(
        context: CoroutineScopeContext,
        capacity: Int,
        onBufferOverflow: BufferOverflowPolicy
    ): CollectableFlow<T> {
        // Any other capacity, or any other overflow policy, goes through applyBuffer.
        if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflowPolicy.DROP_OLDEST) {
            @Suppress("UNCHECKED_CAST")
            return this as CollectableFlow<T>
        }
        return applyBuffer(this, context, capacity, onBufferOverflow)
    }
}
