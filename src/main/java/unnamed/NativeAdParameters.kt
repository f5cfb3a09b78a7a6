package unnamed

/**
 * How native ads in news lists and sliders look: whether the domain shows, and the call-to-action
 * button's height and radius (dp) and colours.
 */
data class NativeAdParameters(
    val ShowDomain: Boolean,
    val CallToActionHeight: Float,
    val CallToActionRadius: Float,
    val CallToActionTextColor: Int,
    val CallToActionBackgroundColor: Int
)
