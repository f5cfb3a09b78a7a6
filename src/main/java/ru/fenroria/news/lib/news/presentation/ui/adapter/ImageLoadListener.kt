/*
 * Glide callback that ends the loading state of one gallery slide by showing its image and hiding
 * its progress bar, whether the load succeeds or fails.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadListener(private val view: ImageView, private val bar: ProgressBar) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.VISIBLE
        bar.visibility = View.INVISIBLE
        // Returning false lets Glide go on and set the drawable into the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.VISIBLE
        bar.visibility = View.INVISIBLE
        // False keeps Glide's own failure handling, such as an error drawable, active.
        return false
    }
}
