/*
 * Wraps a Waiter in an event object whose text form names it.
 */
package unnamed

internal class WaiterEvent(@JvmField val waiter: Waiter) {

  override fun toString(): String = "WaiterEB($waiter)"
}
