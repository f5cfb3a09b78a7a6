/*
 * Makes each ImageView added directly to the watched ViewGroup scale with CENTER_INSIDE, so the
 * whole image fits within its bounds; removals are ignored.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageScaleListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {
            // no-op
        }
    }
