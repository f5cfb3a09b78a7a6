/*
 * Runs once, at a media child's first pre-draw: it unregisters itself, sets the large holder's
 * media width to aspectRatio × child height, shows the media and lets drawing continue.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.view.ViewTreeObserver

class LargeChildPreDrawListener(private val view: View, private val holder: LargeNativeAdViewHolder) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        val width = holder.aspectRatio * view.height
        holder.binding.media.layoutParams.width = width.toInt()
        holder.binding.media.visibility = View.VISIBLE
        return true
    }
}
