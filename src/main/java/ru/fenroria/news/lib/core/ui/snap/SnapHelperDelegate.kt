/*
 * Holds the math of an edge-snapping helper for RecyclerView. findSnapView picks the laid-out
 * child nearest the snap edge. calculateDistanceToFinalSnap returns the x and y scroll that brings
 * a child onto the padded edge. For horizontal lists the edge depends on the layout direction read
 * in attachToRecyclerView, so that call must come first for right-to-left lists to snap to the
 * correct side.
 */
package ru.fenroria.news.lib.core.ui.snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Snaps the item nearest to one edge of the list onto that edge: Gravity.START or END for
 * horizontal lists (mirrored in right-to-left layouts), TOP or BOTTOM for vertical ones.
 */
class SnapHelperDelegate(
    private val gravity: Int,
    private val listener: RecyclerViewSnapHelper.SnapListener?
) {

    /**
     * Stays false until attachToRecyclerView runs; a null RecyclerView also leaves it false.
     */
    private var isRtl = false

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        isRtl = recyclerView?.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // Index 0 holds x and index 1 holds y; an axis the layout manager cannot scroll stays 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            // For example, with START gravity, left to right, a child starting at 40 and a padding
            // of 16, x is 24, which scrolls the child's start onto the padded edge.
            out[0] = distance(targetView, OrientationHelper.createHorizontalHelper(layoutManager), snapsToStart(true))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, OrientationHelper.createVerticalHelper(layoutManager), snapsToStart(false))
        }
        return out
    }

    fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val horizontal = layoutManager.canScrollHorizontally()
        val helper = if (horizontal) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)
        val toStart = snapsToStart(horizontal)
        // Only attached children are measured. With no children the result is null, and on a tie
        // the first child wins.
        return (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { abs(distance(it, helper, toStart)) }
    }

    /** Whether the snap edge is the left (or top) edge of the list. */
    private fun snapsToStart(horizontal: Boolean): Boolean =
        if (horizontal) {
            when (gravity) {
                // In right-to-left layouts the end lies on the left, so END snaps left there and
                // right otherwise. START and any other gravity snap right in right-to-left layouts
                // and left otherwise.
                Gravity.END -> isRtl
                else -> !isRtl
            }
        } else {
            // Vertical lists snap to the top unless gravity is BOTTOM.
            gravity != Gravity.BOTTOM
        }

    /**
     * This is a signed distance. To the end edge, a child ending at 500 with endAfterPadding 480
     * gives 20, a forward scroll that pulls its end back onto the edge.
     */
    private fun distance(view: View, helper: OrientationHelper, toStart: Boolean): Int =
        if (toStart) helper.getDecoratedStart(view) - helper.startAfterPadding
        else helper.getDecoratedEnd(view) - helper.endAfterPadding
}
