/*
 * Starts a Maticoo native ad load for a placement and turns the SDK listener callbacks into calls
 * on a MaticooNativeAdapterListener. loadNativeAd builds video options with the requested mute
 * state, attaches a NativeAdLoadListener through the native ad options and starts the SDK
 * AdLoader. On success the listener first runs the stored loaded callback, then wraps the ad in a
 * NativeAdBinder with assets, clickable views and a media view factory, and reports that binder.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;

import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.video.VideoOptions;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/** Loads Maticoo native ads and forwards their events to the adapter listener. */
public final class NativeAdLoader {

    private final Context context;
    private final AdLoaderFactory adLoaderFactory;
    private final Function1<NativeAd, Unit> originalNativeAdLoaded;

    @SuppressWarnings("unchecked")
    public NativeAdLoader(Context context, AdLoaderFactory adLoaderFactory,
                          Function1<? super NativeAd, Unit> originalNativeAdLoaded) {
        this.context = context;
        this.adLoaderFactory = adLoaderFactory;
        // The unchecked cast narrows the wildcard type, so the function can be called directly
        // with a NativeAd.
        this.originalNativeAdLoaded = (Function1<NativeAd, Unit>) originalNativeAdLoaded;
    }

    /**
     * NativeAdLoadedForwarder uses this static accessor to reach the stored callback without the
     * field being exposed.
     */
    public static final Function1 getOriginalNativeAdLoaded(NativeAdLoader loader) {
        return loader.originalNativeAdLoaded;
    }

    public static final class NativeAdLoadListener extends NativeAdListener {

        private final NativeAdListener2 listener;
        private final Function1<NativeAd, Unit> originalNativeAdLoaded;

        @SuppressWarnings("unchecked")
        public NativeAdLoadListener(MaticooNativeAdapterListener listener, Function1 originalNativeAdLoaded) {
            super();
            this.listener = listener;
            this.originalNativeAdLoaded = originalNativeAdLoaded;
        }

        @Override
        public final void onAdClicked(String placementId) {
            listener.onAdClicked();
        }

        @Override
        public final void onAdDisplayFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            listener.onAdShowFailed(error);
        }

        @Override
        public final void onAdDisplayed(String placementId) {
            listener.onAdImpression();
        }

        @Override
        public final void onAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            listener.onAdLoadFailed(error);
        }

        @Override
        public final void onAdLoadSuccess(String placementId, NativeAd nativeAd) {
            // A success callback that carries no ad is reported as a load failure with a null
            // error, and nothing else runs.
            if (nativeAd == null) {
                listener.onAdLoadFailed((com.maticoo.sdk.ad.utils.error.Error) null);
                return;
            }
            // The stored callback receives the raw ad before the mediation listener receives its
            // wrapper.
            originalNativeAdLoaded.invoke(nativeAd);
            NativeAssetsAdapter assets = new NativeAssetsAdapter(nativeAd);
            NativeAdBinder nativeAdMediated = new NativeAdBinder(assets, nativeAd, new ClickableViewsProvider(),
                    new MediaViewFactory());
            listener.onAdLoaded(nativeAdMediated);
        }
    }

    public final void loadNativeAd(String placementId, boolean startMuted,
                                   MaticooNativeAdapterListener nativeAdapterListener) {
        NativeAdLoadListener loadListener = new NativeAdLoadListener(nativeAdapterListener,
                new NativeAdLoadedForwarder(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(startMuted).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setLoadListener(loadListener).build();
        AdLoader adLoader = new AdLoader.Builder(context, placementId).setVideoOptions(videoOptions)
                .setNativeAdOptions(nativeAdOptions).build();
        adLoader.loadAd();
    }
}
