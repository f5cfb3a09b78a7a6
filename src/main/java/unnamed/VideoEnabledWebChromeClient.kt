/*
 * Swaps the page's regular layout for the WebView's full-screen video and back. onShowCustomView
 * keeps the video view and its callback so that onHideCustomView can take the view out and tell
 * WebView it is hidden. The toggle listener hears true on show and false on hide.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import ru.fenroria.news.lib.news.presentation.ui.widget.VideoEnabledWebView

/**
 * The chrome client of a VideoEnabledWebView: a video that the page shows full screen goes into
 * [activityVideoView] while [activityNonVideoView] is hidden, and back when it leaves full screen;
 * the listener set with setOnToggledFullscreen hears each change.
 */
open class VideoEnabledWebChromeClient(
    private val activityNonVideoView: View,
    private val activityVideoView: ViewGroup,
    private val loadingView: View?,
    private val webView: VideoEnabledWebView?
) : WebChromeClient() {

    private var videoView: View? = null
    private var videoViewCallback: CustomViewCallback? = null
    private var toggledFullscreenCallback: ((Boolean) -> Unit)? = null

    fun setOnToggledFullscreen(callback: (Boolean) -> Unit) {
        toggledFullscreenCallback = callback
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        videoView = view
        videoViewCallback = callback
        activityNonVideoView.visibility = View.INVISIBLE
        // The video fills the container before the container is shown.
        activityVideoView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activityVideoView.visibility = View.VISIBLE
        toggledFullscreenCallback?.invoke(true)
    }

    override fun onHideCustomView() {
        // When no video is shown, a hide call does nothing.
        val view = videoView ?: return
        activityVideoView.visibility = View.INVISIBLE
        activityVideoView.removeView(view)
        activityNonVideoView.visibility = View.VISIBLE
        // WebView is told only after the views are restored, and the references are then cleared
        // so the next show starts fresh.
        videoViewCallback?.onCustomViewHidden()
        videoView = null
        videoViewCallback = null
        toggledFullscreenCallback?.invoke(false)
    }

    /**
     * Uses the given loading view, or else WebChromeClient's default.
     */
    override fun getVideoLoadingProgressView(): View? = loadingView ?: super.getVideoLoadingProgressView()
}
