/*
 * Loads an image from an in-memory ByteBuffer by copying its bytes into a fresh buffer and
 * returning a SourceResult marked as coming from memory; the nested factory creates one such
 * fetcher for each buffer it is given.
 */
package unnamed

import java.nio.ByteBuffer

internal class ByteBufferFetcher(
        private val buffer: ByteBuffer,
        private val options: ImageLoadOptions
) : Fetcher {

    override suspend fun load(): FetchResult {
        val source = try {
            Buffer2().apply {
                write(buffer)
            }
        } finally {
            // This runs in finally, so even if the copy throws, the position is set to 0 (not back
            // to where it was), and a later load reads the buffer from its start.
            buffer.position(0) // Reset the buffer's position.
        }
        return SourceResult(
                source.toImageSource(options.context),
                null,
                DataSource.MEMORY
        )
    }

    class ByteBufferFetcherFactory : Fetcher.Factory<ByteBuffer> {

        override fun create(
                buffer: ByteBuffer,
                options: ImageLoadOptions,
                parameters: ImageLoader
        ): Fetcher {
            return ByteBufferFetcher(buffer, options)
        }
    }
}
