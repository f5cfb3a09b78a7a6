package ru.fenroria.news.lib.support.presentation.widget.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class ExpandedGridView @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyle: Int = 0) : GridView(context, attrs, defStyle) {

    /**
     * The size is shifted right by two because a MeasureSpec keeps its mode in the top two bits,
     * so a larger size would corrupt the mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure with a huge AT_MOST height so the grid takes the height of all its rows
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE shr 2,
                        View.MeasureSpec.AT_MOST
                )
        )
        // Writing the full height into the layout params makes the parent give the grid all of it.
        layoutParams.height = measuredHeight
    }

}
