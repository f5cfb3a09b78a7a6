/*
 * Shows a page in a WebView under a toolbar, and swaps in an empty-state view when the address is
 * unusable or loading fails. Arguments from createArguments are read in onCreate and views are
 * wired in onViewCreated. The load starts in onActivityCreated, when the WebView already exists.
 * Relative sources are joined to the app's base URL. Back presses walk the WebView history first,
 * then leave through the router supplied by the subclass's component.
 */
package ru.fenroria.news.lib.core.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.http.SslError
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView

import ru.terrakok.cicerone.Router as MapRouter
import unnamed.BackPressListener
import unnamed.ComponentProvider
import unnamed.NavigationProvider

abstract class CoreWebFragment : BaseFragment(), BackPressListener, ComponentProvider {
    override fun getLayoutRes(): Int = R.layout.fragment_core_web

    companion object {
        const val EXTRA_URL = "source_url"
        const val EXTRA_NAME = "source_name"
        /**
         * Equals the value of WebViewClient.ERROR_CONNECT. Main-frame errors with this code do not
         * switch to the error state.
         */
        private const val CONNECTION_REFUSED_ERROR = -6

        fun createArguments(url: String, name: String) = Bundle().apply {
            putString(EXTRA_URL, url)
            putString(EXTRA_NAME, name)
        }
    }

    /**
     * Set in onCreate from component, and used by onBackPressed once the WebView has no history
     * left.
     */
    lateinit var router: MapRouter

    private var webView: WebView? = null
    private var emptyStateView: EmptyStateView? = null

    private var source: String = ""
    private var name: String = ""

    abstract val component: NavigationProvider

    private fun initToolbar(v: View) {
        // Needed so the toolbar's up arrow reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        with(v.findViewById(R.id.toolbar) as Toolbar) {
            (activity as AppCompatActivity).setSupportActionBar(this)
            // An empty name, which is the default when the argument is missing, falls back to the
            // application's name.
            if (name.isNotEmpty()) {
                (activity as AppCompatActivity).title = name
            } else activity?.also {
                (it as AppCompatActivity).title = (it.application as CoreApp).appName()
            }
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(v: View) {
        webView = v.findViewById(R.id.webView)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.displayZoomControls = false
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true
        webView?.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                // Falls back to a bundled poster when the platform provides none.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(webView?.context?.resources, R.drawable.ic_default_video_poster)
                }
                return super.getDefaultVideoPoster()
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            @Volatile
            private var isErrorShown: Boolean = false

            fun showErrorState() {
                try {
                    isErrorShown = true

                    webView?.visibility = View.GONE
                    emptyStateView?.visibility = View.VISIBLE
                    emptyStateView?.setViewData(R.string.url_load_failed)
                } catch (e: Exception) {

                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Guarded by the flag, so a load that reported an error is not shown as finished.
                if (!isErrorShown) {
                    webView?.visibility = View.VISIBLE
                    emptyStateView?.visibility = View.INVISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false lets links open inside this WebView instead of being handed
                // elsewhere.
                return false
            }

            // This older form of the callback does no filtering: every error it reports shows the
            // error state.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                showErrorState()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
                // Errors from subresources and frames are ignored. A null request falls through
                // and is treated as a main-frame error.
                if (request?.isForMainFrame == false) {
                    return
                }
                if (e != null) {
                    if (e.errorCode == CONNECTION_REFUSED_ERROR) {
                        return
                    }
                }

                showErrorState()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
                // The default implementation cancels the request, so the page is not loaded over a
                // failing certificate.
                super.onReceivedSslError(view, handler, e)

                showErrorState()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Example: the source "/news/1" fails WEB_URL and starts with '/', so it is loaded as the
        // app's base URL followed by "/news/1". Any other source that is not a web URL shows the
        // empty state.
        if (Patterns.WEB_URL.matcher(source).matches()) {
            webView?.loadUrl(source)
        } else if (source.startsWith('/')) {
            context?.also {
                val additionalUrl = (it.applicationContext as CoreApp).getBaseUrl()
                val fullUrl = additionalUrl + source
                // If the joined URL still is not a web URL, nothing is loaded and neither view
                // changes.
                if (Patterns.WEB_URL.matcher(fullUrl).matches()) {
                    webView?.loadUrl(fullUrl)
                }
            }
        } else {
            webView?.visibility = View.INVISIBLE
            emptyStateView?.visibility = View.VISIBLE
            emptyStateView?.setViewData(R.string.url_load_failed)
        }
    }

    override fun onBackPressed(): Boolean {
        if (webView != null && webView!!.canGoBack()) {
            webView?.goBack()
        } else {
            router.exit()
        }
        // Always returns true, reporting the press as handled.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        router = component.provideRouter()
        super.onCreate(savedInstanceState)
        source = arguments?.getString(EXTRA_URL) ?: ""
        name = arguments?.getString(EXTRA_NAME) ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any load still in progress once the view is torn down.
        webView?.stopLoading()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // The toolbar's up arrow behaves like the back button.
                android.R.id.home -> onBackPressed()
                else -> super.onOptionsItemSelected(item)
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyStateView = view.findViewById(R.id.emptyStateView)
        initToolbar(view)
        initWebView(view)
    }
}
