/*
 * Declares a singleton with no members and no state.
 */
package unnamed

object DefaultInstanceHolder
