/*
 * Holds no payload and only reports whether it is active; toString prints Empty{Active} or
 * Empty{New}.
 */
package unnamed

internal class EmptyState(
    private val active: Boolean,
) : ActivatableState {

    override fun payload(): Payload? = null
    override fun isActive(): Boolean = active

    override fun toString(): String {
        return "Empty{" + (if (isActive()) "Active" else "New") + '}'
    }
}
