/*
 * Configures Glide for the app. Loads from a GlideUrl go through the shared OkHttp client, decoded
 * bitmaps default to RGB_565, and downloaded images are cached on disk in the app's internal cache
 * directory.
 */
package ru.fenroria.news

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import unnamed.HttpClientHolder

@GlideModule
class NgsAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        val glideUrlCls = GlideUrl::class.java
        val inputStreamCls = InputStream::class.java
        val factory = OkHttpUrlLoader.Factory(HttpClientHolder.instance.client())
        // replace removes every loader registered for GlideUrl to InputStream and installs only
        // the OkHttp one, so every URL load uses that client's settings.
        registry.replace(glideUrlCls, inputStreamCls, factory)
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))

        // 1024 * 1024 * 50L = 52,428,800 bytes (50 MiB). The L suffix makes the product a Long.
        val diskCacheSizeBytes = 1024 * 1024 * 50L
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes))
    }

}
