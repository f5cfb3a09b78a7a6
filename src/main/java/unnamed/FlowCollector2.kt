/*
 * Accepts suspending blocks that produce R, tied either to an OffersContract or to values of Q
 * from a ValueSource.
 */
package unnamed

interface FlowCollector2<R> {
    fun collectState(
        offers: OffersContract,
        block: suspend () -> R
    )

    fun <Q> collectWith(
        other: ValueSource<out Q>,
        block: suspend (Q) -> R
    )
}
