/*
 * Wraps one ActivatableState, exposed to Java as a plain field through @JvmField.
 */
package unnamed

internal class ActivatableStateHolder(
    @JvmField val delegate: ActivatableState
)
