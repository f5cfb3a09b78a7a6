/*
 * Maps weather condition codes to drawable resource ids and formats temperature strings with an
 * explicit sign. getWeatherIcon sorts a code into a family by the substrings below, tested in a
 * fixed order. It then hands the code to that family's helper, which matches exact codes and falls
 * back to a default. A null code, or one that fits no family, yields the transparent color
 * resource, so nothing is drawn. formatSigned works apart from the icon mapping.
 */
package unnamed

import androidx.annotation.DrawableRes
import ru.fenroria.news.lib.news.R

/**
 * Substrings that getWeatherIcon looks for in a code; LIGHT is also tested as a prefix.
 */
private const val SUNSHINE = "sunshine"
private const val PARTLY_CLOUDY = "partly"
private const val LIGHT = "light"
private const val MOSTLY_CLOUDY = "mostly"
private const val CLOUDY = "cloudy"


/**
 * Expects a non-empty string, since an empty one makes temperature[0] throw. A leading '0' leaves
 * the value as is, and a leading 1–9 gets a plus, so "5" becomes "+5". Any other first character,
 * such as '-' in "-3", is dropped and replaced with the U+2212 minus, giving "−3".
 */
internal fun formatSigned(temp: String): String {
    var temperature = temp
    when (temperature[0]) {
        // не меняем
        '0' -> temperature
        // добавляем плюс
        in '1'..'9' -> temperature = "+$temperature"
        // отрицательные значения -- в юникод минус
        else -> {
            temperature = "−${temperature.substring(1)}"
        }
    }
    return temperature
}

@DrawableRes
fun getWeatherIcon(icon: String?): Int {

    // Order matters because families share words. "sunshine_light_rain_day" contains "light" but
    // is caught by SUNSHINE first. "mostly_cloudy_rain" contains "cloudy" but reaches
    // MOSTLY_CLOUDY before CLOUDY.
    return when {
        icon == null -> android.R.color.transparent
        icon.contains(SUNSHINE) -> getSunshineIcon(icon)
        icon.contains(PARTLY_CLOUDY) -> getPartlyCloudyIcon(icon)
        icon.contains(MOSTLY_CLOUDY) -> getMostlyCloudyIcon(icon)
        // The prefix test runs before CLOUDY, so "light_cloudy_rain" goes to getLightIcon and not
        // getCloudyIcon.
        icon.startsWith(LIGHT) -> getLightIcon(icon)
        icon.contains(CLOUDY) -> getCloudyIcon(icon)
        // Catches codes with "light" in the middle and no family word, which getLightIcon sends to
        // its ic_mostly_cloudy default.
        icon.contains(LIGHT) -> getLightIcon(icon)
        else -> {
            android.R.color.transparent
        }
    }
}

/**
 * Only the six listed codes get a drawable. Any other sunshine code returns transparent, unlike
 * the other helpers, which fall back to a cloud icon.
 */
@DrawableRes
private fun getSunshineIcon(icon: String): Int {
    return when (icon) {
        // день
        "sunshine_light_rain_day",
        "sunshine_none_day",
        "sunshine_light_snow_day" -> R.drawable.ic_sunshine

        // ночь
        "sunshine_light_rain_night",
        "sunshine_light_snow_night",
        "sunshine_none_night" -> R.drawable.ic_night
        else -> android.R.color.transparent
    }
}


/**
 * Sleet, snow and mixed rain-and-snow codes all share the light-snow drawable of their time of
 * day. Unknown partly-cloudy codes fall back to ic_mostly_cloudy, which is not a partly-cloudy
 * icon.
 */
@DrawableRes
private fun getPartlyCloudyIcon(icon: String): Int {
    return when (icon) {
        // день
        "partly_cloudy_none_day",
        "partly_cloudy_rainless_day" -> R.drawable.ic_partly_cloudy_day
        "partly_cloudy_rain_day" -> R.drawable.ic_partly_cloudy_light_rain_day
        "partly_cloudy_light_rain_day",
        "partly_cloudy_heavy_rain_day" -> R.drawable.ic_partly_cloudy_light_rain_day
        "partly_cloudy_rain_with_snow_day",
        "partly_cloudy_sleet_day",
        "partly_cloudy_light_snow_day",
        "partly_cloudy_heavy_snow_day",
        "partly_cloudy_snow_day",
        "partly_cloudy_snow_with_rain_day" -> R.drawable.ic_partly_cloudy_light_snow_day
        "partly_cloudy_thunderstorm_day" -> R.drawable.ic_partly_cloudy_thunderstorm_day


        // ночь
        "partly_cloudy_none_night",
        "partly_cloudy_rainless_night" -> R.drawable.ic_partly_cloudy_night
        "partly_cloudy_rain_night",
        "partly_cloudy_light_rain_night",
        "partly_cloudy_heavy_rain_night" -> R.drawable.ic_partly_cloudy_light_rain_night
        "partly_cloudy_rain_with_snow_night",
        "partly_cloudy_sleet_night",
        "partly_cloudy_light_snow_night",
        "partly_cloudy_heavy_snow_night",
        "partly_cloudy_snow_night",
        "partly_cloudy_snow_with_rain_night" -> R.drawable.ic_partly_cloudy_light_snow_night
        "partly_cloudy_thunderstorm_night" -> R.drawable.ic_partly_cloudy_thunderstorm_night
        else -> R.drawable.ic_mostly_cloudy
    }
}


/**
 * Accepts codes with a _day or _night suffix and, under "general", codes without one. Day and
 * night share the same drawables, so "mostly_cloudy_heavy_rain" and "mostly_cloudy_rain_night"
 * both give ic_mostly_cloudy_rain.
 */
@DrawableRes
private fun getMostlyCloudyIcon(icon: String): Int {
    return when (icon) {
        // день
        "mostly_cloudy_none_day" -> R.drawable.ic_mostly_cloudy
        "mostly_cloudy_rain_day",
        "mostly_cloudy_light_rain_day",
        "mostly_cloudy_heavy_rain" -> R.drawable.ic_mostly_cloudy_rain
        "mostly_cloudy_light_rain" -> R.drawable.ic_mostly_cloudy_rain
        "mostly_cloudy_rain_with_snow",
        "mostly_cloudy_sleet",
        "mostly_cloudy_light_snow_day",
        "mostly_cloudy_heavy_snow",
        "mostly_cloudy_snow_day",
        "mostly_cloudy_snow_with_rain",
        "mostly_cloudy_light_snow" -> R.drawable.ic_mostly_cloudy_light_snow
        "mostly_cloudy_thunderstorm_day" -> R.drawable.ic_mostly_cloudy_thunderstorm

        // ночь
        "mostly_cloudy_none_night" -> R.drawable.ic_mostly_cloudy
        "mostly_cloudy_rain_night",
        "mostly_cloudy_light_rain_night" -> R.drawable.ic_mostly_cloudy_rain
        "mostly_cloudy_light_snow_night",
        "mostly_cloudy_snow_night" -> R.drawable.ic_mostly_cloudy_light_snow
        "mostly_cloudy_thunderstorm_night" -> R.drawable.ic_mostly_cloudy_thunderstorm

        //general
        "mostly_cloudy_rainless" -> R.drawable.ic_mostly_cloudy
        "mostly_cloudy_rain" -> R.drawable.ic_mostly_cloudy_rain
        "mostly_cloudy_snow" -> R.drawable.ic_mostly_cloudy_light_snow
        else -> R.drawable.ic_mostly_cloudy
    }
}


/**
 * Reached for codes starting with "light" and for unmatched codes containing it. Every branch
 * returns one of the mostly-cloudy drawables, for example "light_cloudy_sleet" gives
 * ic_mostly_cloudy_light_snow.
 */
@DrawableRes
private fun getLightIcon(icon: String): Int {
    return when (icon) {
        "light_cloudy_none_day",
        "light_cloudy_none_night" -> R.drawable.ic_mostly_cloudy
        "light_cloudy_rain" -> R.drawable.ic_mostly_cloudy_rain
        "light_cloudy_rain_with_snow",
        "light_cloudy_sleet",
        "light_cloudy_snow",
        "light_cloudy_snow_with_rain",
        "light_cloudy_light_snow",
        "light_cloudy_heavy_snow" -> R.drawable.ic_mostly_cloudy_light_snow
        "light_cloudy_light_rain",
        "light_cloudy_heavy_rain" -> R.drawable.ic_mostly_cloudy_rain


        //general
        "light_cloudy_rainless",
        "light_cloudy" -> R.drawable.ic_mostly_cloudy


        else -> R.drawable.ic_mostly_cloudy
    }
}


/**
 * Reached only when a code has "cloudy" but no sunshine, partly or mostly word and does not start
 * with "light". Unlisted codes such as "cloudy_fog" fall back to plain ic_cloudy.
 */
@DrawableRes
private fun getCloudyIcon(icon: String): Int {
    return when (icon) {
        // день
        "cloudy_none_day" -> R.drawable.ic_cloudy
        "cloudy_rain",
        "cloudy_light_rain_day",
        "cloudy_heavy_rain",
        "cloudy_rain_day" -> R.drawable.ic_cloudy_light_rain
        "cloudy_rain_with_snow",
        "cloudy_sleet",
        "cloudy_light_snow_day" -> R.drawable.ic_cloudy_light_snow
        "cloudy_snow",
        "cloudy_snow_with_rain",
        "cloudy_light_snow",
        "cloudy_snow_day" -> R.drawable.ic_cloudy_light_snow
        "cloudy_thunderstorm_day" -> R.drawable.ic_cloudy_thunderstorm

        // ночь
        "cloudy_none_night" -> R.drawable.ic_cloudy
        "cloudy_rain_night",
        "cloudy_light_rain_night" -> R.drawable.ic_cloudy_light_rain
        "cloudy_light_snow_night" -> R.drawable.ic_cloudy_light_snow
        "cloudy_snow_night" -> R.drawable.ic_cloudy_light_snow
        "cloudy_thunderstorm_night" -> R.drawable.ic_cloudy_thunderstorm

        else -> R.drawable.ic_cloudy
    }
}
