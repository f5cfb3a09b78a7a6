/*
 * Single-method TypeContainer that supplies a Class and can be written as a lambda.
 */
package unnamed

fun interface ClassProvider : TypeContainer {
    fun `class`(): Class<*>
}
