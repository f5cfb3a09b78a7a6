/*
 * Each size carries a multiplier of the default text size.
 */
package unnamed

/**
 * The text sizes a reader can choose, each with the scale applied to the default text size.
 */
enum class FontSize(val scale: Float) {
    SMALL(0.85f),
    STANDARD(1.0f),
    BIG(1.15f);

    /**
     * fromScale compares floats exactly: 1.15f gives BIG, while 1.1f gives STANDARD.
     */
    companion object {
        /** A stored scale that matches no size gives STANDARD. */
        fun fromScale(scale: Float): FontSize = values().firstOrNull { it.scale == scale } ?: STANDARD
    }
}
