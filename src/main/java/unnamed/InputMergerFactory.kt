/*
 * Creates an InputMerger by class name through its no-argument constructor; any failure is logged
 * and yields null.
 */
package unnamed

private val TAG: String = Logger.tagWithPrefix("InputMerger")

internal fun createInputMerger(className: String): InputMerger? =
    try {
        val clazz = Class.forName(className)
        clazz.getDeclaredConstructor().newInstance() as InputMerger
    } catch (exception: Exception) {
        Logger.get().error(TAG, "Trouble instantiating $className", exception)
        null
    }
