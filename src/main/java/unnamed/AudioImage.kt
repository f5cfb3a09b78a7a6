/*
 * The fields are private and fixed, and only the three getters read them.
 */
package unnamed

/**
 * The picture of an audio block with its size.
 */
class AudioImage(private val url: String, private val width: Int, private val height: Int) {
    fun url(): String = url
    fun width(): Int = width
    fun height(): Int = height
}
