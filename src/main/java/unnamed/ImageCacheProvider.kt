/*
 * Lazily creates one shared ImageFileCache and returns that same instance to every caller.
 */
package unnamed

import android.content.Context

object ImageCacheProvider {
    private var imageCache: ImageFileCache? = null

    /**
     * Synchronized so that concurrent first calls build only one cache; later calls ignore their
     * context and return the stored instance.
     */
    @Synchronized
    fun getImageCache(context: Context): ImageFileCache {
        if (imageCache == null) {
            val cache = ImageFileCache.Builder().directory(PathUtils.resolve(ContextDirs.cacheDir(context), "image_cache")).build()
            imageCache = cache
        }
        return imageCache!!
    }
}
