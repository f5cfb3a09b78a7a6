/*
 * Hosts register or remove listeners notified when a drag starts, ends or is cancelled.
 */
package unnamed

interface DragHost {
    fun setDragListener(listener: DragListener)

    fun removeDragListener(listener: DragListener)
    interface DragListener {
        fun onDragStart()
        fun onDragEnd()
        fun onDragCancel()
    }
}
