/*
 * A row attaches its listener by url, hears progress and button states, and detaches by the same
 * url. toggle, seek and pause2 act on tracks, while cancel ends playback as a whole.
 */
package unnamed

/**
 * Plays the audio blocks of an article, one track at a time; each block's row listens to its
 * track by url.
 */
interface AudioController {
    /**
     * attach and detach pair by url, so a row detaches the same url it attached.
     */
    fun attach(url: String, listener: Listener)

    /**
     * Plays the track, or pauses it when it is the one playing.
     */
    fun toggle(url: String)

    /**
     * position in milliseconds.
     */
    fun seek(url: String, position: Int)

    /**
     * Stops playing and lets the player go.
     */
    fun cancel()

    /**
     * Pauses the track that is playing, if any.
     */
    fun pause2()

    fun detach(url: String)

    interface Listener {
        /**
         * position and duration in milliseconds.
         */
        fun onProgress(position: Int, duration: Int)

        fun updateButton(state: ButtonIcon)
    }
}
