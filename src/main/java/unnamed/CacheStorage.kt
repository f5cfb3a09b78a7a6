package unnamed

import android.content.Context

/**
 * The app's cache storage, kept in the context's cache.
 */
class CacheStorage(private val context: Context)
