/*
 * Maps an embedded frame's URL to a provider and loads that embed into a WebView. providerFor
 * picks a constant by substring checks on the URL. Each constant reports an aspect ratio string
 * and implements loadContent. Some constants load a prepared URL directly. Others build an HTML
 * body around an iframe whose width and height are set to ## placeholders, pass it through
 * ImageSpec.scaleImageUrl with a ratio, maxWidth and screen density, and load the result as data.
 * Most then register an onPageFinished callback that hands a playback string to the ExchangeView
 * listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import java.util.regex.Pattern

enum class EmbedProvider {

    YOUTUBE {
        override fun aspectRatio(): String {
            return "16:9"
        }

        // The URL is loaded unchanged, and the same URL plus a player mode read from the WebView's
        // context go to openYoutubeVideo.
        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            webView.loadUrl(prepareUrl(url))
            webView.onPageFinished {
                listener.openYoutubeVideo(wrapForPlayback(url), webView.context.youtubePlayerMode())
            }
        }

        protected fun prepareUrl(url: String): String {
            return url
        }

        protected fun wrapForPlayback(url: String): String {
            return url
        }
    },

    RUTUBE {
        override fun aspectRatio(): String {
            return "16:9"
        }

        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            webView.loadUrl(prepareUrl(url))
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        protected fun prepareUrl(url: String): String {
            return normalizeUrl(url)
        }

        protected fun wrapForPlayback(url: String): String {
            return "${normalizeUrl(url)}?autoStart=true&isFullTab=true"
        }
    },

    VK {
        override fun aspectRatio(): String {
            return "16:10"
        }

        // Builds iframe markup and scales it with a 16 by 10 ratio and the flag true. The scaled
        // markup is loaded as data, not as a URL.
        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            val html = prepareUrl(url)
            val spec = ImageSpec(html, 16, 10, maxWidth)
            val scaledHtml = spec.scaleImageUrl(webView.context.getDensity(), true)
            webView.loadData(scaledHtml, "text/html", "UTF-8")
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        protected fun prepareUrl(url: String): String {
            // The ## placeholders are left for ImageSpec. normalizeUrl may also replace size
            // values found inside the URL itself.
            return "<body style=\"margin: 0; padding: 0\"><iframe src=\"${normalizeUrl(url)}\" width=## height=## frameborder=\"0\"></iframe></body>"
        }

        protected fun wrapForPlayback(url: String): String {
            return addAutoplay(url)
        }

        private fun addAutoplay(url: String): String {
            var newUrl = url
            // Iframe markup gets neither the scheme prefix nor the separator change.
            if (newUrl.isNotEmpty() && !newUrl.startsWith("http") && !newUrl.contains("<iframe")) {
                newUrl = "https://$newUrl"
            }

            // replace ';' separators with '&'
            if (!newUrl.contains("<iframe")) {
                newUrl = newUrl.replace(";", "&")
            }

            // add autoplay
            return "$newUrl&autoplay=1"
        }

    },

    KHL {
        override fun aspectRatio(): String {
            return "16:10"
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            // KHL scales with the flag false, loads the result as a URL after deleting every
            // "%25", and clears the touch listener. It registers no page-finished callback, so no
            // link is reported.
            val html = prepareUrl(url)
            val spec = ImageSpec(html, 16, 10, maxWidth)
            val scaledHtml = spec.scaleImageUrl(webView.context.getDensity(), false)
            webView.loadUrl(scaledHtml.replace("%25", ""))
            webView.setOnTouchListener(null)
        }

        protected fun prepareUrl(url: String): String {
            return normalizeUrl(url)
        }
    },

    FACEBOOK {
        override fun aspectRatio(): String {
            return "16:9"
        }

        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            // Follows VK's data-loading path with a 16 by 10 scale but reports no link. Instead it
            // removes any touch listener set on this WebView.
            val html = prepareUrl(url)
            val spec = ImageSpec(html, 16, 10, maxWidth)
            val scaledHtml = spec.scaleImageUrl(webView.context.getDensity(), true)
            webView.loadData(scaledHtml, "text/html", "UTF-8")
            webView.setOnTouchListener(null)
        }

        protected fun prepareUrl(url: String): String {
            return "<body style=\"margin: 0; padding: 0\"><iframe src=\"${normalizeUrl(url)}\" width=## height=## style=\"border:none;overflow:hidden\" scrolling=\"no\" frameborder=\"0\" allowTransparency=\"true\" allowFullScreen=\"true\"></iframe></body>"
        }
    },

    VIMEO {
        override fun aspectRatio(): String {
            return "16:9"
        }

        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            // Example: "v/5" is loaded as is, and "v/5?autoplay=1&playsinline=0" goes to openLink.
            webView.loadUrl(prepareUrl(url))
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        protected fun prepareUrl(url: String): String {
            return url
        }

        protected fun wrapForPlayback(url: String): String {
            return "$url?autoplay=1&playsinline=0"
        }
    },

    YANDEX_MAPS {
        override fun aspectRatio(): String {
            return "1:1"
        }

        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            // The URL is used unchanged both for loading and for the callback. providerFor also
            // returns this constant for "carto.com" URLs.
            webView.loadUrl(prepareUrl(url))
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        protected fun prepareUrl(url: String): String {
            return url
        }

        protected fun wrapForPlayback(url: String): String {
            return url
        }
    },

    GOOGLE_MAPS {
        override fun aspectRatio(): String {
            return "1:1"
        }

        // wrapForPlayback returns the same iframe markup as prepareUrl, and that markup is what
        // openLink receives.
        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            val html = prepareUrl(url)
            val spec = ImageSpec(html, 1, 1, maxWidth)
            val scaledHtml = spec.scaleImageUrl(webView.context.getDensity(), true)
            webView.loadData(scaledHtml, "text/html", "UTF-8")
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        protected fun prepareUrl(url: String): String {
            return "<body style=\"margin: 0; padding: 0\"><iframe src=\"${normalizeUrl(url)}\" width=## height=## frameborder=\"0\"></iframe></body>"
        }

        protected fun wrapForPlayback(url: String): String {
            return "<body style=\"margin: 0; padding: 0\"><iframe src=\"${normalizeUrl(url)}\" width=## height=## frameborder=\"0\"></iframe></body>"
        }
    },

    CARTOOB {
        override fun aspectRatio(): String {
            return "1:1"
        }

        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            webView.loadUrl(prepareUrl(url))
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        // The raw input is wrapped in body markup and passed to loadUrl, while the callback
        // receives the unwrapped input.
        protected fun prepareUrl(url: String): String {
            return "<body style=\"margin: 0; padding: 0\">$url</body>"
        }

        protected fun wrapForPlayback(url: String): String {
            return url
        }
    },

    JIGSAW_PUZZLE {
        override fun aspectRatio(): String {
            return "10:11"
        }

        // The input is expected to be markup with a CSS pixel height. That height becomes ##
        // before scaling with a 1 by 1 ratio and the flag false. The callback receives the same
        // placeholder markup.
        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            val html = wrapForPlayback(url)
            val spec = ImageSpec(html, 1, 1, maxWidth)
            val scaledHtml = spec.scaleImageUrl(webView.context.getDensity(), false)
            webView.loadData(scaledHtml, "text/html", "UTF-8")
            webView.onPageFinished { listener.openLink(addAutoplay(url)) }
        }

        private fun prepareUrl(url: String): String {
            // Example: "height:480px" becomes "height:##px". Only the first match supplies the
            // number, but every occurrence of that exact text is replaced. Without a match the
            // input is returned unchanged.
            val matcher = Pattern
                .compile("height:(\\d*?)px")
                .matcher(url)
            if (matcher.find()) {
                return url.replace("height:" + matcher.group(1) + "px", "height:##px")
            }
            return url
        }

        protected fun wrapForPlayback(url: String): String {
            return prepareUrl(url)
        }

        protected fun addAutoplay(url: String): String {
            return prepareUrl(url)
        }
    },

    OTHER {
        override fun aspectRatio(): String {
            return "16:9"
        }

        override fun loadContent(webView: WebView, url: String, listener: ExchangeView, maxWidth: Int) {
            // The normalized URL is both loaded and passed to openLink.
            webView.loadUrl(prepareUrl(url))
            webView.onPageFinished { listener.openLink(wrapForPlayback(url)) }
        }

        protected fun prepareUrl(url: String): String {
            return normalizeUrl(url)
        }

        protected fun wrapForPlayback(url: String): String {
            return normalizeUrl(url)
        }
    };

    /**
     * Ratio as "w:h". The constants here return 16:9, 16:10, 1:1 or 10:11.
     */
    abstract fun aspectRatio(): String

    abstract fun loadContent(
        webView: WebView, url: String,
        listener: ExchangeView,
        maxWidth: Int
    )

    protected fun normalizeUrl(url: String): String {
        var newUrl = url
        if (newUrl.isNotEmpty() && !newUrl.startsWith("http") && !newUrl.contains("<iframe")) {
            newUrl = "https://$newUrl"
        }
        return replaceSize(newUrl)
    }

    /**
     * Both numbers must have 2 to 4 digits and width must come before height, otherwise the URL is
     * returned unchanged. Only the first such pair is looked up.
     */
    private fun replaceSize(url: String): String {
        val matcher = sizePattern.matcher(url)
        return if (matcher.find()) {
            return url
                .replace("width=" + matcher.group(1), "width=##")
                .replace("height=" + matcher.group(2), "height=##")
        } else {
            url
        }
    }

    companion object Factory {
        private val sizePattern = Pattern.compile("width=([0-9]{2,4}).*?height=([0-9]{2,4})")

        /**
         * Checks run in this order and the first hit wins, so a URL containing both "youtube" and
         * "google" yields YOUTUBE. Matching is a case-sensitive substring search anywhere in the
         * text, iframe markup included. OTHER is returned when nothing matches.
         */
        fun providerFor(iframeItem: IframeItem): EmbedProvider {
            val url = iframeItem.url
            return when {
                url.contains("youtube") -> YOUTUBE
                url.contains("vimeo") -> VIMEO
                url.contains("rutube") -> RUTUBE
                url.contains("vk.com") -> VK
                url.contains("khl") -> KHL
                url.contains("facebook") -> FACEBOOK
                url.contains("yandex") -> YANDEX_MAPS
                url.contains("carto.com") -> YANDEX_MAPS
                url.contains("jigsawplanet.com") -> JIGSAW_PUZZLE
                url.contains("google") -> GOOGLE_MAPS
                else -> OTHER
            }
        }
    }
}
