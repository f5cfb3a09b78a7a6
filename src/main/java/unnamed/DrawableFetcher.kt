/*
 * Turns an already-decoded Drawable into a fetch result. A vector drawable is rasterized into a
 * bitmap using the options' config, transformation, scale and recycle flag, then wrapped in a
 * BitmapDrawable; any other drawable passes through unchanged. Either way the result is tagged
 * with DataSource.MEMORY, and Factory builds one fetcher per drawable without using the loader
 * handle.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableFetcher(
    private val drawable: Drawable,
    private val options: FetchOptions
) : ImageFetcher {

    override suspend fun fetch(): FetchOutcome {
        var resultDrawable = drawable
        val isSampled = resultDrawable.isVectorDrawable()
        if (isSampled) {
            val bitmap = DrawableBitmapConverter.toBitmap(
                drawable,
                options.getConfig(),
                options.getTransformation(),
                options.getScale(),
                options.isAllowRecycled()
            )
            resultDrawable = BitmapDrawable(options.getContext().resources, bitmap)
        }
        return DrawableFetchResult(
            resultDrawable,
            isSampled,
            DataSource.MEMORY
        )
    }

    class Factory : ImageFetcher.Factory<Drawable> {

        override fun create(
            drawable: Drawable,
            options: FetchOptions,
            loader: ImageLoaderHandle
        ): ImageFetcher = DrawableFetcher(drawable, options)
    }
}
