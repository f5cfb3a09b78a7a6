/*
 * A lifecycle holder that also exposes a back-press dispatcher.
 */
package unnamed

interface BackPressedOwner : LifecycleHolder {
    fun getOnBackPressedDispatcher(): BackPressedDispatcher
}
