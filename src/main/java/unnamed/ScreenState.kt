/*
 * Two stateless UI states, Loading and Empty, as singleton objects.
 */
package unnamed

sealed class ScreenState : UiState() {
    object Loading : ScreenState()
    object Empty : ScreenState()
}
