/*
 * Turns widget details into one widget block, or into an empty Maybe when neither currency nor
 * weather data is present.
 */
package unnamed

import io.reactivex.Maybe
import io.reactivex.MaybeSource

object WidgetDetailsMapper : (RubricsList) -> MaybeSource<ListBlock> {

    override fun invoke(widgetDetails: RubricsList): MaybeSource<ListBlock> {
        // Traffic alone does not make the block appear; it is only passed along.
        val widgetsPresent = widgetDetails.currency != null || widgetDetails.weather != null
        return if(widgetsPresent) {
            Maybe.just(WidgetNewsItem(widgetDetails.weather,widgetDetails.currency,widgetDetails.traffic))
        } else {
            Maybe.empty()
        }
    }
}
