/*
 * Provides a square base cell for the gallery grid. It holds the bound ImageSource and declares
 * the drag-and-drop and selection hooks that subclasses fill in. onMeasure reduces width and
 * height to one exact size. When the parent imposes no constraint on either side, it falls back to
 * the gallery_item_size dimension.
 */
package ru.fenroria.news.lib.support.presentation.widget.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import ru.fenroria.news.lib.support.R
import unnamed.ImageSource

abstract class GridCell @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    protected var gridGalleryItem: ImageSource? = null

    protected var preferredSize: Int


    init {
        preferredSize = resources.getDimensionPixelSize(R.dimen.gallery_item_size)
    }

    val galleryItem: ImageSource?
        get() = gridGalleryItem

    open fun setGalleryItem(galleryItem: ImageSource?) {
        gridGalleryItem = galleryItem
    }

    abstract val isDraggable: Boolean

    abstract val isDropTarget: Boolean

    abstract fun onDragStart()

    abstract fun onDragEnd()

    abstract fun onDragEnter(target: GridCell)

    abstract fun onDragExit(target: GridCell)

    abstract fun setSelection(color: Int)

    /**
     * Width is used unless height is constrained and either width is unconstrained or larger. For
     * example, width 300 AT_MOST with height 200 EXACTLY gives 200x200, while width 150 with
     * height 200 gives 150x150. With height UNSPECIFIED and width known, the width is kept as is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        if (widthMode == View.MeasureSpec.UNSPECIFIED && heightMode == View.MeasureSpec.UNSPECIFIED) {
            width = preferredSize
        } else {
            if (heightMode != View.MeasureSpec.UNSPECIFIED) {
                if (widthMode == View.MeasureSpec.UNSPECIFIED || width > height) {
                    width = height
                }
            }
        }
        val size = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        super.onMeasure(size, size)
    }

}
