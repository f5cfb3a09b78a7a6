/*
 * Keeps a font scale in preferences as a string and announces each change on an event bus. Reads
 * fall back to FontSize.STANDARD when nothing is stored. Increase and decrease step one level
 * between SMALL, STANDARD and BIG. Observers receive only Scale2 events, mapped to their float
 * values.
 */
package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage

class FontSizeSettings(private val eventBus: EventBus,
                       private val preferencesStorage: PreferencesStorage): FontController {

    override fun getFontScale():Float {
        val scale = preferencesStorage.getFontSize()
        // A non-empty stored string that is not a number makes toFloat throw
        // NumberFormatException.
        return if (scale.isNotEmpty()) scale.toFloat() else FontSize.STANDARD.scale
    }

    override fun increaseFontSize() {
        val currentScale = getFontScale()
        // The match uses exact float equality, so at BIG, or at a stored scale equal to no level,
        // nothing changes.
        when (currentScale) {
            FontSize.SMALL.scale -> setFontSize(FontSize.STANDARD)
            FontSize.STANDARD.scale -> setFontSize(FontSize.BIG)
        }
    }

    override fun decreaseFontSize() {
        val currentScale = getFontScale()
        when (currentScale) {
            // Mirrors increaseFontSize: at SMALL or at an unknown scale, nothing changes.
            FontSize.BIG.scale -> setFontSize(FontSize.STANDARD)
            FontSize.STANDARD.scale -> setFontSize(FontSize.SMALL)
        }
    }

    override fun setFontSize(fontSize: FontSize) {
        preferencesStorage.setFontSize(fontSize.scale.toString())
        eventBus.emit(Scale2(fontSize.scale))
    }

    override fun observeFontSize(consumer: Consumer<Float>):Disposable {
        return eventBus.eventStream
                .filter { it is Scale2 }
                .map { (it as Scale2).value }
                .subscribe(consumer)
    }
}
