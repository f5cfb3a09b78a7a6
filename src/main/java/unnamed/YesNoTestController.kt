/*
 * Declares the callbacks for a yes/no test: start, button clicks, checked-state changes, track
 * changes and item events.
 */
package unnamed

interface YesNoTestController {
    fun onStart()
    fun onButtonClicked()
    fun onStateChanged(position: Int, checked: Boolean)
    fun onTrackChanged(item: YesNoTestItem2)
    fun onItemRemoved(item: RenderListener)
    fun onItemSelected(item: RenderListener)
}
