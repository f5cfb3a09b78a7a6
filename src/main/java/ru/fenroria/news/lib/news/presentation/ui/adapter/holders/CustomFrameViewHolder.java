/*
 * Shows one HTML snippet per list row in a WebView, keeping the WebView hidden behind a progress
 * bar until it is ready. bind starts a load; the page-finished callback or the script-called
 * resize reveals the row; attach and detach events reload or unload the page as rows scroll. The
 * two maps come from the caller and are keyed by the HTML string, so rows with identical content
 * share one recorded height and scale.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import ru.fenroria.news.lib.news.R;

import unnamed.HtmlContentItem;

public class CustomFrameViewHolder extends RecyclerView.ViewHolder {
    /**
     * This class only writes these maps: heights are stored on detach and scales on resize.
     */
    private final Map<String, Integer> widgetHeights, widgetScales;
    private final WebView webView;
    private final View progressBar;
    private String content;
    private boolean isLoaded, isAttached;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CustomFrameViewHolder(final View itemView, Map<String, Integer> widgetHeights, Map<String, Integer> widgetScales) {
        super(itemView);
        content = "";
        // Because the holder starts as loaded with empty content, a first bind whose content is
        // also empty returns early and loads nothing.
        isLoaded = true;
        isAttached = false;

        this.widgetHeights = widgetHeights;
        this.widgetScales = widgetScales;
        webView = itemView.findViewById(R.id.webContainer);
        progressBar = itemView.findViewById(R.id.progressBar);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().acceptThirdPartyCookies(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Uses a bundled drawable when the platform has no default poster.
                if (super.getDefaultVideoPoster() == null)
                    return BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.ic_default_video_poster);
                return super.getDefaultVideoPoster();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that finishes after the row was detached stays hidden and leaves isLoaded
                // false, so the next attach loads it again.
                if (!isAttached) return;

                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                isLoaded = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens any non-empty link in another app and returns true so the row does not
                // navigate. If no app can handle it, returning false lets the WebView load it
                // itself. Empty URLs are dropped.
                if (!url.isEmpty()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        return false;
                    }
                }
                return true;
            }
        });
        // resize is called from a non-main thread, which is why it posts to the view.
        webView.addJavascriptInterface(this, "MyApp");
    }

    private void onLoaded(float realWidth) {
        if (realWidth > 0) {
            // The int width times 100 is divided by the float page width and then truncated. For
            // example, a 1080 px view showing a page 360 wide stores 300. A width of zero or less
            // stores nothing but still reveals the row.
            final int newWidth = (int) (webView.getWidth() * 100 / realWidth);
            widgetScales.put(content, newWidth);
        }
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        isLoaded = true;
    }

    public void bind(HtmlContentItem htmlContentItem) {
        // Rebinding content that is already loaded does nothing, which avoids a reload flash.
        if (content.equals(htmlContentItem.getContent()) && isLoaded)
            return;
        content = htmlContentItem.getContent();
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        webView.loadDataWithBaseURL("http://news.example", content, "text/html", "UTF-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void onAttachedToWindow() {
        isAttached = true;
        if (!isLoaded) {
            webView.loadDataWithBaseURL("http://news.example", content,
                    "text/html", "UTF-8", null);
        }
    }

    public void onDetachedFromWindow() {
        isAttached = false;
        final Integer height = widgetHeights.get(content);
        // Keeps the largest height seen after a finished load: with 400 stored, a height of 520
        // stores 520 and a height of 300 keeps 400.
        if (isLoaded && (height == null || webView.getHeight() > height))
            widgetHeights.put(content, webView.getHeight());
        // Marking the row unloaded and blanking it makes a later attach reload the content.
        isLoaded = false;
        webView.loadUrl("");
    }

    @JavascriptInterface
    public void resize(final float widgetWidth) {
        webView.post(() -> onLoaded(widgetWidth));
    }
}
