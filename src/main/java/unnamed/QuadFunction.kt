package unnamed

/**
 * Represents a function with four arguments.
 */
public interface QuadFunction<P1, P2, P3, P4, R> : Producer<R> {
    /**
     * Applies this function to the given arguments.
     */
    public fun apply(p1: P1, p2: P2, p3: P3, p4: P4): R
}
