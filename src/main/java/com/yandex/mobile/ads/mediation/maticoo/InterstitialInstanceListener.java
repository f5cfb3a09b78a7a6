package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import unnamed.ss3;

/**
 * Forwards network callbacks to one mediated listener, but only for its own instance id. Events
 * for other instances sharing the controller are dropped.
 */
public final class InterstitialInstanceListener implements AdLoadCallback, InstanceEventListener {

    private final String instanceId;
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener;

    public InterstitialInstanceListener(String instanceId, MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener) {
        ss3.j(instanceId, "instanceId");
        ss3.j(mediatedInterstitialAdapterListener, "mediatedInterstitialAdapterListener");
        this.instanceId = instanceId;
        this.listener = mediatedInterstitialAdapterListener;
    }

    @Override
    public final void onLoadFailed(String instanceId, MediatedAdRequestError mediatedAdRequestError) {
        ss3.j(instanceId, "instanceId");
        ss3.j(mediatedAdRequestError, "adRequestError");
        // Events are matched by instance id because several adapters may listen on the same
        // controller.
        if (ss3.e(this.instanceId, instanceId)) {
            this.listener.onInterstitialFailedToLoad(mediatedAdRequestError);
        }
    }

    @Override
    public final void onInterstitialDismissed(String instanceId) {
        ss3.j(instanceId, "instanceId");
        if (ss3.e(this.instanceId, instanceId)) {
            this.listener.onInterstitialDismissed();
        }
    }

    @Override
    public final void onInterstitialClicked(String instanceId) {
        ss3.j(instanceId, "instanceId");
        if (ss3.e(this.instanceId, instanceId)) {
            // A click is also reported as leaving the application, always in this order.
            this.listener.onInterstitialClicked();
            this.listener.onInterstitialLeftApplication();
        }
    }

    @Override
    public final void onAdLoaded(String instanceId) {
        ss3.j(instanceId, "instanceId");
        if (ss3.e(this.instanceId, instanceId)) {
            this.listener.onInterstitialLoaded();
        }
    }

    @Override
    public final void onInterstitialShown(String instanceId) {
        ss3.j(instanceId, "instanceId");
        if (ss3.e(this.instanceId, instanceId)) {
            this.listener.onInterstitialShown();
        }
    }
}
