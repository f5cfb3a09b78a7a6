/*
 * PagerSnapHelper that takes its snap target and snap distance from a SnapHelperDelegate built
 * from the mode and the optional listener. Attaching hands the RecyclerView to the delegate before
 * the base helper sets up its own scroll handling.
 */
package ru.fenroria.news.lib.core.ui.snap

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSnapHelper constructor(
    mode: Int,
    listener: SnapListener? = null
) : PagerSnapHelper() {

    private var delegate: SnapHelperDelegate = SnapHelperDelegate(mode, listener)

    @Throws(IllegalStateException::class)
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        delegate.attachToRecyclerView(recyclerView)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return delegate.findSnapView(layoutManager)
    }

    /**
     * Empty interface that only types the listener passed to the delegate.
     */
    interface SnapListener
}
