package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener;
import com.monetization.ads.mediation.nativeads.assets.DefaultMediatedAssetFactory;

import unnamed.Preconditions;

/**
 * Turns SDK native events into mediation callbacks and wraps loaded ads with their assets and
 * renderer.
 */
public final class MaticooNativeAdapterListener implements NativeAdListener2 {
    private final Context context;
    private final ErrorFactory errorFactory;
    private final MediatedNativeAdapterListener listener;
    private final AdAssetsFactory adAssetsFactory;
    private final NativeAdRendererFactory nativeAdRendererFactory;
    private final MediatedNativeAdFactory mediatedNativeAdFactory;

    public MaticooNativeAdapterListener(Context context, ErrorFactory errorFactory,
                                        MediatedNativeAdapterListener mediatedNativeAdapterListener, AdAssetsFactory maticooAdAssetsFactory,
                                        NativeAdRendererFactory maticooNativeAdRendererFactory, MediatedNativeAdFactory maticooMediatedNativeAdFactory) {

        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(errorFactory, "errorFactory");
        Preconditions.checkParameterNotNull(mediatedNativeAdapterListener, "mediatedNativeAdapterListener");
        Preconditions.checkParameterNotNull(maticooAdAssetsFactory, "maticooAdAssetsFactory");
        Preconditions.checkParameterNotNull(maticooNativeAdRendererFactory, "maticooNativeAdRendererFactory");
        Preconditions.checkParameterNotNull(maticooMediatedNativeAdFactory, "maticooMediatedNativeAdFactory");

        this.context = context;
        this.errorFactory = errorFactory;
        this.listener = mediatedNativeAdapterListener;
        this.adAssetsFactory = maticooAdAssetsFactory;
        this.nativeAdRendererFactory = maticooNativeAdRendererFactory;
        this.mediatedNativeAdFactory = maticooMediatedNativeAdFactory;
    }

    @Override
    public void onAdLoadFailed(com.maticoo.sdk.ad.utils.error.Error error) {
        MediatedAdRequestError requestError;

        // A null SDK error still produces a failure, with code 0 and a generic message.
        if (error == null) {
            requestError = new MediatedAdRequestError(0, "Unknown reason");
        } else {
            ErrorFactory errorFactory = this.errorFactory;
            String message = error.getMessage();
            requestError = errorFactory.fromCode(error.getCode(), message);
        }

        this.listener.onAdFailedToLoad(requestError);
    }

    /**
     * Show failures are also reported as load failures, since the mediation listener has no
     * separate show-failure callback here.
     */
    @Override
    public void onAdShowFailed(com.maticoo.sdk.ad.utils.error.Error error) {
        MediatedAdRequestError requestError;

        if (error == null) {
            requestError = new MediatedAdRequestError(0, "Unknown reason");
        } else {
            ErrorFactory errorFactory = this.errorFactory;
            String message = error.getMessage();
            requestError = errorFactory.fromCode(error.getCode(), message);
        }

        this.listener.onAdFailedToLoad(requestError);
    }

    @Override
    public void onAdClicked() {
        // A click is reported as leaving the app as well, so both callbacks always fire together.
        this.listener.onAdClicked();
        this.listener.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded(NativeAdBinder nativeAd) {
        Preconditions.checkParameterNotNull(nativeAd, "nativeAd");

        AdAssetsFactory adAssetsFactory = this.adAssetsFactory;
        MaticooNativeAd.AdAssets maticooAdAssets = nativeAd.getAssets2();
        Context context = this.context;

        // Null checks kept from the inlined factory method; a null factory throws here.
        adAssetsFactory.getClass();
        Preconditions.checkParameterNotNull(maticooAdAssets, "assets");
        Preconditions.checkParameterNotNull(context, "context");

        // Flag 6 leaves the two nulls as defaults; the factory supplies stock sponsored and
        // feedback assets.
        DefaultMediatedAssetFactory assetViewProvider = new DefaultMediatedAssetFactory(context, null, null, 6, null);
        MediatedNativeAdImage icon = null;
        MediatedNativeAdAssets.Builder builder = new MediatedNativeAdAssets.Builder();

        String imageUrl = maticooAdAssets.getIconUrl();
        // An icon is set only when a URL exists; a drawable without a URL is dropped.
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
        Preconditions.checkParameterNotNull(nativeAd, "nativeAd");

        MediaViewRenderer nativeAdRenderer = new MediaViewRenderer(nativeAd);

        MediatedNativeAdFactory mediatedNativeAdFactory = this.mediatedNativeAdFactory;

        mediatedNativeAdFactory.getClass();
        Preconditions.checkParameterNotNull(nativeAd, "nativeAd");
        Preconditions.checkParameterNotNull(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        Preconditions.checkParameterNotNull(nativeAdRenderer, "maticooNativeAdRenderer");

        // The wrapper owns the ad, assets and renderer and is what the mediation listener
        // receives.
        NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd, mediatedNativeAdAssets, nativeAdRenderer);
        this.listener.onContentAdLoaded(wrapper);
    }

    @Override
    public void onAdImpression() {
        this.listener.onAdImpression();
    }
}
