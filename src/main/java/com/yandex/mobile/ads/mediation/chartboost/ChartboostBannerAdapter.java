/*
 * Loads a Chartboost banner and reports its outcome to a BannerAdapterListener. loadBanner checks
 * the SDK version, initializes the SDK and creates the Banner with a BannerCallbackDispatcher. It
 * then wires the dispatcher to the nested BannerCallbackAdapter, which turns load, click and
 * impression events into listener calls. The Banner is kept in bannerView, shown by an attach
 * listener once its view enters a window, returned by getBanner and detached by destroy. getBanner
 * returns null until loadBanner gets past the version check, and again after destroy.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import dagger.internal.Preconditions;

public final class ChartboostBannerAdapter implements BannerAd {
    @NonNull
    private final Context context;
    @NonNull
    private final Banner.BannerSize size;
    @NonNull
    private final ChartboostInitializer chartboostInitializer;
    @NonNull
    private final BannerAdFactory bannerAdFactory;
    @NonNull
    private final ChartboostMediationInfoFactory mediationInfoFactory;
    @NonNull
    private final AdCacheHelper adLoader;
    @NonNull
    private final SdkVersionChecker sdkVersionChecker;
    /**
     * Set before the load finishes, so getBanner can return a banner that is still loading or has
     * failed to load.
     */
    private Banner bannerView;

    public ChartboostBannerAdapter(@NonNull Context context,
                                   @NonNull Banner.BannerSize size,
                                   @NonNull ChartboostInitializer chartboostInitializer,
                                   @NonNull BannerAdFactory bannerAdFactory,
                                   @NonNull ChartboostMediationInfoFactory chartboostMediationInfoFactory,
                                   @NonNull AdCacheHelper chartboostAdLoader,
                                   @NonNull SdkVersionChecker sdkVersionChecker) {
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(size, "size");
        Preconditions.checkNotNull(chartboostInitializer, "chartboostInitializer");
        Preconditions.checkNotNull(bannerAdFactory, "bannerAdFactory");
        Preconditions.checkNotNull(chartboostMediationInfoFactory, "chartboostMediationInfoFactory");
        Preconditions.checkNotNull(chartboostAdLoader, "chartboostAdLoader");
        Preconditions.checkNotNull(sdkVersionChecker, "sdkVersionChecker");
        this.context = context;
        this.size = size;
        this.chartboostInitializer = chartboostInitializer;
        this.bannerAdFactory = bannerAdFactory;
        this.mediationInfoFactory = chartboostMediationInfoFactory;
        this.adLoader = chartboostAdLoader;
        this.sdkVersionChecker = sdkVersionChecker;
    }

    @Override
    public final void destroy() {
        // Detaches only when a banner exists; calling destroy twice, or before any load, just
        // leaves the field null.
        if (bannerView != null) {
            bannerView.detach();
        }
        bannerView = null;
    }

    @Override
    public final Banner getBanner() {
        return bannerView;
    }

    public final void loadBanner(@NonNull String appId,
                                 @NonNull String appSignature,
                                 @NonNull String location,
                                 @Nullable Boolean userConsent,
                                 @Nullable Boolean ageRestrictedUser,
                                 @Nullable String sdkVersion,
                                 @NonNull final BannerAdapterListener listener) {
        Preconditions.checkNotNull(appId, "appId");
        Preconditions.checkNotNull(appSignature, "appSignature");
        Preconditions.checkNotNull(location, "location");
        Preconditions.checkNotNull(listener, "listener");

        // Runs before any SDK call. When the version is unsupported, the listener gets error code
        // 1 and no banner is created, so bannerView keeps its earlier value.
        if (!sdkVersionChecker.isSupported()) {
            listener.onAdFailedToLoad(1,
                    "Chartboost SDK is not supported on Android < 8.0 due to usage of" +
                            " java.time.Duration");
            return;
        }

        // Initialization is requested on every load, and the consent flags are passed through as
        // given, including null.
        chartboostInitializer.initialize(this.context, appId, appSignature, userConsent, ageRestrictedUser);
        // The dispatcher must exist before the Banner, since the Banner constructor takes the
        // callback while the BannerCallbackAdapter needs the Banner; setCallback below closes that
        // loop.
        BannerCallbackDispatcher dispatcher = new BannerCallbackDispatcher();
        // The request's nullable SDK version becomes part of the Mediation info handed to the
        // Banner.
        Mediation mediation = this.mediationInfoFactory.createMediation(sdkVersion);
        final Banner chartboostBannerView = new Banner(this.context, location, this.size,
                dispatcher, mediation);
        // The dispatcher drops any events the Banner raises before this line.
        dispatcher.setCallback(new BannerCallbackAdapter(listener, chartboostBannerView));
        this.bannerView = chartboostBannerView;
        // Showing is deferred until the view is attached, so the banner appears once it is placed
        // in a layout, not at load time.
        chartboostBannerView.addOnAttachStateChangeListener(
                new BannerViewAttachListener(chartboostBannerView));
        // This loader callback and the dispatcher's onAdLoaded both lead to listener.onAdLoaded
        // with the same banner view.
        adLoader.loadAd(chartboostBannerView, new BannerLoadedCallback(listener, chartboostBannerView));
    }

    /**
     * Maps Chartboost banner events onto the mediation listener: load results, clicks and
     * impressions become listener calls, while show events are only logged.
     */
    public static final class BannerCallbackAdapter implements BannerCallback {
        @NonNull
        private final BannerAd.BannerAdListener listener;
        @NonNull
        private final View bannerView;

        public BannerCallbackAdapter(@NonNull final BannerAdapterListener listener,
                                     @NonNull final Banner bannerView) {
            Preconditions.checkNotNull(listener, "listener");
            Preconditions.checkNotNull(bannerView, "bannerView");
            this.listener = listener;
            this.bannerView = bannerView;
        }

        @Override
        public final void onAdLoaded(@NonNull final CacheEvent event,
                                     @Nullable final CacheError error) {
            Preconditions.checkNotNull(event, "event");
            // The location is taken from the event's ad and is used only for log text.
            String location = event.getAd().getLocation();
            if (error != null) {
                ChartboostLog.log("Banner ad failed \""
                        + location
                        + "\" to load with error: "
                        + error);
                // The failure code is the SDK error's numeric code, and the message is the
                // underlying exception's message, or null when the error carries no exception.
                listener.onAdFailedToLoad(error.getCode().getErrorCode(),
                        (error.getException() != null) ? error.getException().getMessage() : null);
            } else {
                ChartboostLog.log("Banner ad loaded: " + location);
                // On success the Banner is passed on as a plain View.
                listener.onAdLoaded(this.bannerView);
            }
        }

        @Override
        public final void onAdRequestedToShow(@NonNull final ShowEvent event) {
            Preconditions.checkNotNull(event, "event");
            ChartboostLog.log("Banner ad requested to shown " + event);
        }

        @Override
        public final void onAdShown(@NonNull final ShowEvent event,
                                    @Nullable final ShowError error) {
            Preconditions.checkNotNull(event, "event");
            String location = event.getAd().getLocation();
            // Show results are only logged; neither branch notifies the listener.
            if (error != null) {
                ChartboostLog.log("Banner ad failed \""
                        + location
                        + "\" to show with error: "
                        + error);
            } else {
                ChartboostLog.log("Banner  ad shown, location: \"" + location + "\"");
            }
        }

        @Override
        public final void onAdClicked(@NonNull final ClickEvent event,
                                      @Nullable final ClickError error) {
            Preconditions.checkNotNull(event, "event");
            String location = event.getAd().getLocation();
            if (error != null) {
                ChartboostLog.log("Banner ad failed \""
                        + location
                        + "\" to click with error: "
                        + error);
            } else {
                // A successful click is reported as a click followed by leaving the application,
                // in that order; click errors are only logged.
                listener.onAdClicked();
                listener.onAdLeftApplication();
            }
        }

        @Override
        public final void onImpressionRecorded(@NonNull final ImpressionEvent event) {
            Preconditions.checkNotNull(event, "event");
            // Impressions are forwarded without reading the event's contents.
            listener.onAdImpression();
        }
    }
}
