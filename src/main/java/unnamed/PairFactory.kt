package unnamed

/**
 * Creates a pair from two values.
 */
object PairFactory {
    /**
     * JvmStatic lets Java callers use PairFactory.create without going through INSTANCE.
     */
    @JvmStatic
    fun <A, B> create(first: A, second: B): ValuePair<A, B> = ValuePair(first, second)
}
