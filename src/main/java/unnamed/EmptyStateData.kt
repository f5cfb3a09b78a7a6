package unnamed

import ru.fenroria.news.lib.core.ui.widget.EmptyStateView

/**
 * What a list's empty-state row shows: progress, or a text with an optional image and button.
 */
class EmptyStateData(
    val textRes: Int = 0,
    val imageRes: Int = 0,
    val buttonTextRes: Int = 0,
    val buttonClickListener: EmptyStateView.ButtonClickListener? = null,
    val isLoading: Boolean = false
)
