/*
 * Gets the app's Glide instance, whose registry is built from the app's Glide module. It then
 * checks that the OkHttp integration's loader is among the loaders for a GlideUrl.
 */
package ru.fenroria.news

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NgsAppGlideModuleTest {
    /** Glide finds the app's module, so images of a URL load through the shared OkHttp client. */
    @Test
    fun imagesLoadThroughTheSharedHttpClient() {
        val glide = Glide.get(RuntimeEnvironment.getApplication())

        // The address is never fetched; only the loaders registered for the model type are looked
        // up.
        val loaders = glide.registry.getModelLoaders(GlideUrl("http://127.0.0.1/image.png"))

        assertTrue(loaders.any { it is OkHttpUrlLoader })
    }
}
