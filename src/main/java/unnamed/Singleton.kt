/*
 * Declares an empty object with one shared instance and no state.
 */
package unnamed

object Singleton
