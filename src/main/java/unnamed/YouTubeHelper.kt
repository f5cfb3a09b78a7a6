/*
 * One flag picks the player call; both get the same video id and start offset in seconds, e.g. 30f
 * begins half a minute in.
 */
package unnamed

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Starts a YouTube video where playback may go on at once, else only cues it for the user to start.
 */
object YouTubeHelper {
    fun loadOrCueVideo(youTubePlayer: YouTubePlayer, canLoad: Boolean, videoId: String, startSeconds: Float) {
        if (canLoad) {
            youTubePlayer.loadVideo(videoId, startSeconds)
        } else {
            youTubePlayer.cueVideo(videoId, startSeconds)
        }
    }
}
