/*
 * Does nothing when invoked, for places that require a Callback.
 */
package unnamed

internal object EmptyAction : Callback {
    override fun invoke() {}
}
