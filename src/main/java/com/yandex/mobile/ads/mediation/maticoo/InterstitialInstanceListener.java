/*
 * Turns placement-keyed load and show events into calls on a single mediation interstitial
 * listener. Each callback compares the incoming instance id with the one given at construction and
 * ignores events for any other placement, so only this placement's events reach the wrapped
 * listener.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialInstanceListener implements AdLoadCallback, InstanceEventListener {

    /**
     * The placement this listener answers for; set once and compared with equals in every
     * callback.
     */
    private final String instanceId;
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener;

    public InterstitialInstanceListener(String instanceId, MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(mediatedInterstitialAdapterListener, "mediatedInterstitialAdapterListener");
        this.instanceId = instanceId;
        this.listener = mediatedInterstitialAdapterListener;
    }

    @Override
    public final void onLoadFailed(String instanceId, MediatedAdRequestError mediatedAdRequestError) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(mediatedAdRequestError, "adRequestError");
        // For example, a listener built for "a" that receives onLoadFailed("b", error) forwards
        // nothing.
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.listener.onInterstitialFailedToLoad(mediatedAdRequestError);
        }
    }

    @Override
    public final void onDismissed(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.listener.onInterstitialDismissed();
        }
    }

    /**
     * A click is reported both as a click and as leaving the application, in that order.
     */
    @Override
    public final void onClicked(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.listener.onInterstitialClicked();
            this.listener.onInterstitialLeftApplication();
        }
    }

    /**
     * Token-loaded is the event this listener forwards as a successful interstitial load.
     */
    @Override
    public final void onTokenLoaded(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.listener.onInterstitialLoaded();
        }
    }

    /**
     * Forwarded as shown only when the id matches.
     */
    @Override
    public final void onShown(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.listener.onInterstitialShown();
        }
    }
}
