/*
 * Plays an embedded video in a web view, either by wrapping raw iframe markup into an HTML page or
 * by loading a plain URL, and switches the activity window in and out of fullscreen when the
 * chrome client reports a toggle. The factory puts the URL and cropped flag into arguments, which
 * onCreate reads back; onCreateView then picks the layout, binds the views and calls setupWebView
 * before wiring the retry button. Every onResume reloads the content and reports a start event,
 * and onPause pauses the first video element and the web view. The errorOccurred flag links the
 * web client callbacks, retry and resume: a main-frame error sets it, so onPageFinished keeps the
 * web view hidden behind the error view.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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

import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.widget.VideoEnabledWebView

import moxy.MvpAppCompatFragment as BaseFragment

import unnamed.AnalyticsBroadcaster
import unnamed.ImageSpec
import unnamed.VideoEnabledWebChromeClient
import unnamed.VideoQueryParams
import unnamed.getDensity
import unnamed.getScreenHeight
import unnamed.getScreenWidth
import unnamed.scaleImageUrl

class IframeVideoFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(
            url: String,
            fullScreenContainer: ViewGroup? = null,
            hideView: View? = null,
            cropped : Boolean = false
        ): IframeVideoFragment {
            // The container and hide view are set as plain properties, not bundle entries, so a
            // fragment recreated by the system has them null and onCreateView falls back to the
            // layout's own views.
            return IframeVideoFragment().also {
                val bundle = Bundle()
                bundle.putString("iframe_url", url)
                bundle.putBoolean("is_cropped_container", cropped)
                it.arguments = bundle
                it.customFullScreenContainer = fullScreenContainer
                it.customHideView = hideView
            }
        }
    }

    private var webView: VideoEnabledWebView? = null

    private lateinit var fullScreenContainer: ViewGroup
    private lateinit var videoFrame: FrameLayout
    private lateinit var hideView: View
    private lateinit var errorStateView: View
    private lateinit var errorButton: Button
    private lateinit var progressBar: ProgressBar

    /**
     * Optional overrides, read once in onCreateView; when null the views with matching ids in the
     * inflated layout are used.
     */
    var customHideView: View? = null
    var customFullScreenContainer: ViewGroup? = null

    /**
     * Volatile because WebView callbacks and the retry click may write and read it. A main-frame
     * load error sets it; retry and resume clear it.
     */
    @Volatile
    private var errorOccurred = false
    private var cropped = false
    private var iframeUrl = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val chromeClient =
            object : VideoEnabledWebChromeClient(hideView, fullScreenContainer, null, webView) {
                // Falls back to the bundled poster drawable when the base client supplies none;
                // errorButton is used only to reach a context for resources.
                override fun getDefaultVideoPoster(): Bitmap? {
                    return if (super.getDefaultVideoPoster() == null) {
                        BitmapFactory.decodeResource(
                            errorButton.context.resources,
                            R.drawable.ic_default_video_poster
                        )
                    } else {
                        super.getDefaultVideoPoster()
                    }
                }
            }.also {
                // Fullscreen changes reported by the chrome client are mirrored onto the activity
                // window flags.
                it.setOnToggledFullscreen { isFullScreen ->
                    setFullScreen(isFullScreen)
                }
            }
        webView?.webChromeClient = chromeClient
        // Lets the page start playback without a user tap.
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
        webView?.settings?.domStorageEnabled = true
        webView?.clearCache(false)
        webView!!.settings.databaseEnabled = true
        // A background colour of 0 is fully transparent, so the layout behind the web view shows
        // through while it is empty.
        webView?.setBackgroundColor(0)
        webView?.webViewClient = object : WebViewClient() {
            // The spinner is hidden in every case, but the web view reappears only when no
            // main-frame error was recorded during this load.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (!errorOccurred) {
                    webView?.visibility = View.VISIBLE
                }
                progressBar.visibility = View.GONE
            }

            // Hides the web view until the page finishes and clears any earlier error view; it
            // does not reset errorOccurred, so callers clear the flag before loading.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                webView?.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
                errorStateView.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError
            ) {
                if (error.errorCode == -1 && error.description == "net::ERR_FAILED") {
                    val wvRect = Rect()
                    webView?.getGlobalVisibleRect(wvRect)
                } else if (request?.isForMainFrame != false) {
                    errorOccurred = true
                    errorStateView.visibility = View.VISIBLE
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                error?.toString()
            }
        }
    }

    /**
     * Attributes are read, changed and assigned back to the window because editing the copy alone
     * does not update the window; clearing uses and with inv(), so other flags stay as they were.
     */
    private fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            val attrs = requireActivity().window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            requireActivity().window.attributes = attrs
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        } else {
            val attrs = requireActivity().window.attributes
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            requireActivity().window.attributes = attrs
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    // Raw iframe markup is wrapped into an HTML page, anything else is loaded as a URL.
    private fun loadContent(url: String) {
        if (url.contains("<iframe")) {
            // Sizes the spec to the usable screen, for example a 2340 px tall screen with a 72 px
            // status_bar dimension gives 2268 px of height.
            val resultHeight = getScreenHeight(requireContext()) -
                    requireContext().resources.getDimensionPixelSize(R.dimen.status_bar)
            val resultWidth = getScreenWidth(requireContext())
            val screenWidth = getScreenWidth(requireContext())
            val spec = ImageSpec(
                url,
                resultWidth,
                resultHeight,
                screenWidth
            )
            val scaledImageUrl = scaleImageUrl(spec, getDensity(requireContext()), false)
            // With a null base URL the markup is loaded without an origin of its own, so any
            // resources must be referenced by absolute URL.
            webView?.loadDataWithBaseURL(null, scaledImageUrl, "text/html", "UTF-8", null)
        } else {
            webView?.loadUrl(url)
        }
    }

    /**
     * The flag is cleared before reloading so that onPageFinished can show the web view again.
     */
    private fun onRetryClicked(view: View) {
        errorOccurred = false
        loadContent(iframeUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty URL and the uncropped layout.
        iframeUrl = arguments?.getString("iframe_url") ?: ""
        cropped = arguments?.getBoolean("is_cropped_container") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = if (cropped) {
            R.layout.fragment_cropped_video_player
        } else {
            R.layout.fragment_video_player
        }
        return inflater.inflate(layout, container, false).apply {
            errorStateView = findViewById(R.id.errorStateView)
            errorButton = findViewById(R.id.errorButton)
            webView = findViewById(R.id.webView)
            progressBar = findViewById(R.id.progressBar)
            // A container or hide view passed through the factory takes precedence over the one in
            // the layout.
            fullScreenContainer = customFullScreenContainer ?: findViewById(R.id.fullScreenContainer)
            videoFrame = findViewById(R.id.frameLayout)
            hideView = customHideView ?: findViewById(R.id.hideView)

            setupWebView()
            errorButton.setOnClickListener {
                onRetryClicked(it)
            }
        }
    }

    override fun onDestroy() {
        // Later callbacks reach the web view only through safe calls, so after this they do
        // nothing with it.
        webView = null
        super.onDestroy()
    }


    override fun onPause() {
        pauseVideo()
        webView?.onPause()
        super.onPause()
    }

    /**
     * The content is reloaded on every resume, so returning to the fragment restarts the page
     * rather than continuing playback, and each resume reports another Clip/Start event.
     */
    override fun onResume() {
        errorOccurred = false
        loadContent(iframeUrl)
        webView?.onResume()
        AnalyticsBroadcaster.reportEvent(
            VideoQueryParams(
                "Clip",
                "Start"
            )
        )
        super.onResume()
    }

    /**
     * Runs script in the loaded page that pauses only the first video element of its document.
     */
    fun pauseVideo() {
        webView?.loadUrl("javascript:(function() { document.querySelectorAll(\"video\")[0].pause();})()")
    }
}
