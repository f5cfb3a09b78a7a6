package unnamed

/**
 * Callbacks for render results. Insertions also carry the position where the items go.
 */
interface RenderListener {
    fun onItemsUpdated(items: ItemRef, continueActionButton: List<Item2>)
    fun onItemsInserted(items: ItemRef, continueActionButton: List<Item2>, index: Int)
    fun onOption(askSpecificMonet: YesNoTestResult, race: String)
    fun onError(error: String)
    fun onAction(winner: Photo)
}
