/*
 * Feeds a list or grid widget two kinds of cells: image entries from items come first, then the
 * visible entries of addingItems, so getItem, getCount and getItemViewType all split positions at
 * items.size. getView asks getItemViewType for the kind, then binds a new or recycled view and
 * wires remove, drag and progress hooks on image cells. Every data change goes through
 * dataChangeListener, whose default hooks call notifyDataSetChanged. Set styles before views are
 * first built, since they are applied only to new views.
 */
package ru.fenroria.news.lib.support.presentation.widget.gallery

import android.content.Context
import android.os.RecoverySystem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import java.util.Collections
import unnamed.ImageSource

/**
 * Serves as the remove-button listener of every image cell and the callback of every registered
 * adding entry, routing both into removeItem and onSelectionChanged.
 */
@Suppress("unused")
class GalleryAdapter(private val context: Context, private val dragEnabled: Boolean) : BaseAdapter(), LinearGalleryItemView.OnRemoveButtonClickListener, GalleryItem.GalleryItemCallback {
    private val items: MutableList<ImageSource>
    /**
     * Holds every registered adding entry, hidden ones too; only entries with isVisible set take
     * positions.
     */
    private val addingItems: MutableList<GalleryItem>
    private var dataChangeListener: DataChangeListener
    private var itemStyle = 0
    private var addingStyle = 0
    private var dragListener: View.OnDragListener? = null

    /**
     * Keyed by item path; a key's presence alone decides whether a cell shows its progress bar,
     * and the value is what onProgress receives.
     */
    private val progressMap: MutableMap<String?, Int>
    private val progressViews: MutableMap<String?, RecoverySystem.ProgressListener>

    private var longClickListener: View.OnLongClickListener? = null

    init {
        items = ArrayList()
        addingItems = ArrayList()
        dataChangeListener = DataChangeListener()
        progressMap = HashMap()
        progressViews = HashMap()
    }

    /**
     * Casting convertView relies on the framework recycling a view only into a position of the
     * same view type, which getItemViewType and getViewTypeCount provide.
     */
    private fun createAddingView(position: Int, convertView: View?): View {
        val view: LinearGalleryAddingItemView
        if (convertView == null) {
            val addingItemView = LinearGalleryAddingItemView(context)
            addingItemView.setStyle(context, addingStyle)
            view = addingItemView
        } else {
            view = convertView as LinearGalleryAddingItemView
        }

        // Adding positions resolve to entries of addingItems, so the result is cast back to
        // GalleryItem to reach its label and listener.
        val item = getItem(position) as GalleryItem
        view.setGalleryItem(item)
        view.setOnAddClickListener(item.getListener())

        // The marked text is shown while fewer items of this type than required have been added
        if (countItemsOfType(item.getItemType()) < item.getCount()) {
            // For example, a GalleryAddingItem with count 2 while one image of type 0 is listed
            // gives 1 < 2, so the button shows its message followed by " *".
            view.setButtonText(item.getMarkedButtonMessage())
        } else {
            view.setButtonText(item.getButtonMessage())
        }
        return view
    }

    /**
     * Only visible entries advance the index: with visibility [false, true, true], position 1
     * returns the third entry. Returns null when too few are visible.
     */
    private fun getAddingItem(position: Int): ImageSource? {
        var index = 0
        for (item in addingItems) {
            if (item.isVisible) {
                if (index == position) {
                    return item
                } else {
                    index++
                }
            }
        }
        return null
    }

    private fun createItemView(position: Int, convertView: View?): View {
        val view: LinearGalleryItemView
        if (convertView == null) {
            val itemView = LinearGalleryItemView(context)
            itemView.setStyle(context, itemStyle)
            view = itemView
        } else {
            view = convertView as LinearGalleryItemView
        }
        // Indexes items directly, so this is valid only for positions below items.size.
        view.setGalleryItem(items[position])
        view.setOnRemoveButtonClickListener(this)

        // If the drag or long-click setters were never called, null is passed here.
        if (dragEnabled) {
            view.setOnLongClickListener(longClickListener)
            view.setOnDragListener(dragListener)
        }

        val path = items[position].path
        if (progressMap.containsKey(path)) {
            view.setProgressVisible(true)
            progressViews[path] = view
            view.onProgress(progressMap[path] ?: 0)
        } else {
            // Hiding is needed because a recycled cell may still show the bar from the path it was
            // last bound to.
            view.setProgressVisible(false)
        }
        return view
    }

    /**
     * isLocked is ignored; any selection change refreshes the whole list.
     */
    override fun onSelectionChanged(isLocked: Boolean) {
        dataChangeListener.onDataSetChanged(this)
    }

    override fun onRemoveButtonClick(item: ImageSource?) {
        removeItem(item)
    }

    fun addAddingItem(addingItem: GalleryItem) {
        addingItems.add(addingItem)
        addingItem.setCallback(this)
    }

    fun addItem(item: ImageSource) {
        items.add(item)
        dataChangeListener.onItemAdded(this, item)
    }

    /**
     * Callbacks are detached before the adding entries are dropped, so they stop calling into this
     * adapter.
     */
    fun clear() {
        items.clear()
        progressMap.clear()
        progressViews.clear()
        for (item in addingItems) {
            item.setCallback(null)
        }
        addingItems.clear()
        dataChangeListener.onCleared(this)
    }

    override fun getCount(): Int {
        // For example, 3 images plus adding entries [visible, hidden] give 4.
        return items.size + getAddingCount()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Items of type -1 are adding items
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null result, for a position past the visible adding entries, counts as an image cell.
        return if (item != null && item.type == -1)
            TYPE_ADDING_VIEW
        else
            TYPE_ITEM_VIEW
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewType = getItemViewType(position)
        return when (viewType) {
            TYPE_ADDING_VIEW -> createAddingView(position, convertView)
            TYPE_ITEM_VIEW -> createItemView(position, convertView)
            else -> throw IllegalArgumentException("Unknown type of view")
        }
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItem(position: Int): ImageSource? {
        return if (position >= items.size)
            // For example, with 3 images, position 4 maps to visible adding index 1.
            getAddingItem(position - items.size)
        else
            items[position]
    }

    fun getDataCount(): Int {
        return items.size
    }

    fun countItemsOfType(type: Int): Int {
        var count = 0
        for (item in items) {
            if (item.type == type) {
                count++
            }
        }
        return count
    }

    fun getAddingCount(): Int {
        var count = 0
        for (item in addingItems) {
            if (item.isVisible) {
                count++
            }
        }
        return count
    }

    fun indexOfItem(item: ImageSource): Int {
        return items.indexOf(item)
    }

    // Within the same row the item is shifted, across rows it is swapped
    fun moveItem(position: Int, item: ImageSource, columnWidth: Int) {
        // An out-of-range position or an item not in the list changes nothing and sends no
        // notification.
        if (position > -1 && position < items.size && items.contains(item)) {
            val currentPosition = items.indexOf(item)
            // Rows are index / columnWidth: with columnWidth 3, moving from 1 to 2 (both row 0)
            // shifts, while moving from 1 to 4 (rows 0 and 1) swaps. A columnWidth of 0 throws
            // ArithmeticException.
            if ((position / columnWidth - currentPosition / columnWidth) == 0) {
                items.remove(item)
                // Removing first shortens the list, so inserting at position lands the item
                // exactly there: [A, B, C] moving A to 2 gives [B, C, A].
                items.add(position, item)
            } else {
                Collections.swap(items, position, currentPosition)
            }
            dataChangeListener.onItemMoved(this)
        }
    }

    fun removeItem(item: ImageSource?) {
        // Null is ignored, but an item not in the list still fires onItemRemoved.
        if (item == null) return
        items.remove(item)
        dataChangeListener.onItemRemoved(this, item)
    }

    fun setAddingStyle(addingStyle: Int) {
        this.addingStyle = addingStyle
    }

    /**
     * The entries are copied, so later changes to the caller's list do not appear here. All
     * progress state is dropped.
     */
    fun setItems(items: List<ImageSource>) {
        this.items.clear()
        this.items.addAll(items)
        progressMap.clear()
        progressViews.clear()
        dataChangeListener.onItemsReplaced(this)
    }

    fun setDataChangeListener(dataChangeListener: DataChangeListener) {
        this.dataChangeListener = dataChangeListener
    }

    fun setItemStyle(itemStyle: Int) {
        this.itemStyle = itemStyle
    }

    fun setDragListener(dragListener: View.OnDragListener) {
        this.dragListener = dragListener
    }

    fun setLongClickListener(longClickListener: View.OnLongClickListener) {
        this.longClickListener = longClickListener
    }

    fun removeProgress(item: ImageSource) {
        if (progressMap.containsKey(item.path)) {
            progressMap.remove(item.path)
            progressViews.remove(item.path)
            dataChangeListener.onProgressRemoved(this, item)
        }
    }

    /**
     * Each hook defaults to notifyDataSetChanged. onDataSetChanged is not open, so it always
     * refreshes fully.
     */
    open class DataChangeListener {
        open fun onItemAdded(adapter: GalleryAdapter, item: ImageSource) {
            adapter.notifyDataSetChanged()
        }

        fun onDataSetChanged(adapter: GalleryAdapter) {
            adapter.notifyDataSetChanged()
        }

        open fun onCleared(adapter: GalleryAdapter) {
            adapter.notifyDataSetChanged()
        }

        open fun onItemMoved(adapter: GalleryAdapter) {
            adapter.notifyDataSetChanged()
        }

        open fun onItemRemoved(adapter: GalleryAdapter, item: ImageSource) {
            adapter.notifyDataSetChanged()
        }

        open fun onItemsReplaced(adapter: GalleryAdapter) {
            adapter.notifyDataSetChanged()
        }

        open fun onProgressRemoved(adapter: GalleryAdapter, item: ImageSource) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * BaseAdapter needs view types from 0 to getViewTypeCount minus 1, so these must stay 0
         * and 1.
         */
        private const val TYPE_ADDING_VIEW = 0
        private const val TYPE_ITEM_VIEW = 1
    }
}
