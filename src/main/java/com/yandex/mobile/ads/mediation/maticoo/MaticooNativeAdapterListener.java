/*
 * Translates native ad events from the SDK into calls on the mediation listener. A successful load
 * becomes three things: mediated assets (icon, title, body, call to action, plus default sponsored
 * and feedback views), a renderer for the media view, and a wrapper handed to the listener. Load
 * failures become mediation errors, and clicks and impressions are forwarded. The three factories
 * passed in are only null-checked; onAdLoaded builds the assets, renderer and wrapper itself.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener;
import com.monetization.ads.mediation.nativeads.assets.DefaultMediatedAssetFactory;

import kotlin.jvm.internal.Intrinsics;

public final class MaticooNativeAdapterListener implements NativeAdListener2 {
    private final Context context;
    private final ErrorFactory errorFactory;
    private final MediatedNativeAdapterListener listener;
    private final MaticooAdAssetsFactory adAssetsFactory;
    private final NativeAdRendererFactory nativeAdRendererFactory;
    private final MediatedNativeAdFactory mediatedNativeAdFactory;

    public MaticooNativeAdapterListener(Context context, ErrorFactory errorFactory,
                                        MediatedNativeAdapterListener mediatedNativeAdapterListener, MaticooAdAssetsFactory maticooAdAssetsFactory,
                                        NativeAdRendererFactory maticooNativeAdRendererFactory, MediatedNativeAdFactory maticooMediatedNativeAdFactory) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(mediatedNativeAdapterListener, "mediatedNativeAdapterListener");
        Intrinsics.checkNotNullParameter(maticooAdAssetsFactory, "maticooAdAssetsFactory");
        Intrinsics.checkNotNullParameter(maticooNativeAdRendererFactory, "maticooNativeAdRendererFactory");
        Intrinsics.checkNotNullParameter(maticooMediatedNativeAdFactory, "maticooMediatedNativeAdFactory");

        this.context = context;
        this.errorFactory = errorFactory;
        this.listener = mediatedNativeAdapterListener;
        this.adAssetsFactory = maticooAdAssetsFactory;
        this.nativeAdRendererFactory = maticooNativeAdRendererFactory;
        this.mediatedNativeAdFactory = maticooMediatedNativeAdFactory;
    }

    /**
     * A null error is reported as code 0 with "Unknown reason"; otherwise the SDK's code and
     * message go through the error factory.
     */
    @Override
    public void onAdLoadFailed(com.maticoo.sdk.ad.utils.error.Error error) {
        MediatedAdRequestError requestError;

        if (error == null) {
            requestError = new MediatedAdRequestError(0, "Unknown reason");
        } else {
            ErrorFactory errorFactory = this.errorFactory;
            String message = error.getMessage();
            requestError = errorFactory.createError(error.getCode(), message);
        }

        this.listener.onAdFailedToLoad(requestError);
    }

    @Override
    public void onAdShowFailed(com.maticoo.sdk.ad.utils.error.Error error) {
        MediatedAdRequestError requestError;

        if (error == null) {
            requestError = new MediatedAdRequestError(0, "Unknown reason");
        } else {
            ErrorFactory errorFactory = this.errorFactory;
            String message = error.getMessage();
            requestError = errorFactory.createError(error.getCode(), message);
        }

        this.listener.onAdFailedToLoad(requestError);
    }

    /**
     * Each click is reported both as a click and as the user leaving the application, in that
     * order.
     */
    @Override
    public void onAdClicked() {
        this.listener.onAdClicked();
        this.listener.onAdLeftApplication();
    }

    /**
     * The wrapper needs both the mediated assets and the renderer, so those two are built before
     * it.
     */
    @Override
    public void onAdLoaded(NativeAdBinder nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        MaticooAdAssetsFactory adAssetsFactory = this.adAssetsFactory;
        MaticooNativeAd.AdAssets maticooAdAssets = nativeAd.getAssets();
        Context context = this.context;

        // The getClass call works only as a null check on the factory field; no factory method is
        // invoked.
        adAssetsFactory.getClass();
        Intrinsics.checkNotNullParameter(maticooAdAssets, "assets");
        Intrinsics.checkNotNullParameter(context, "context");

        // Used only to create the default sponsored and feedback asset views below.
        DefaultMediatedAssetFactory assetViewProvider = new DefaultMediatedAssetFactory(context, null, null, 6, null);
        MediatedNativeAdImage icon = null;
        MediatedNativeAdAssets.Builder builder = new MediatedNativeAdAssets.Builder();

        // The icon is set only when the SDK supplies a URL, with the drawable attached as given;
        // without a URL the icon stays null.
        String imageUrl = maticooAdAssets.getIconUrl();
        if (imageUrl != null) {
            Drawable drawable = maticooAdAssets.getIconDrawable();
            icon = new MediatedNativeAdImage.Builder(imageUrl).setDrawable(drawable).build();
        }

        MediatedNativeAdAssets mediatedNativeAdAssets = builder.setIcon(icon)
                .setTitle(maticooAdAssets.getTitle())
                .setBody(maticooAdAssets.getBody())
                .setCallToAction(maticooAdAssets.getCallToAction())
                .setSponsored(assetViewProvider.makeDefaultSponsored())
                .setFeedback(assetViewProvider.makeDefaultFeedback())
                .build();

        NativeAdRendererFactory nativeAdRendererFactory = this.nativeAdRendererFactory;

        nativeAdRendererFactory.getClass();
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        // The renderer adds and removes the SDK media view in the provider's media container when
        // the ad is bound or unbound.
        MediaViewRenderer nativeAdRenderer = new MediaViewRenderer(nativeAd);

        MediatedNativeAdFactory mediatedNativeAdFactory = this.mediatedNativeAdFactory;

        mediatedNativeAdFactory.getClass();
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        Intrinsics.checkNotNullParameter(nativeAdRenderer, "maticooNativeAdRenderer");

        NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd, mediatedNativeAdAssets, nativeAdRenderer);
        // The finished ad is delivered to the listener as a content ad.
        this.listener.onContentAdLoaded(wrapper);
    }

    @Override
    public void onAdImpression() {
        this.listener.onAdImpression();
    }
}
