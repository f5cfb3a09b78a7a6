/*
 * A Throwable callback that discards whatever it receives, including null.
 */
package unnamed

object IgnoreErrorAction : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {}
}
