package unnamed

/**
 * Takes the values a flow emits, one emit call per value.
 */
public interface FlowCollector<in T> {

    /**
     * Receives a value emitted by the flow.
     */
    public suspend fun emit(value: T)
}
