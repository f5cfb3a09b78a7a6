/*
 * Stand-in for com.github.chrisbanes.photoview.OnViewTapListener: a single tap on a PhotoView.
 */
package com.github.chrisbanes.photoview

import android.view.View

fun interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}
