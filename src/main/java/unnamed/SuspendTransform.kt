/*
 * Sealed base whose subclasses turn a T into an R inside a suspending call.
 */
package unnamed

sealed class SuspendTransform<T, R> {
    abstract suspend fun transform(value: T): R
}
