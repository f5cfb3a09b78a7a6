/*
 * toString returns the display title, not the constant's name.
 */
package unnamed

/**
 * The four six-hour slots of a forecast day, in the order the API lists them.
 */
enum class Weekday(private val title: String) {
    NIGHT("Ночь"),
    MORNING("Утро"),
    DAY("День"),
    EVENING("Вечер");

    override fun toString(): String = title

    companion object {
        /**
         * Wraps around: index 5 gives MORNING; a negative index throws.
         */
        fun fromIndex(index: Int): Weekday = values()[index % values().size]
    }
}
