/*
 * Picks a moon drawable for a forecast day. The phase name decides first, and the lunar day
 * decides only when the name contains none of the four words.
 */
package unnamed

import ru.fenroria.news.lib.weather.R

/**
 * The moon icon of a day's forecast from the phase the API names (in Russian) and the day of the
 * lunar month.
 */
object MoonPhaseIcons {
    fun getIconRes(phase: String, moonDay: Int): Int {
        // Lowercasing lets a capitalised name match. contains() lets a word stem match its
        // inflected forms.
        val name = phase.lowercase()
        return when {
            name.contains("полнолуние") -> R.drawable.ic_moon_full
            name.contains("новолуние") -> R.drawable.ic_moon_new
            name.contains("растущ") -> R.drawable.ic_moon_waxing
            name.contains("убыва") -> R.drawable.ic_moon_waning
            // With no phase name the lunar day decides: the first half of the month waxes.
            moonDay in 1..14 -> R.drawable.ic_moon_waxing
            // Day 15 and later picks the waning icon, and a day of 0 or below falls through to the
            // new moon icon.
            moonDay > 14 -> R.drawable.ic_moon_waning
            else -> R.drawable.ic_moon_new
        }
    }
}
