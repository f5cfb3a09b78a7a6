/*
 * Holds the display settings of a native ad: size, domain and button visibility, button colors for
 * light and dark themes, border weight and the media view's share of the screen.
 */
package unnamed

data class AdSettings(
    val size: AdSize,
    val showDomain: Boolean,
    private val showButton: Boolean,
    val buttonColor: Int,
    val buttonColorDarkTheme: Int,
    val buttonBorderWeight: Float,
    val mediaViewPartOfScreenArea: Float,
) {
    /**
     * Replaces the generated toString; the output is labelled NativeAdParameters and includes the
     * private showButton.
     */
    override fun toString(): String {
        return "NativeAdParameters(size=" + size + ", showDomain=" + showDomain + ", showButton=" + showButton +
            ", buttonColor=" + buttonColor + ", buttonColorDarkTheme=" + buttonColorDarkTheme +
            ", buttonBorderWeight=" + buttonBorderWeight + ", mediaViewPartOfScreenArea=" +
            mediaViewPartOfScreenArea + ")"
    }
}
