/*
 * Wraps a loaded Maticoo native ad for the mediation layer. It exposes the ad's assets, builds one
 * MediaView showing the ad's media content on demand, and attaches the ad to a view holder or
 * detaches it. registerView gives the SDK the root view, the cached media view and the collected
 * clickable views, then shows the icon and media containers. unregisterView removes click
 * listeners and drops the cached media view, so the next createView builds a new one.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.view.MediaView;

/** Bridges the Maticoo [NativeAd] to the mediation [MaticooNativeAd] contract. */
public final class NativeAdBinder implements MaticooNativeAd {

    private final MaticooNativeAd.AdAssets assets;
    private final NativeAd nativeAd;
    private final ClickableViewsProvider clickableViewsProvider;
    private final MediaViewFactory mediaViewFactory;
    private final ViewCache<MediaView> mediaViewCache;

    public NativeAdBinder(MaticooNativeAd.AdAssets assets, NativeAd nativeAd,
                          ClickableViewsProvider clickableViewsProvider, MediaViewFactory mediaViewFactory) {
        this.assets = assets;
        this.nativeAd = nativeAd;
        this.clickableViewsProvider = clickableViewsProvider;
        this.mediaViewFactory = mediaViewFactory;
        // The cache calls createMediaView only when it holds no view, so a binder keeps at most
        // one MediaView until the cache is cleared.
        this.mediaViewCache = new ViewCache<>(context -> createMediaView(context));
    }

    @Override
    public final ViewCache<MediaView> getMediaViewCache() {
        return mediaViewCache;
    }

    @Override
    public final void destroy() {
        nativeAd.destroy();
    }

    @Override
    public final void registerView(NativeViewHolder viewProvider) {
        // getCachedView never creates a view, so the SDK receives whatever an earlier createView
        // call stored, or null if no such call was made.
        MediaView mediaView = mediaViewCache.getCachedView();
        View nativeAdView = viewProvider.getNativeAdView();
        nativeAd.registerViewForInteraction(nativeAdView, mediaView, ClickableViewsProvider.collectViews(viewProvider));

        ImageView iconView = viewProvider.getIconView();
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }
        View mediaContainer = viewProvider.getMediaView();
        if (mediaContainer != null) {
            mediaContainer.setVisibility(View.VISIBLE);
        }
    }

    public final MaticooNativeAd.AdAssets getAssets() {
        return assets;
    }

    @Override
    public final void unregisterView(NativeViewHolder viewProvider) {
        for (View view : ClickableViewsProvider.collectViews(viewProvider)) {
            view.setOnClickListener(null);
        }

        mediaViewCache.clearCache();
    }

    private MediaView createMediaView(Context context) {
        MediaView mediaView = new MediaView(context);
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mediaView.setMediaContent(nativeAd.getMediaContent());
        return mediaView;
    }
}
