/*
 * Maps weather condition keys to Android drawable resource ids, with one method per cloud-cover
 * category, each an exact, case-sensitive string match that ends in a fallback. The key literals
 * combine cover, precipitation and often a day or night suffix. Many precipitation types share one
 * icon, so each method collapses many keys onto a few drawables. An unknown key never throws; it
 * returns that method's default.
 */
package unnamed

import ru.fenroria.news.lib.weather.R

/**
 * Has no fields, so each result depends only on the key passed in.
 */
class WeatherIconResolver : WeatherIconProvider {
    /**
     * Only six keys are matched: the day variants of none, light rain and light snow give the sun
     * icon, and the night variants give the night icon. Any other key, including a partly cloudy
     * one, yields the platform's transparent color resource rather than a drawable, so an image
     * set from it renders nothing visible.
     */
    override fun sunshineIcon(key: String): Int = when (key) {
        "sunshine_none_day" -> R.drawable.ic_sunshine_dark
        "sunshine_light_rain_day" -> R.drawable.ic_sunshine_dark
        "sunshine_light_snow_day" -> R.drawable.ic_sunshine_dark
        "sunshine_none_night" -> R.drawable.ic_night_dark
        "sunshine_light_rain_night" -> R.drawable.ic_night_dark
        "sunshine_light_snow_night" -> R.drawable.ic_night_dark
        else -> android.R.color.transparent
    }

    /**
     * Day and night keys are resolved separately. None and rainless share the plain icon, light
     * rain, rain and heavy rain share the rain icon, and every snow, sleet or mixed key shares the
     * snow icon. For example, partly_cloudy_sleet_night gives
     * ic_partly_cloudy_light_snow_night_dark. A key without a matching suffix falls back to the
     * mostly cloudy icon, not to a partly cloudy one.
     */
    override fun partlyCloudyIcon(key: String): Int = when (key) {
        "partly_cloudy_none_day" -> R.drawable.ic_partly_cloudy_day_dark
        "partly_cloudy_rainless_day" -> R.drawable.ic_partly_cloudy_day_dark
        "partly_cloudy_light_rain_day" -> R.drawable.ic_partly_cloudy_light_rain_day_dark
        "partly_cloudy_rain_day" -> R.drawable.ic_partly_cloudy_light_rain_day_dark
        "partly_cloudy_heavy_rain_day" -> R.drawable.ic_partly_cloudy_light_rain_day_dark
        "partly_cloudy_light_snow_day" -> R.drawable.ic_partly_cloudy_light_snow_day_dark
        "partly_cloudy_sleet_day" -> R.drawable.ic_partly_cloudy_light_snow_day_dark
        "partly_cloudy_snow_day" -> R.drawable.ic_partly_cloudy_light_snow_day_dark
        "partly_cloudy_heavy_snow_day" -> R.drawable.ic_partly_cloudy_light_snow_day_dark
        "partly_cloudy_rain_with_snow_day" -> R.drawable.ic_partly_cloudy_light_snow_day_dark
        "partly_cloudy_snow_with_rain_day" -> R.drawable.ic_partly_cloudy_light_snow_day_dark
        "partly_cloudy_thunderstorm_day" -> R.drawable.ic_partly_cloudy_thunderstorm_day_dark
        "partly_cloudy_none_night" -> R.drawable.ic_partly_cloudy_night_dark
        "partly_cloudy_rainless_night" -> R.drawable.ic_partly_cloudy_night_dark
        "partly_cloudy_light_rain_night" -> R.drawable.ic_partly_cloudy_light_rain_night_dark
        "partly_cloudy_rain_night" -> R.drawable.ic_partly_cloudy_light_rain_night_dark
        "partly_cloudy_heavy_rain_night" -> R.drawable.ic_partly_cloudy_light_rain_night_dark
        "partly_cloudy_light_snow_night" -> R.drawable.ic_partly_cloudy_light_snow_night_dark
        "partly_cloudy_sleet_night" -> R.drawable.ic_partly_cloudy_light_snow_night_dark
        "partly_cloudy_snow_night" -> R.drawable.ic_partly_cloudy_light_snow_night_dark
        "partly_cloudy_heavy_snow_night" -> R.drawable.ic_partly_cloudy_light_snow_night_dark
        "partly_cloudy_rain_with_snow_night" -> R.drawable.ic_partly_cloudy_light_snow_night_dark
        "partly_cloudy_snow_with_rain_night" -> R.drawable.ic_partly_cloudy_light_snow_night_dark
        "partly_cloudy_thunderstorm_night" -> R.drawable.ic_partly_cloudy_thunderstorm_night_dark
        else -> R.drawable.ic_mostly_cloudy_dark
    }

    /**
     * The result never depends on day or night: suffixed and unsuffixed keys resolve to the same
     * four icons, plain, rain, snow and thunderstorm. Some conditions appear only without a
     * suffix, such as cloudy_heavy_rain and cloudy_sleet, so cloudy_sleet_day matches nothing and
     * gets the plain icon. Because the fallback equals the cloudy_none result, an unknown key
     * looks like a dry cloudy sky.
     */
    override fun cloudyIcon(key: String): Int = when (key) {
        "cloudy_none_day" -> R.drawable.ic_cloudy_dark
        "cloudy_light_rain_day" -> R.drawable.ic_cloudy_light_rain_dark
        "cloudy_rain_day" -> R.drawable.ic_cloudy_light_rain_dark
        "cloudy_heavy_rain" -> R.drawable.ic_cloudy_light_rain_dark
        "cloudy_light_snow_day" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_sleet" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_snow_day" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_rain_with_snow" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_rain" -> R.drawable.ic_cloudy_light_rain_dark
        "cloudy_light_snow" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_snow" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_none_night" -> R.drawable.ic_cloudy_dark
        "cloudy_light_rain_night" -> R.drawable.ic_cloudy_light_rain_dark
        "cloudy_rain_night" -> R.drawable.ic_cloudy_light_rain_dark
        "cloudy_light_snow_night" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_snow_night" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_snow_with_rain" -> R.drawable.ic_cloudy_light_snow_dark
        "cloudy_thunderstorm_day" -> R.drawable.ic_cloudy_thunderstorm_dark
        "cloudy_thunderstorm_night" -> R.drawable.ic_cloudy_thunderstorm_dark
        else -> R.drawable.ic_cloudy_dark
    }

    /**
     * Also independent of day or night: rain keys give the rain icon, snow, sleet and mixed keys
     * give the snow icon, and thunderstorm keys give the thunderstorm icon. The none and rainless
     * keys return the same drawable as the fallback, so mostly_cloudy_none_day and an unknown key
     * both give ic_mostly_cloudy_dark.
     */
    override fun mostlyCloudyIcon(key: String): Int = when (key) {
        "mostly_cloudy_none_day" -> R.drawable.ic_mostly_cloudy_dark
        "mostly_cloudy_rainless" -> R.drawable.ic_mostly_cloudy_dark
        "mostly_cloudy_light_rain_day" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_rain_day" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_heavy_rain" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_light_snow_day" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_sleet" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_snow_day" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_heavy_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_rain_with_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_snow_with_rain" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_thunderstorm_day" -> R.drawable.ic_mostly_cloudy_thunderstorm_dark
        "mostly_cloudy_light_rain" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_rain" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_light_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_none_night" -> R.drawable.ic_mostly_cloudy_dark
        "mostly_cloudy_light_rain_night" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_rain_night" -> R.drawable.ic_mostly_cloudy_rain_dark
        "mostly_cloudy_light_snow_night" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_snow_night" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "mostly_cloudy_thunderstorm_night" -> R.drawable.ic_mostly_cloudy_thunderstorm_dark
        else -> R.drawable.ic_mostly_cloudy_dark
    }

    /**
     * Reuses the mostly cloudy drawables and has no thunderstorm case. Rain keys give the rain
     * icon and snow, sleet or mixed keys the snow icon. Every other key, including light_cloudy,
     * none, rainless and any unknown key, gives ic_mostly_cloudy_dark.
     */
    override fun lightCloudyIcon(key: String): Int = when (key) {
        "light_cloudy_none_day" -> R.drawable.ic_mostly_cloudy_dark
        "light_cloudy_rainless" -> R.drawable.ic_mostly_cloudy_dark
        "light_cloudy_light_rain" -> R.drawable.ic_mostly_cloudy_rain_dark
        "light_cloudy_rain" -> R.drawable.ic_mostly_cloudy_rain_dark
        "light_cloudy_heavy_rain" -> R.drawable.ic_mostly_cloudy_rain_dark
        "light_cloudy_light_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "light_cloudy_sleet" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "light_cloudy_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "light_cloudy_heavy_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "light_cloudy_rain_with_snow" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "light_cloudy_snow_with_rain" -> R.drawable.ic_mostly_cloudy_light_snow_dark
        "light_cloudy" -> R.drawable.ic_mostly_cloudy_dark
        "light_cloudy_none_night" -> R.drawable.ic_mostly_cloudy_dark
        else -> R.drawable.ic_mostly_cloudy_dark
    }
}
