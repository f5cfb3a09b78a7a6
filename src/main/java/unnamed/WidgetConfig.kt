/*
 * Holds the settings of one widget as read-only values built through a mutable Builder. A Builder
 * starts from a widget type, with every other field defaulting to empty, false or zero. copyFrom
 * can take the other fields from an existing config, and setters can change them before build
 * creates a new WidgetConfig.
 */
package unnamed

class WidgetConfig(
        val widgetType: WidgetType,
        val city: String,
        val cityAlias: String,
        val isShowHeader: Boolean,
        val isShowDetails: Boolean,
        val isShowIcon: Boolean,
        val layoutStyle: Int,
        val isClockShown: Boolean,
        val updateFrequency: Int
) {


    /**
     * widgetType is fixed when the builder is constructed. Neither copyFrom nor any setter changes
     * it, so copying from a config of another type keeps this builder's type.
     */
    class Builder(private var widgetType: WidgetType, private var city: String = "", private var cityAlias: String = "", private var showHeader: Boolean = false, private var showDetails: Boolean = false, private var showIcon: Boolean = false, private var layoutStyle: Int = 0, private var showClock: Boolean = false, private var updateFrequency: Int = 0) {

        /**
         * Copies every field except widgetType and returns this builder so that build can follow.
         * The setters return Unit and cannot be chained.
         */
        fun copyFrom(config: WidgetConfig): Builder {
            city = config.city
            cityAlias = config.cityAlias
            showHeader = config.isShowHeader
            showDetails = config.isShowDetails
            showIcon = config.isShowIcon
            layoutStyle = config.layoutStyle
            showClock = config.isClockShown
            updateFrequency = config.updateFrequency
            return this
        }

        /**
         * Each call makes a fresh WidgetConfig from the current values. Later setter calls
         * therefore do not affect configs already built.
         */
        fun build(): WidgetConfig {
            return WidgetConfig(widgetType, city, cityAlias, showHeader, showDetails, showIcon, layoutStyle, showClock, updateFrequency)
        }

        fun setCity(city: String) {
            this.city = city
        }

        fun setCityAlias(cityAlias: String) {
            this.cityAlias = cityAlias
        }

        fun setShowDetails(showDetails: Boolean) {
            this.showDetails = showDetails
        }

        fun setShowHeader(showHeader: Boolean) {
            this.showHeader = showHeader
        }

        fun setLayoutStyle(layoutStyle: Int) {
            this.layoutStyle = layoutStyle
        }

        fun setUpdateFrequency(updateFrequency: Int) {
            this.updateFrequency = updateFrequency
        }

        fun setShowIcon(showIcon: Boolean) {
            this.showIcon = showIcon
        }

        fun setShowClock(showClock: Boolean) {
            this.showClock = showClock
        }
    }
}
