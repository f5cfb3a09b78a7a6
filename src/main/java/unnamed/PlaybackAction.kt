/*
 * Playback commands: start, stop, or stop while also resetting a replay cache.
 */
package unnamed

enum class PlaybackAction {
    START, STOP, STOP_AND_RESET_REPLAY_CACHE
}
