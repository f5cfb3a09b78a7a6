/*
 * Shows a list of image sources in an inflated GridView that is fed by a GalleryAdapter, and
 * reports adds, removes and reorders to one OnItemsChangeListener. The adapter's
 * DataChangeListener callbacks pass through AdapterListener, which keeps the selected-path
 * bookkeeping up to date before forwarding to the listener. Drag reordering is handled by
 * DragController, which is attached only if drag is enabled when the adapter is built, that is,
 * while no paths are selected. During a drag, cells swap their items on screen while the adapter
 * moves the data. The full new order is reported once the drop is accepted.
 */
package ru.fenroria.news.lib.support.presentation.widget

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.widget.gallery.GalleryAdapter
import ru.fenroria.news.lib.support.presentation.widget.gallery.GalleryItem
import ru.fenroria.news.lib.support.presentation.widget.gallery.GridCell
import unnamed.BaseGalleryItem
import unnamed.ImageSource

class LinearGalleryView : LinearLayout {

    private lateinit var gridView: GridView
    private lateinit var adapter: GalleryAdapter
    private lateinit var dragController: DragController
    /**
     * Raised and lowered together with selectedPaths by addSelectedPath and removeSelectedPath,
     * reset to 0 on clear, and also lowered by onProgressRemoved without touching the paths; any
     * value above 0 turns drag off.
     */
    private var selectedCount: Int = 0
    private var changeListener: OnItemsChangeListener? = null
    /**
     * Duplicate paths are never stored, so the count rises only once per path.
     */
    private val selectedPaths: MutableList<String> = ArrayList()

    val isDragEnabled: Boolean
        get() = !hasSelectedItems

    /**
     * Builds a fresh list of the first itemCount adapter entries in adapter order; each of those
     * entries must be non-null, or the !! throws.
     */
    val items: List<ImageSource>
        get() {
            val sources = ArrayList<ImageSource>()
            for (i in 0 until itemCount) {
                val item = adapter.getItem(i)
                sources.add(item!!)
            }

            return sources
        }

    val itemCount: Int
        get() = adapter.getDataCount()

    val hasSelectedItems: Boolean
        get() = selectedCount > 0

    /**
     * init runs before the attributes are read because applyStyleAttributes writes to the lateinit
     * adapter and gridView, which would throw if they were still unset.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init()
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.LinearGalleryView)
        applyStyleAttributes(styleable)
    }

    /**
     * Each attribute is applied only if the layout sets it, so unset ones keep the adapter and
     * grid defaults; one spacing value drives both grid axes.
     */
    private fun applyStyleAttributes(styleable: TypedArray) {

        if (styleable.hasValue(R.styleable.LinearGalleryView_lg_itemStyle)) {
            val itemRes = styleable.getResourceId(R.styleable.LinearGalleryView_lg_itemStyle, 0)
            adapter.setItemStyle(itemRes)
        }

        if (styleable.hasValue(R.styleable.LinearGalleryView_lg_newItemStyle)) {
            val itemRes = styleable.getResourceId(R.styleable.LinearGalleryView_lg_newItemStyle, 0)
            adapter.setAddingStyle(itemRes)
        }

        if (styleable.hasValue(R.styleable.LinearGalleryView_lg_itemWidth)) {
            val itemWidth = styleable.getDimensionPixelSize(R.styleable.LinearGalleryView_lg_itemWidth, 0)
            gridView.columnWidth = itemWidth
        }

        if (styleable.hasValue(R.styleable.LinearGalleryView_lg_itemSpacing)) {
            val itemSpacing = styleable.getDimensionPixelSize(R.styleable.LinearGalleryView_lg_itemSpacing, 0)
            gridView.verticalSpacing = itemSpacing
            gridView.horizontalSpacing = itemSpacing
        }

        // Recycled here, so the TypedArray must not be used after this call.
        styleable.recycle()
    }

    private fun notifyItemAdded(item: ImageSource) {
        if (changeListener != null) {
            changeListener!!.onItemAdded(item)
        }
    }

    /**
     * While a drag move is pending, both drag positions are above -1 and the report is skipped;
     * ACTION_DROP resets them to -1, so the call made on ACTION_DRAG_ENDED gets through.
     */
    private fun notifyItemsChanged() {
        // A drag in progress reports the new order itself once it ends
        val isDropReady = isDragEnabled && dragController.isDropReady
        if (!isDropReady && changeListener != null) {
            changeListener!!.onItemsChanged(items)
        }
    }

    /**
     * A null item means the whole list was cleared, so no single path is removed before
     * forwarding.
     */
    private fun notifyItemRemoved(item: ImageSource?) {
        if (item != null) {
            removeSelectedPath(item.path)
        }

        if (changeListener != null) {
            changeListener!!.onItemRemoved(item)
        }
    }

    /**
     * Drag enablement is read once here; the adapter and controller keep it even if selection
     * changes later.
     */
    private fun initAdapter() {
        adapter = GalleryAdapter(context, isDragEnabled)
        adapter.setDataChangeListener(AdapterListener())
        initDragController()
    }

    private fun initDragController() {
        if (isDragEnabled) {
            dragController = DragController()
            adapter.setLongClickListener(dragController)
            adapter.setDragListener(dragController)
        }
    }

    private fun inflateGridView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_linear_gallery, this, true)
        gridView = findViewById(R.id.grid)
        gridView.adapter = adapter
    }

    fun updateItem(itemToReplace: ImageSource) {
        adapter.removeProgress(itemToReplace)
    }

    /**
     * Removing a path that is not stored changes nothing, so the count cannot fall below the
     * number of tracked paths through this method.
     */
    fun removeSelectedPath(path: String?) {
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path)
            selectedCount--
        }
    }

    fun setAddingItem(newItem: GalleryItem) {
        adapter.addAddingItem(newItem)
    }

    fun addItem(item: ImageSource) {
        adapter.addItem(item)
    }

    /**
     * The argument is passed unchanged to the adapter's type count.
     */
    fun getItemCountByType(imagesTypeCount: Int): Int {
        return adapter.countItemsOfType(imagesTypeCount)
    }

    /**
     * The adapter must exist before inflation, because inflateGridView hands it to the grid.
     */
    fun init() {
        initAdapter()
        inflateGridView()
    }

    fun setItems(data: List<ImageSource>) {
        adapter.setItems(data)
    }

    fun setOnGalleryItemsChangeListener(listener: OnItemsChangeListener) {
        changeListener = listener
    }

    /**
     * Shows a photo that could not be loaded with its error overlay; tapping it deselects it.
     */
    fun markFailed(item: ImageSource) {
        (item as? BaseGalleryItem)?.isSelected = true
        adapter.notifyDataSetChanged()
    }

    fun addSelectedPath(path: String) {
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path)
            selectedCount++
        }
    }

    fun clearItems() {
        adapter.clear()
    }

    fun removeItem(itemToDelete: ImageSource) {
        adapter.removeItem(itemToDelete)
    }

    /**
     * onItemRemoved receives null after a clear, and a real item after a single removal.
     */
    interface OnItemsChangeListener {
        fun onItemsChanged(items: List<ImageSource>)
        fun onItemRemoved(removedItem: ImageSource?)
        fun onItemAdded(item: ImageSource)
    }

    /**
     * Each callback, except onItemMoved, runs the base handler first and then updates this view's
     * state or notifies the listener.
     */
    private inner class AdapterListener : GalleryAdapter.DataChangeListener() {

        /**
         * Only the count is lowered here; selectedPaths keeps its entries.
         */
        override fun onProgressRemoved(adapter: GalleryAdapter, itemToDelete: ImageSource) {
            super.onProgressRemoved(adapter, itemToDelete)
            selectedCount--
        }

        override fun onCleared(adapter: GalleryAdapter) {
            super.onCleared(adapter)
            selectedPaths.clear()
            selectedCount = 0
            notifyItemRemoved(null)
        }

        override fun onItemAdded(adapter: GalleryAdapter, item: ImageSource) {
            super.onItemAdded(adapter, item)
            notifyItemAdded(item)
        }

        override fun onItemRemoved(adapter: GalleryAdapter, item: ImageSource) {
            super.onItemRemoved(adapter, item)
            notifyItemRemoved(item)
        }

        /**
         * Fired by adapter.moveItem during a drag; notifyItemsChanged holds the report back until
         * the drop.
         */
        override fun onItemMoved(adapter: GalleryAdapter) {
            notifyItemsChanged()
        }
    }

    /**
     * Drives drag reordering: a long click starts the drag, ENTERED moves the item to the hovered
     * cell, EXITED undoes that move, DROP clears the positions and ENDED publishes the order.
     */
    private inner class DragController : View.OnLongClickListener, View.OnDragListener {

        /**
         * Set by startDrag; onDrag ignores every event until it is non-null.
         */
        private var sourceCell: GridCell? = null
        private var fromPosition = -1
        private var toPosition = -1

        private var dragItem: ImageSource? = null
        private var targetItem: ImageSource? = null

        private var dragging = false

        /**
         * Both positions must have been resolved on ACTION_DRAG_ENTERED; ACTION_DROP sets them
         * back to -1.
         */
        val isDropReady: Boolean
            get() = fromPosition > -1 && toPosition > -1

        /**
         * Works on grid child indexes; calling it again with the arguments swapped undoes a prior
         * call, in either branch.
         */
        private fun swapCells(first: Int, last: Int) {
            val firstGridCell = gridView.getChildAt(first) as GridCell
            val secondGridCell = gridView.getChildAt(last) as GridCell
            val numColumns = gridView.numColumns
            // Same row when integer division gives equal rows; with 3 columns, first 0 and last 2
            // rotate items so cell0 gets cell1's item, cell1 gets cell2's, and cell2 gets the old
            // cell0 item.
            if (first / numColumns - last / numColumns == 0) {
                // Same row: shift the items in between by one cell
                val buff = firstGridCell.galleryItem
                val sign = if (last - first > 0) 1 else -1
                var i = first
                while (i != last) {
                    val cell = gridView.getChildAt(i) as GridCell
                    val nextCell = gridView.getChildAt(i + sign) as GridCell
                    cell.setGalleryItem(nextCell.galleryItem)
                    i += sign
                }
                secondGridCell.setGalleryItem(buff)
            } else {
                // Cells in different rows just trade items.
                val buff = firstGridCell.galleryItem
                firstGridCell.setGalleryItem(secondGridCell.galleryItem)
                secondGridCell.setGalleryItem(buff)
            }
        }

        /**
         * Returning canDrag consumes the long click only when a drag really starts.
         */
        override fun onLongClick(v: View): Boolean {
            val cell = v as GridCell
            val canDrag = isDragEnabled && cell.isDraggable
            if (canDrag) {
                startDrag(cell)
            }
            return canDrag
        }

        /**
         * The clip is plain text so that the MIME check in ACTION_DRAG_STARTED accepts it.
         */
        private fun startDrag(cell: GridCell) {
            val emptyString = ""
            val data = ClipData.newPlainText(emptyString, emptyString)
            val builder = CellShadowBuilder(cell)
            cell.startDragAndDrop(data, builder, null, 0)
            sourceCell = cell
            dragging = true
        }

        override fun onDrag(v: View, event: DragEvent): Boolean {
            // Returning false means this view takes no more events for a drag it did not start.
            val source = sourceCell ?: return false
            when (event.action) {
                DragEvent.ACTION_DRAG_EXITED -> if (v != source) {
                    val targetCell = v as GridCell
                    val isDropTarget = targetCell.isDropTarget
                    if (isDropTarget && dragItem != null && isDropReady) {
                        swapCells(toPosition, fromPosition)
                        source.onDragExit(targetCell)
                        adapter.moveItem(fromPosition, dragItem!!, gridView.numColumns)
                    }
                }

                // Clears the item and position state so that isDropReady is false, which lets the
                // ENDED report go through.
                DragEvent.ACTION_DROP -> {
                    dragItem = null
                    targetItem = dragItem
                    toPosition = -1
                    fromPosition = toPosition
                }

                DragEvent.ACTION_DRAG_LOCATION -> {}

                // Each cell gets ACTION_DRAG_ENDED and resets itself, but only the first with
                // dragging still true and an accepted drop refreshes and reports, since it clears
                // the flag.
                DragEvent.ACTION_DRAG_ENDED -> {
                    val cell = v as GridCell
                    cell.onDragEnd()
                    if (dragging && event.result) {
                        dragging = false

                        adapter.notifyDataSetChanged()
                        notifyItemsChanged()
                    }
                    return true
                }

                // Moves the dragged item to the hovered cell's slot on screen and in the adapter;
                // EXITED reverses this with the positions swapped.
                DragEvent.ACTION_DRAG_ENTERED -> if (v != source) {
                    val targetCell = v as GridCell
                    val isDropTarget = targetCell.isDropTarget
                    if (isDropTarget) {
                        val item = source.galleryItem ?: return false

                        dragItem = item
                        targetItem = targetCell.galleryItem

                        // Positions come from the adapter's data, not from grid child indexes.
                        fromPosition = adapter.indexOfItem(dragItem!!)
                        toPosition = adapter.indexOfItem(targetItem!!)

                        if (isDropReady) {
                            swapCells(fromPosition, toPosition)
                            source.onDragEnter(targetCell)
                            adapter.moveItem(toPosition, dragItem!!, gridView.numColumns)
                        }
                    }
                }

                // Accepting the drag here is what makes the grid cells receive the later drag
                // events; only the source cell shows its drag-start state.
                DragEvent.ACTION_DRAG_STARTED -> {
                    val targetText = event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    if (targetText) {
                        if (v == source) {
                            source.onDragStart()
                        }
                        return true
                    }
                    return false
                }
                else -> return false
            }
            return true
        }

    }

    /**
     * Makes a drag shadow the size of the cell's image view, drawn from a centre crop of its
     * bitmap.
     */
    private class CellShadowBuilder constructor(v: View) : View.DragShadowBuilder(v) {

        private val shadowDrawable: Drawable
        private val shadowWidth: Int
        private val shadowHeight: Int

        init {
            val image = v.findViewById(R.id.image) as ImageView
            shadowWidth = image.width
            shadowHeight = image.height
            shadowDrawable = createShadowDrawable(image)
        }

        // Crops the centre of the image to the aspect ratio of the shadow
        private fun createShadowDrawable(view: ImageView): BitmapDrawable {
            val drawable = view.drawable as BitmapDrawable
            val bitmap = drawable.bitmap
            // Portrait or square bitmaps are cropped in height, landscape ones in width, so the
            // crop matches the view's aspect ratio.
            val largeDivider = bitmap.width <= bitmap.height

            val scaleWidth: Float
            val scaleHeight: Float

            if (largeDivider) {
                // A 100x200 bitmap with a 50x50 view gives scaleHeight 100*50/(50*200) = 0.5, a
                // 100x100 crop.
                scaleHeight = bitmap.width.toFloat() * shadowHeight * 1.0f / (shadowWidth * bitmap.height)
                scaleWidth = 1.0f
            } else {
                scaleWidth = shadowWidth.toFloat() * bitmap.height * 1.0f / (bitmap.width * shadowHeight)
                scaleHeight = 1.0f
            }

            val shadowWidth = (bitmap.width * scaleWidth).toInt()
            val shadowHeight = (bitmap.height * scaleHeight).toInt()

            // Centres the crop on the cut axis: for the 100x200 example, y = (200-100)/2 = 50 and
            // x = 0.
            val x = if (scaleWidth == 1.0f) 0 else (bitmap.width - shadowWidth) / 2
            val y = if (scaleHeight == 1.0f) 0 else (bitmap.height - shadowHeight) / 2

            val shadow = Bitmap.createBitmap(bitmap, x, y, shadowWidth, shadowHeight)
            return BitmapDrawable(view.context.resources, shadow)
        }

        override fun onDrawShadow(canvas: Canvas) {
            shadowDrawable.draw(canvas)
        }

        /**
         * Bounds use the view size, so the cropped bitmap is scaled to it, and the touch point
         * sits at the shadow's centre.
         */
        override fun onProvideShadowMetrics(size: Point, touch: Point) {
            shadowDrawable.setBounds(0, 0, shadowWidth, shadowHeight)
            size.set(shadowWidth, shadowHeight)
            touch.set(shadowWidth / 2, shadowHeight / 2)
        }
    }
}
