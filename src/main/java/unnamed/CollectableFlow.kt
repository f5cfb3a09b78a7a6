package unnamed

/**
 * A source of values that are handed to a [FlowCollector] when collected.
 */
public fun interface CollectableFlow<T> {
    /**
     * Being a fun interface, it can be implemented directly by a lambda.
     */
    public suspend fun collect(collector: FlowCollector<T>)
}
