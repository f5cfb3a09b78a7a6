/*
 * Maps a weather key to a drawable resource id, with one method for each cloud group.
 */
package unnamed

/**
 * Gives the drawable of a weather key within its cloud group; WeatherUtils.iconResource picks the
 * group by the key.
 */
interface WeatherIconProvider {
    fun sunshineIcon(key: String): Int

    fun partlyCloudyIcon(key: String): Int

    fun cloudyIcon(key: String): Int

    fun mostlyCloudyIcon(key: String): Int

    fun lightCloudyIcon(key: String): Int
}
