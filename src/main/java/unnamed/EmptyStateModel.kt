package unnamed

import ru.fenroria.news.lib.core.ui.widget.EmptyStateView

/**
 * What an empty-state row shows: an image, a title and a button with its action, or only that it
 * is loading.
 */
data class EmptyStateModel(
    val imageRes: Int = 0,
    val titleRes: Int = 0,
    val buttonTextRes: Int = 0,
    val buttonClickListener: EmptyStateView.ButtonClickListener? = null,
    val isLoading: Boolean = false
)
