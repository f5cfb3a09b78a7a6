/*
 * Plays one audio URL at a time for several attached listeners, keeping a stored position and
 * duration for each URL. Public calls go to the current PlayerState object (idle, playing or
 * paused), which prepares, starts, pauses or seeks the player and then replaces the state field
 * itself. Preparation is asynchronous: the state becomes playing at once, and the prepared
 * callback starts playback only if it is still playing. While the player runs, a main-thread
 * handler polls the position every 100 ms and reports it to the current URL's listener.
 */
package unnamed

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

class AudioPlayer(
    private val audioManager: AudioManager
) : AudioController {
    private val mediaPlayer = MediaPlayer().apply {
        setAudioStreamType(AudioManager.STREAM_MUSIC)
    }

    /**
     * Only attach creates entries, so toggling or seeking a URL that was never attached notifies
     * no listener and stores no position.
     */
    private val tracks = hashMapOf<String, TrackState>()
    /**
     * Holds the URL last passed to prepareSource; toggles without a URL and focus changes act on
     * it, and the progress poll writes into its entry.
     */
    private var currentUrl = ""
    /**
     * Set from prepareSource until onPrepared. While it is set, toggles change the state and icons
     * but skip start and pause on the unprepared player.
     */
    private var preparing = false

    private var state: PlayerState = IdleState()

    /**
     * The poll posts to the main looper, so its listener callbacks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = Runnable { progressTick() }

    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener {
            handleFocusChange(it)
        }

    override fun attach(url: String, listener: AudioController.Listener) {
        // For a URL already in the map, the new listener is first synced with the current icon and
        // stored progress. A URL seen for the first time gets a fresh entry and no immediate
        // callback.
        if (tracks.containsKey(url))
            attachListener(url, listener)

        val state = tracks.getOrPut(url) { TrackState() }
        state.listener = listener
    }

    override fun toggle(url: String) {
        state.onToggle(url)
    }

    override fun seek(url: String, position: Int) {
        state.onSeek(url, position)
    }

    override fun cancel() {
        handler.removeCallbacks(progressRunnable)
        audioManager.abandonAudioFocus(audioFocusListener)
        mediaPlayer.release()
    }

    override fun pause2() {
        // Pauses only when something is playing, using currentUrl because the caller names no URL.
        if (state is PlayingState)
            state.onToggle(currentUrl)
    }

    override fun detach(url: String) {
        val state = tracks[url]
        state?.listener = null
    }

    private fun attachListener(url: String, listener: AudioController.Listener) {
        state.onAttach(url, listener)

        val position = tracks[url]?.position ?: 0
        val duration = tracks[url]?.duration ?: 0
        listener.onProgress(position, duration)
    }

    private fun handleFocusChange(focusChange: Int) {
        // Transient and permanent loss both pause by toggling the current URL. Gaining focus
        // resumes from any paused state.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Pause playback
            if (state is PlayingState) {
                state.onToggle(currentUrl)
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Resume playback
            if (state is PausedState)
                state.onToggle(currentUrl)
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Pause playback
            if (state is PlayingState)
                state.onToggle(currentUrl)
        }
    }

    private fun requestAudioFocus() {
        // Request audio focus for playback
        audioManager.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun prepareSource(url: String) {
        // setDataSource needs an idle player, so every caller except IdleState resets the player
        // first.
        currentUrl = url

        preparing = true
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnPreparedListener { onPrepared(url, it) }
        mediaPlayer.setOnCompletionListener { onCompletion(url, it) }
        mediaPlayer.prepareAsync()
        tracks[url]?.listener?.updateButton(ButtonIcon.PAUSE)

        // The state becomes playing before preparation ends, so a toggle during preparation turns
        // into a pause, and onPrepared honours it by not starting.
        state = PlayingState()
    }

    private fun onPrepared(url: String, player: MediaPlayer) {
        preparing = false
        requestAudioFocus()

        // Resumes from the stored position; for example, a track left at 42000 ms restarts there,
        // and a new track starts at 0.
        player.seekTo(tracks[url]?.position ?: 0)
        if (state is PlayingState)
            player.start()
        // Polling is scheduled even when playback was not started, because scheduleProgress posts
        // nothing unless the player is playing.
        scheduleProgress()
    }

    /**
     * The stored position is reset and the player state becomes paused here.
     */
    private fun onCompletion(url: String, player: MediaPlayer) {
        tracks[url]?.position = 0
        state = PausedState()
        tracks[url]?.listener?.updateButton(ButtonIcon.PLAY)
        tracks[url]?.listener?.onProgress(0, player.duration)
    }

    /**
     * Reposts itself every 100 ms only while the player reports playing. After a pause or
     * completion, the next tick finds the player stopped and the chain ends, so resuming must call
     * this again.
     */
    private fun scheduleProgress() {
        if (mediaPlayer.isPlaying) {
            val position = mediaPlayer.currentPosition
            val duration = mediaPlayer.duration

            val state = tracks[currentUrl]
            state?.position = position
            state?.duration = duration

            state?.listener?.onProgress(position, duration)
            handler.postDelayed(progressRunnable, 100)
        }
    }

    private fun progressTick() = scheduleProgress()

    private class TrackState(
        var position: Int = 0,
        var duration: Int = 0,
        var listener: AudioController.Listener? = null,
    )

    /**
     * Each subclass handles the three track actions for one player phase and may replace the outer
     * state field.
     */
    private abstract inner class PlayerState {
        abstract fun onToggle(url: String)
        abstract fun onSeek(url: String, position: Int)
        abstract fun onAttach(url: String, listener: AudioController.Listener)
    }

    private inner class IdleState : PlayerState() {
        override fun onToggle(url: String) {
            prepareSource(url)
        }

        /**
         * Nothing is loaded yet, so seeks and attaches are ignored.
         */
        override fun onSeek(url: String, position: Int) {
        }

        override fun onAttach(url: String, listener: AudioController.Listener) {
        }

    }

    private inner class PausedState : PlayerState() {
        override fun onToggle(url: String) {
            // Toggling the current URL resumes it. Any other URL drops the current source and
            // loads the new one, and the old URL keeps its stored position.
            if (url == currentUrl) {
                if (!preparing) {
                    requestAudioFocus()

                    mediaPlayer.start()
                }

                state = PlayingState()

                tracks[url]?.listener?.updateButton(ButtonIcon.PAUSE)
                scheduleProgress()
            } else {
                mediaPlayer.reset()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                prepareSource(url)
            }
        }

        override fun onSeek(url: String, position: Int) {
            // Seeking a URL that is not current only stores its position, which onPrepared uses
            // when that URL is next loaded.
            if (url == currentUrl)
                mediaPlayer.seekTo(position)
            tracks[url]?.position = position
        }

        override fun onAttach(url: String, listener: AudioController.Listener) {
            listener.updateButton(ButtonIcon.PLAY)
        }
    }

    private inner class PlayingState : PlayerState() {
        override fun onToggle(url: String) {
            if (url == currentUrl) {
                if (!preparing)
                    mediaPlayer.pause()

                state = PausedState()

                tracks[url]?.listener?.updateButton(ButtonIcon.PLAY)
            } else {
                mediaPlayer.reset()
                // The previous track's listener is switched back to play; prepareSource then shows
                // pause on the new URL's listener.
                tracks[currentUrl]?.listener?.updateButton(ButtonIcon.PLAY)
                prepareSource(url)
            }
        }

        override fun onSeek(url: String, position: Int) {
            if (url == currentUrl)
                mediaPlayer.seekTo(position)
            tracks[url]?.position = position
        }

        override fun onAttach(url: String, listener: AudioController.Listener) {
            // Only the current URL's listener shows pause.
            if (url == currentUrl) {
                listener.updateButton(ButtonIcon.PAUSE)
            } else {
                listener.updateButton(ButtonIcon.PLAY)
            }
        }
    }
}
