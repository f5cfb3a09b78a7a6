/*
 * A single shared instance of SingleValueBase over Any that adds no members.
 */
package unnamed

internal object EmptyValue : SingleValueBase<Any>()
