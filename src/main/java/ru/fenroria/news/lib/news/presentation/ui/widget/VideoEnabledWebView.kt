package ru.fenroria.news.lib.news.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView that the video players load their page or iframe into; its VideoEnabledWebChromeClient
 * moves a video that the page plays full screen out of it and back.
 */
class VideoEnabledWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
