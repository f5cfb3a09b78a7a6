/*
 * Shows a single inflated button cell that asks the host to add an item. Clicks go to the
 * OnAddClickListener when one is set. The cell is not draggable, is not a drop target, and ignores
 * selection colors. Styling comes from LinearGalleryNewItem attributes, read from XML at
 * construction or later from a style resource through setStyle.
 */
package ru.fenroria.news.lib.support.presentation.widget.gallery

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ru.fenroria.news.lib.support.R

class LinearGalleryAddingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : GridCell(context, attrs, defStyle) {

    private lateinit var button: TextView

    private var onAddClickListener: OnAddClickListener? = null

    init {
        // Views must be inflated before applyStyle runs, because applyStyle writes to the lateinit
        // button.
        initViews()
        applyStyle(context.obtainStyledAttributes(attrs, R.styleable.LinearGalleryNewItem))
    }

    private fun applyStyle(a: TypedArray) {
        // A background given as a resource reference is applied as a drawable resource. A plain
        // color value yields resource id 0, so it is read with getColor and applied as a color
        // instead.
        if (a.hasValue(R.styleable.LinearGalleryNewItem_lgni_background)) {
            val backgroundId = a.getResourceId(R.styleable.LinearGalleryNewItem_lgni_background, 0)
            if (backgroundId == 0) {
                button.setBackgroundColor(a.getColor(R.styleable.LinearGalleryNewItem_lgni_background,
                        0))
            } else {
                button.setBackgroundResource(backgroundId)
            }
        }
        if (a.hasValue(R.styleable.LinearGalleryNewItem_lgni_textAppearance)) {
            setTextAppearance(button,
                    context, a.getResourceId(R.styleable.LinearGalleryNewItem_lgni_textAppearance,
                    0))
        }
        // The TypedArray is recycled here, so every caller passes a freshly obtained array and
        // must not use it after this call.
        a.recycle()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.gallery_new_item, this, true)
        button = findViewById(R.id.button)
        button.setOnClickListener(ButtonClickListener())
    }

    override val isDraggable: Boolean
        get() = false

    override fun setSelection(color: Int) {

    }

    override val isDropTarget: Boolean
        get() = false

    override fun onDragStart() {

    }

    override fun onDragEnd() {

    }

    override fun onDragEnter(target: GridCell) {

    }

    override fun onDragExit(target: GridCell) {

    }

    fun setButtonText(resId: Int) {
        button.setText(resId)
    }

    fun setButtonText(text: String) {
        button.text = text
    }

    fun setStyle(context: Context, resId: Int) {
        applyStyle(context.obtainStyledAttributes(resId, R.styleable.LinearGalleryNewItem))
    }

    /**
     * The context argument is not used, and nothing happens when view is null.
     */
    fun setTextAppearance(view: TextView?, context: Context?, resId: Int) {
        view?.setTextAppearance(resId)
    }

    fun setOnAddClickListener(onAddClickListener: OnAddClickListener?) {
        this.onAddClickListener = onAddClickListener
    }

    interface OnAddClickListener {
        fun onAdd()
    }

    private inner class ButtonClickListener : OnClickListener {

        override fun onClick(v: View) {
            if (onAddClickListener != null) {
                onAddClickListener!!.onAdd()
            }
        }

    }
}
