/*
 * Two calls that the code placing a native ad makes on the ad's row.
 */
package unnamed

/**
 * A native ad row that can take no space and can stop waiting for ads.
 */
interface NativeAdListener {
    fun hide()
    fun release()
}
