/*
 * Maps each state of the audio button to its drawable, which iconRes() returns.
 */
package unnamed

import ru.fenroria.news.lib.news.R

/**
 * The audio block's button: what a tap would do next.
 */
enum class ButtonIcon(private val iconRes: Int) {
    PLAY(R.drawable.ic_audio_play),
    PAUSE(R.drawable.ic_audio_pause);

    fun iconRes(): Int = iconRes
}
