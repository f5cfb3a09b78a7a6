/*
 * The fields are fixed at construction and read through getters. The image may be null, so a block
 * can have no picture.
 */
package unnamed

/**
 * An audio block of an article: the track's url, its picture, description and author.
 */
class AudioItem(
    private val audioUrl: String,
    private val image: AudioImage?,
    private val description: String,
    private val author: String
) {
    fun audioUrl(): String = audioUrl
    fun image(): AudioImage? = image
    fun description(): String = description
    fun author(): String = author
}
