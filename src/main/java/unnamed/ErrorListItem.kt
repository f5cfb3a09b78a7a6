package unnamed

/**
 * The one row of a list that failed to load or is loading.
 */
data class ErrorListItem(val model: EmptyStateModel)
