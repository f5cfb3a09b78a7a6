/*
 * Makes every ImageView added directly to the watched ViewGroup scale CENTER_INSIDE; removals are
 * ignored.
 */
package ru.fenroria.news.lib.core.ads.pager

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class CenterInsideListener internal constructor() : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
