/*
 * Shows one gallery image cell with an overlay, a progress wheel and a remove button, inflated
 * from gallery_item and styled by LinearGalleryItem attributes. Binding an ImageSource waits until
 * the image view has a size. setGalleryItem binds at once when the view is measured; otherwise it
 * sets layoutPending so onLayout binds later. Drag feedback swaps selection backgrounds between
 * the dragged cell and the hovered target. The overlay's visibility is saved at drag start and
 * restored at drag end.
 */
package ru.fenroria.news.lib.support.presentation.widget.gallery

import android.content.Context
import android.content.res.TypedArray
import android.os.RecoverySystem
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.widget.ProgressWheel
import unnamed.ImageSource

class LinearGalleryItemView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null) : GridCell(context, attrs), RecoverySystem.ProgressListener {

    private lateinit var image: ImageView
    private lateinit var overlay: ImageView
    private lateinit var progress: ProgressWheel
    private lateinit var remove: ImageView

    /**
     * Must be set before the remove button is clicked, because the click handler reads it without
     * a null check.
     */
    private lateinit var removeButtonClickListener: OnRemoveButtonClickListener

    /**
     * Background resource ids for the dragged cell and the hovered drop target. When no attribute
     * is given they stay 0, which setSelection treats as the normal look.
     */
    private var dragSourceBackground: Int = 0
    private var dragTargetBackground: Int = 0
    /**
     * Saved at drag start. onDragEnd restores it once and then stores -1, so a repeated onDragEnd
     * leaves the overlay alone.
     */
    private var savedOverlayVisibility: Int = 0


    private var layoutPending = false

    val overlayView: ImageView
        get() = overlay

    init {
        initViews()
        applyStyle(context.obtainStyledAttributes(attrs, R.styleable.LinearGalleryItem))
    }

    private fun applyStyle(a: TypedArray) {
        if (a.hasValue(R.styleable.LinearGalleryItem_lgi_progressStyle)) {
            val progressStyle = a.getResourceId(R.styleable.LinearGalleryItem_lgi_progressStyle, 0)
            progress.setStyle(context,progressStyle)
        }
        if (a.hasValue(R.styleable.LinearGalleryItem_lgi_removeImage)) {
            remove.setImageResource(a.getResourceId(R.styleable.LinearGalleryItem_lgi_removeImage, 0))
        }
        if (a.hasValue(R.styleable.LinearGalleryItem_lgi_imageBackground)) {
            val backgroundId = a.getResourceId(R.styleable.LinearGalleryItem_lgi_imageBackground, 0)
            if (backgroundId == 0) {
                image.setBackgroundColor(a.getColor(R.styleable.LinearGalleryItem_lgi_imageBackground,
                        0))
            } else {
                image.setBackgroundResource(backgroundId)
            }
        }
        if (a.hasValue(R.styleable.LinearGalleryItem_lgi_image)) {
            val sourceId = a.getResourceId(R.styleable.LinearGalleryItem_lgi_image, 0)
            image.setImageResource(sourceId)
        }
        if (a.hasValue(R.styleable.LinearGalleryItem_lgi_dragSourceBackground)) {
            dragSourceBackground = a.getResourceId(R.styleable.LinearGalleryItem_lgi_dragSourceBackground,
                    0)
        }
        if (a.hasValue(R.styleable.LinearGalleryItem_lgi_dragTargetBackground)) {
            dragTargetBackground = a.getResourceId(R.styleable.LinearGalleryItem_lgi_dragTargetBackground,
                    0)
        }
        a.recycle()

    }

    /**
     * Sizes the wheel to three quarters of the cell's smaller side, and sets rim and bar width to
     * a tenth of that. For example, a 200x160 cell gives 160/4*3 = 120 and a rim of 12. Width and
     * height are replaced only while they read WRAP_CONTENT, so after the first pass they keep
     * that first size.
     */
    private fun layoutProgress(width: Int, height: Int) {

        var size = minOf(width, height)
        size = size / 4 * 3

        val params = progress.layoutParams

        if (params.width == LayoutParams.WRAP_CONTENT) {
            params.width = size
        }

        if (params.height == LayoutParams.WRAP_CONTENT) {
            params.height = size
        }

        val rimSize = size / 10
        progress.setRimWidth(rimSize)
        progress.setBarWidth(rimSize)
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.gallery_item, this, true)
        image = findViewById(R.id.image)
        overlay = findViewById(R.id.overlayImage)
        progress = findViewById(R.id.progressWheel)
        remove = findViewById(R.id.remove)
        remove.setOnClickListener(RemoveButtonClickListener())
    }

    override val isDraggable: Boolean
        get() = true

    /**
     * The color argument is a background resource id. With 0, the image and remove button are
     * shown and the background is cleared. Any other id hides the image, overlay and remove button
     * and shows only that background. The overlay is not shown again here, which is why onDragEnd
     * restores it separately.
     */
    override fun setSelection(color: Int) {
        if (color == 0) {
            image.visibility = VISIBLE
            remove.visibility = VISIBLE
            setBackgroundResource(0)
        } else {
            image.visibility = INVISIBLE
            overlay.visibility = INVISIBLE
            remove.visibility = INVISIBLE
            setBackgroundResource(color)
        }
    }

    override val isDropTarget: Boolean
        get() = true

    override fun onDragStart() {
        savedOverlayVisibility = overlay.visibility
        setSelection(dragSourceBackground)
    }

    override fun onDragEnd() {
        if (savedOverlayVisibility != -1) {
            overlay.visibility = savedOverlayVisibility
            savedOverlayVisibility = -1
        }
        setSelection(0)
    }

    /**
     * The dragged cell drops its source highlight while the target takes the target highlight.
     * onDragExit reverses both.
     */
    override fun onDragEnter(target: GridCell) {
        if (target.isDropTarget) {
            setSelection(0)
            target.setSelection(dragTargetBackground)
        }
    }

    override fun onDragExit(target: GridCell) {
        if (target.isDropTarget) {
            setSelection(dragSourceBackground)
            target.setSelection(0)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Binds only when the layout changed or a bind was deferred, so unchanged layout passes do
        // not rebind.
        if (gridGalleryItem != null && (changed || layoutPending)) {
            gridGalleryItem?.bindImage(image, this)
            layoutPending = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        layoutProgress(measuredWidth,measuredHeight)
    }

    fun setStyle(context: Context, resId: Int) {
        applyStyle(context.obtainStyledAttributes(resId, R.styleable.LinearGalleryItem))
    }

    override fun setGalleryItem(galleryItem: ImageSource?) {
        super.setGalleryItem(galleryItem)
        // A zero width or height means the image view has not been laid out yet, so the bind is
        // left to onLayout.
        if (image.height > 0 && image.width > 0) {
            gridGalleryItem?.bindImage(image, this)
        } else {
            layoutPending = true
        }
    }

    override fun onProgress(value: Int) {
        progress.setProgress(value)
    }

    fun setProgressVisible(visible: Boolean) {
        progress.visibility = if (visible) VISIBLE else GONE
        // Triggers measurement again, during which layoutProgress sizes the wheel.
        requestLayout()
    }

    fun setOnRemoveButtonClickListener(removeButtonClickListener: OnRemoveButtonClickListener) {
        this.removeButtonClickListener = removeButtonClickListener
    }

    interface OnRemoveButtonClickListener {

        fun onRemoveButtonClick(item: ImageSource?)

    }

    private inner class RemoveButtonClickListener : OnClickListener {

        override fun onClick(v: View) {
            removeButtonClickListener.onRemoveButtonClick(gridGalleryItem)
        }

    }
}
