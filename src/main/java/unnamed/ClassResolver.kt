/*
 * Returns the InputMerger that findClass finds for a name, or falls back to the factory when
 * findClass yields null.
 */
package unnamed

abstract class ClassResolver {
    abstract fun findClass(className: String): InputMerger?

    fun resolveClass(className: String): InputMerger {
        return findClass(className) ?: InputMergerFactory.createInputMerger(className)
    }
}
