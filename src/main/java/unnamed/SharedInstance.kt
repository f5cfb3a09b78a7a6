/*
 * Stateless singleton declaring no members.
 */
package unnamed

object SharedInstance
