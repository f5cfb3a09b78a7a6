/*
 * Instances are equal to any object of exactly this class, and all instances share one hash code.
 */
package unnamed

class ClassEqualityMarker : FeedItem {
    override fun equals(other: Any?): Boolean {
        // Comparing Class objects rejects subclasses, and comparing with null gives false.
        return ClassEqualityMarker::class.java === other?.javaClass
    }

    override fun hashCode(): Int {
        return ClassEqualityMarker::class.java.hashCode()
    }
}
