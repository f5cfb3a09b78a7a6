/*
 * Checks the scroll distance that RecyclerViewSnapHelper returns for a horizontal list under START
 * and END gravity. The helper builds a fixed geometry and attaches the snap helper before
 * measuring and laying out. It then scrolls and asks the helper for its snap view and the distance
 * to that view. Both calls use the same layout manager, so the result depends on which item
 * findSnapView picks.
 */
package ru.fenroria.news.lib.core.ui.snap

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecyclerViewSnapHelperTest {

    /** Ten 100px items in a 250px list scrolled by 130px: item edges at -30, 70, 170, 270. */
    private fun distanceToSnap(gravity: Int): IntArray {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 10
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
        }
        val helper = RecyclerViewSnapHelper(gravity)
        helper.attachToRecyclerView(list)
        // Exact measure specs fix the list at 250 by 100, so item positions are deterministic
        // without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 250, 100)
        // After scrolling 130px, the visible items start at -30, 70 and 170, and the fourth ends
        // at 270, past the 250px edge.
        list.scrollBy(130, 0)
        val layoutManager = list.layoutManager!!
        return helper.calculateDistanceToFinalSnap(layoutManager, helper.findSnapView(layoutManager)!!)!!
    }

    @Test
    fun snapsTheItemNearestToTheChosenEdge() {
        // START takes the item whose left edge at -30 is nearest 0, so the list scrolls back by
        // 30.
        assertArrayEquals(intArrayOf(-30, 0), distanceToSnap(Gravity.START))
        // END takes the item spanning 170 to 270, whose right edge is 20 past the 250px end,
        // rather than the one ending at 170, which is 80 short.
        assertArrayEquals(intArrayOf(20, 0), distanceToSnap(Gravity.END))
    }
}
