/*
 * Tracks YouTube player state from callbacks: the video id, playing or not, the last second
 * reached, fullscreen mode and an HTML5 player error. loadVideo uses that state to restart the
 * video at the saved second once, after such an error.
 */
package unnamed

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YouTubeStateListener : AbstractYouTubePlayerListener() {

    private var isFullscreen = false
    private var isPlaying = false
    /**
     * Only an HTML_5_PLAYER error is recorded; other errors leave this unchanged.
     */
    private var error: PlayerError? = null
    private var videoId: String? = null
    private var currentSecond: Float = 0f

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        when (state) {
            // Buffering, cued and other states keep the previous playing flag.
            PlayerState.ENDED, PlayerState.PAUSED -> isPlaying = false
            PlayerState.PLAYING -> isPlaying = true
            else -> Unit
        }
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        if (error == PlayerError.HTML_5_PLAYER) {
            this.error = error
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    fun enableFullscreen() {
        isFullscreen = true
    }

    fun disableFullscreen() {
        isFullscreen = false
    }

    /**
     * Without a known video id it returns at once and the error stays set. Otherwise, after an
     * HTML5 error, a playing video goes through YouTubeHelper and a paused one is cued at
     * currentSecond, for example 42.5. With no error, nothing is loaded, and the error is cleared
     * in every case.
     */
    fun loadVideo(youTubePlayer: YouTubePlayer) {
        val videoId = videoId ?: return

        if (isPlaying && error == PlayerError.HTML_5_PLAYER) {
            YouTubeHelper.loadOrCueVideo(youTubePlayer, isFullscreen, videoId, currentSecond)
        } else if (!isPlaying && error == PlayerError.HTML_5_PLAYER) {
            youTubePlayer.cueVideo(videoId, currentSecond)
        }

        error = null
    }
}
