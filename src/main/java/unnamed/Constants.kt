/*
 * Declares an empty Constants singleton object with no members.
 */
package unnamed

object Constants
