/*
 * Plays a video in a WebView, either by loading the source as a URL or, when the source contains
 * an iframe tag, by loading HTML sized to the screen. The source and the cropped-layout flag
 * travel in the arguments, while optional parent views given to newInstance replace the layout's
 * own full-screen container and hide view. onCreateView binds the views and configures the
 * WebView, and each onResume then reloads the source. The WebView client drives the visible state:
 * loading shows the progress bar, a main-frame error shows the error view, and the finished page
 * is revealed only if no error was flagged.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

import moxy.MvpAppCompatFragment
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.widget.VideoEnabledWebView

import unnamed.AnalyticsBroadcaster
import unnamed.ImageSpec
import unnamed.VideoEnabledWebChromeClient
import unnamed.VideoQueryParams
import unnamed.getDensity
import unnamed.getScreenHeight
import unnamed.getScreenWidth
import unnamed.scaleImageUrl

class VideoPlayerFragment : MvpAppCompatFragment() {
    companion object {
        /**
         * The value may be a plain URL or HTML markup containing an iframe; loadVideo tells them
         * apart.
         */
        const val EXTRA_URL = "iframe_url"
        const val EXTRA_IS_CROPPED = "is_cropped_container"

        fun newInstance(url: String, parentFullScreenView: ViewGroup? = null, parentHideView: View? = null, isCropped: Boolean = false) =
                VideoPlayerFragment().apply {
                    arguments = Bundle().also {
                        it.putString(EXTRA_URL, url)
                        it.putBoolean(EXTRA_IS_CROPPED, isCropped)
                    }
                    // These views are plain fields, not arguments, so a fragment recreated by the
                    // system has them null and falls back to views from its own layout.
                    this.parentFullScreenView = parentFullScreenView
                    this.parentHideView = parentHideView
                }
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var errorStateView: View
    private lateinit var errorButton: Button
    private var videoEnabledWebView: VideoEnabledWebView? = null
    private lateinit var fullScreen: ViewGroup
    private lateinit var hideView: View
    private lateinit var frameLayout: FrameLayout
    /**
     * Stays empty when the URL argument is missing.
     */
    private var source = ""
    private var isCropped = false

    var parentFullScreenView: ViewGroup? = null
    var parentHideView: View? = null

    /**
     * Set on a main-frame load error, cleared by the retry button and on resume, read in
     * onPageFinished.
     */
    @Volatile
    private var isErrorShown = false

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // The client is built from hideView and fullScreen, so this method must run only after
        // onCreateView has assigned them.
        val videoEnabledWebChromeClient = object : VideoEnabledWebChromeClient(hideView, fullScreen, null, videoEnabledWebView) {
            override fun getDefaultVideoPoster(): Bitmap? {
                // Falls back to a bundled drawable only when the base client has no poster;
                // errorButton is used just to reach resources.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(errorButton.context.resources, R.drawable.ic_default_video_poster)
                }
                return super.getDefaultVideoPoster()
            }
        }

        videoEnabledWebChromeClient.setOnToggledFullscreen { enable ->
            // Switches the window in and out of full screen mode and keeps the screen on while the video is full screen
            if (enable) {
                val attrs = requireActivity().window.attributes
                attrs.flags = attrs.flags or (WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                requireActivity().window.attributes = attrs
                requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            } else {
                val attrs = requireActivity().window.attributes
                // ANDing with the inverted mask clears only these two bits and leaves every other
                // window flag as it was.
                attrs.flags = attrs.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON).inv()
                requireActivity().window.attributes = attrs
                requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        videoEnabledWebView?.webChromeClient = videoEnabledWebChromeClient

        // Lets the page start playback without a tap.
        videoEnabledWebView?.settings?.mediaPlaybackRequiresUserGesture = false
        videoEnabledWebView?.settings?.domStorageEnabled = true
        // The false argument leaves disk cache files in place and clears only the in-memory cache.
        videoEnabledWebView?.clearCache(false)
        // Special databases
        videoEnabledWebView!!.settings.databaseEnabled = true

        videoEnabledWebView?.setBackgroundColor(Color.TRANSPARENT)

        videoEnabledWebView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                // This callback also fires after a failed load, so the flag keeps the web view
                // hidden and the error view in front.
                if (!isErrorShown) {
                    videoEnabledWebView?.visibility = View.VISIBLE
                }
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                videoEnabledWebView?.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
                // A new load hides any earlier error view, but the flag itself is reset only by
                // the retry button and onResume.
                errorStateView.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
                // A failure with code -1 and description net::ERR_FAILED changes neither the flag
                // nor any view.
                if (error.errorCode == -1 && error.description == "net::ERR_FAILED") {
                    videoEnabledWebView?.getGlobalVisibleRect(Rect())
                } else if (request?.isForMainFrame != false) {
                    isErrorShown = true
                    videoEnabledWebView?.visibility = View.INVISIBLE
                    errorStateView.visibility = View.VISIBLE
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The SSL error is neither accepted nor cancelled here
            }
        }
    }

    private fun loadVideo(url: String) {
        when {
            // Any source containing "<iframe" is treated as HTML; the spec gets screen width,
            // screen height less the status_bar dimension, and screen width again (for example
            // 1080, 1920 − 63 = 1857, 1080).
            url.contains("<iframe") -> {
                val html = scaleImageUrl(
                        ImageSpec(
                                url,
                                getScreenWidth(requireContext()),
                                getScreenHeight(requireContext()) - requireContext().resources.getDimensionPixelSize(R.dimen.status_bar),
                                getScreenWidth(requireContext())),
                        getDensity(requireContext()),
                        false)
                // With a null base URL, relative links in the markup have no origin to resolve
                // against.
                videoEnabledWebView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

            }
            else -> {
                videoEnabledWebView?.loadUrl(url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        source = arguments?.getString(EXTRA_URL) ?: ""
        // Defaults to false, which selects the full, uncropped layout.
        isCropped = arguments?.getBoolean(EXTRA_IS_CROPPED) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain every id looked up below, since the lateinit fields are read
        // later without checks.
        val view = inflater.inflate(if (isCropped) R.layout.fragment_cropped_video_player else R.layout.fragment_video_player, container, false)
        errorStateView = view.findViewById(R.id.errorStateView)
        errorButton = view.findViewById(R.id.errorButton)
        videoEnabledWebView = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.progressBar)
        // A parent container given to newInstance takes precedence over the layout's own.
        fullScreen = if (parentFullScreenView != null) parentFullScreenView!! else view.findViewById(R.id.fullScreenContainer)
        frameLayout = view.findViewById(R.id.frameLayout)
        hideView = if (parentHideView != null) parentHideView!! else view.findViewById(R.id.hideView)

        // All lateinit views are set at this point; the web clients read progressBar,
        // errorStateView and errorButton when their callbacks fire.
        initWebView()
        errorButton.setOnClickListener {
            // Clearing the flag before reloading lets onPageFinished show the web view again.
            isErrorShown = false
            loadVideo(source)
        }

        return view
    }

    override fun onDestroy() {
        // After this, every safe-call on the web view becomes a no-op.
        videoEnabledWebView = null
        super.onDestroy()
    }

    override fun onPause() {
        // The page's video is paused by script first, then the WebView itself is paused.
        pauseVideo()
        videoEnabledWebView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        isErrorShown = false
        // The source is loaded again on every resume, so playback starts over after each pause,
        // and a Clip/Start event is reported each time.
        loadVideo(source)
        videoEnabledWebView?.onResume()
        AnalyticsBroadcaster.reportEvent(VideoQueryParams("Clip", "Start"))
        super.onResume()
    }

    fun pauseVideo() {
        // Only the first video element is targeted; with none on the page, the script throws
        // inside the page and nothing pauses.
        videoEnabledWebView?.loadUrl("javascript:(function() { document.querySelectorAll(\"video\")[0].pause();})()")
    }
}
