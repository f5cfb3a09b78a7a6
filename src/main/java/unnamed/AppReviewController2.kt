/*
 * Adapts a ScreenController to AppReviewController and keeps at most one listener, which
 * addListener replaces and removeListener clears only when it matches.
 */
package unnamed

class AppReviewController2(private val appReviewConfig: ScreenController) :
  AppReviewController {

  private var listener: AppReviewController.Listener? = null

  private val isReviewAllowed: Boolean
    get() {
      return appReviewConfig.isReady()
    }

  override fun start() {
    appReviewConfig.prepare()
  }

  override fun stop() {
    appReviewConfig.reset()
    // Readiness is checked after reset(), so the listener is notified and release() is called only
    // if the controller still reports ready.
    if (isReviewAllowed) {
      listener?.onStateChanged()
      appReviewConfig.release()
    }
  }

  override fun removeListener(listener: AppReviewController.Listener) {
    if (this.listener == listener) {
      this.listener = null
    }
  }

  override fun addListener(listener: AppReviewController.Listener) {
    this.listener = listener
  }
}
