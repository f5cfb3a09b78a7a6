/*
 * Answers every feature query with the boolean fixed at construction.
 */
package unnamed

class BooleanFlag(private val flag: Boolean) : FlagProvider {
    override fun getBooleanFlag(feature: Int): Boolean = flag
}
