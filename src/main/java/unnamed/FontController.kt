/*
 * Exposes the reader's text scale, changes it by steps or to a given FontSize, and lets callers
 * subscribe to scale changes until the subscription is disposed.
 */
package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The reader's text size: its current scale, the steps between sizes and a stream of changes.
 */
interface FontController {
    fun getFontScale(): Float
    fun increaseFontSize()
    fun decreaseFontSize()
    fun setFontSize(fontSize: FontSize)
    fun observeFontSize(consumer: Consumer<Float>): Disposable
}
