/*
 * Turns weather data into what the weather views draw: a key to a drawable through the provider, a
 * description to display form, and a direction code to a rotated arrow bitmap. Nothing is kept
 * between calls. The free function below picks the date format from the current screen width.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import ru.fenroria.news.lib.weather.R

/**
 * Helpers of the weather views: the icon of a weather key, the description text and the wind
 * arrow turned to the wind's direction.
 */
object WeatherUtils {
    /** Wind directions as the API names them, clockwise from north. */
    private val DIRECTIONS = listOf("n", "ne", "e", "se", "s", "sw", "w", "nw")

    /**
     * Picks the group by substring as getWeatherIcon does: "partly", "mostly" and "light" keys also
     * hold "cloudy", so they are checked first. A key of no group draws nothing.
     */
    fun iconResource(key: String?, provider: WeatherIconProvider): Int = when {
        key == null -> android.R.color.transparent
        key.contains("sunshine") -> provider.sunshineIcon(key)
        key.contains("partly") -> provider.partlyCloudyIcon(key)
        key.contains("mostly") -> provider.mostlyCloudyIcon(key)
        // A key that begins with "light" wins here even if it also holds "cloudy"; one with
        // "light" further on and "cloudy" too falls to the cloudy icon.
        key.startsWith("light") -> provider.lightCloudyIcon(key)
        key.contains("cloudy") -> provider.cloudyIcon(key)
        key.contains("light") -> provider.lightCloudyIcon(key)
        else -> android.R.color.transparent
    }

    /** Capitalises the first letter and drops a dangling separator left by an empty part. */
    fun formatDescription(description: String): String =
        description.trim().trim(',').trim().replaceFirstChar { it.titlecase() }

    /**
     * The wind arrow turned to the direction the wind blows from, in steps of 45 degrees; an
     * unknown direction keeps the arrow as drawn (north).
     */
    fun iconBitmap(context: Context, direction: String): Bitmap {
        val arrow = BitmapFactory.decodeResource(context.resources, R.drawable.ic_wind_direction)
        // indexOf gives -1 for an unknown or upper-case code, which becomes 0; e.g. "sw" is index
        // 5, so 225 degrees.
        val step = DIRECTIONS.indexOf(direction).coerceAtLeast(0)
        val matrix = Matrix().apply { postRotate(step * 45f) }
        // createBitmap sizes the result to the rotated bounds, so a diagonal arrow comes out
        // larger than the source; true smooths the turned pixels.
        return Bitmap.createBitmap(arrow, 0, 0, arrow.width, arrow.height, matrix, true)
    }
}

/** Narrow screens (below 360dp) show a forecast day's date in the short form. */
fun useShortDateFormat(context: Context): Boolean = context.resources.configuration.screenWidthDp < 360
