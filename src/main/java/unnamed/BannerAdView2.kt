/*
 * Banner ad view that requests no specific ad size and treats every ad size as valid.
 */
package unnamed

import android.content.Context

abstract class BannerAdView2(
    context: Context,
) : BannerAdView(context) {
    override fun getAdSizeForAdRequest(): AdRequestSize? {
        return null
    }

    override fun isValidAdSize(adSize: AdRequestSize): Boolean {
        return true
    }
}
