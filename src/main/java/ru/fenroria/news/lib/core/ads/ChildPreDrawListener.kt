/*
 * Finishes sizing a native ad's media once its non-image child knows its height: the width becomes
 * holder.aspectRatio times that height, so 1.5 × 200 px gives 300 px.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.view.ViewTreeObserver

class ChildPreDrawListener(private val view: View, private val holder: NativeAdViewHolder) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        val width = holder.aspectRatio * view.height
        holder.binding.media.layoutParams.width = width.toInt()

        holder.binding.media.visibility = View.VISIBLE
        return true
    }
}
