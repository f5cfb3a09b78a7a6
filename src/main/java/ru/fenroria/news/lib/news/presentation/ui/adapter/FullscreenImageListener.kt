/*
 * Glide listener for one full-screen gallery page: on success it shows the PhotoView, hides the
 * spinner and error view, and asks the adapter to cache the downloaded file under the page
 * position. On failure it shows only the error view.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.engine.GlideException
import com.github.chrisbanes.photoview.PhotoView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class FullscreenImageListener(
        private val imageView: PhotoView,
        private val progressBar: ProgressBar,
        private val errorView: View,
        private val adapter: GalleryAdapter,
        private val url: String,
        private val position: Int
) : RequestListener<Drawable> {

	override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
	                             dataSource: DataSource, isFirstResource: Boolean): Boolean {
		imageView.visibility = View.VISIBLE
		progressBar.visibility = View.INVISIBLE
		errorView.visibility = View.INVISIBLE

		adapter.storeFileToMap(url = url, position = position)

		// Returning false lets Glide still put the drawable into the target, so the image appears.
		return false
	}

	override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
		imageView.visibility = View.INVISIBLE
		progressBar.visibility = View.INVISIBLE
		errorView.visibility = View.VISIBLE
		return false
	}
}
