/*
 * Both flags default to false and are independent, so an article may carry both, one or neither.
 */
package unnamed

/**
 * The warning badge an article carries: a dietary supplement (baa) or one with contraindications.
 */
class AttentionConsumerImageItem(private val baa: Boolean = false, private val contraindications: Boolean = false) {
    fun hasBaa(): Boolean = baa

    fun hasContraindications(): Boolean = contraindications
}
