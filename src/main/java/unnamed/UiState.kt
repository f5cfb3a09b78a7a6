/*
 * Two singleton UI states; toString and hashCode both come from the simple class name.
 */
package unnamed

sealed class UiState {
    object Loading : UiState()
    object Content : UiState()

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }
}
