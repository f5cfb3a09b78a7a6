/*
 * A (Throwable) -> Unit handler that InterstitialManager uses as its Rx error callback.
 */
package unnamed

internal val ErrorLogger: (Throwable) -> Unit = { throwable -> throwable.toString() }
