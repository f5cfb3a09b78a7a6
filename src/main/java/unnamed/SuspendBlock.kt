/*
 * Holds a suspend function with a BlockScope receiver that maps a T to an R.
 */
package unnamed

internal class SuspendBlock<T, R> internal constructor(
    internal val block: suspend BlockScope<T, R>.(T) -> R
)
