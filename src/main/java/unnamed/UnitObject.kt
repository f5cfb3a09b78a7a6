/*
 * Singleton whose string form matches the text of Kotlin's Unit.
 */
package unnamed

object UnitObject {

    override fun toString(): String = "kotlin.Unit"
}
