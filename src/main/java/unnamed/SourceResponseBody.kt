/*
 * A response body that serves a buffered source given at construction, along with a fixed length
 * and an optional media type string.
 */
package unnamed

import unnamed.MediaType.Companion.toMediaType

internal class SourceResponseBody(
    private val mediaType: String?,
    private val byteLength: Long,
    private val bodySource: BufferedSource
) : SourceBody() {

    override fun contentType(): MediaType? {
        val type: String? = mediaType
        // The string is parsed again on every call, and a null string gives a null content type.
        if (type != null) {
            return type.toMediaType()
        }
        return null
    }

    override fun contentLength(): Long {
        return byteLength
    }

    override fun source(): BufferedSource {
        return bodySource
    }
}
