/*
 * Translates banner SDK callbacks into calls on the host's banner listener, one host call per
 * event; load failures become code 1 errors built by the error factory.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

import kotlin.jvm.internal.Intrinsics;

public final class DigitalTurbineBannerEventListener implements BannerAd2.BannerAdListener2 {

    private final MediatedBannerAdapter.MediatedBannerAdapterListener mediatedListener;
    private final DigitalTurbineErrorFactory errorFactory;

    public DigitalTurbineBannerEventListener(
            MediatedBannerAdapter.MediatedBannerAdapterListener mediatedListener,
            DigitalTurbineErrorFactory errorFactory
    ) {
        Intrinsics.checkNotNullParameter(mediatedListener, "mediatedListener");
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        this.mediatedListener = mediatedListener;
        this.errorFactory = errorFactory;
    }

    @Override
    public final void notifyLeftApplication() {
        mediatedListener.onAdLeftApplication();
    }

    @Override
    public final void notifyImpression() {
        mediatedListener.onAdImpression();
    }

    @Override
    public final void notifyClicked() {
        mediatedListener.onAdClicked();
    }

    @Override
    public final void notifyFailed(String str) {
        // Reports code 1 with the SDK message, or "Internal error" when that message is null.
        MediatedAdRequestError error = errorFactory.createError(1, str);
        mediatedListener.onAdFailedToLoad(error);
    }

    @Override
    public final void notifyLoaded(FrameLayout view) {
        // The loaded container is handed to the host as the banner view.
        Intrinsics.checkNotNullParameter(view, "view");
        mediatedListener.onAdLoaded(view);
    }
}
