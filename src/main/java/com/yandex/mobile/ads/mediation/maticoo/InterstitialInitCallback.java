/*
 * Continues InterstitialAdapter.loadInterstitial once SDK init finishes: on success it starts the
 * interstitial load with the stored request data, and on failure it reports a mapped error to the
 * mediation listener.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialInitCallback implements InitializerStartup.InitCallback {

    final AdRequestParams adRequestParams;
    final InterstitialAdapter adapter;
    /**
     * Cast to Activity in onSuccess; the adapter creates this callback only after confirming the
     * context is an Activity.
     */
    final Context context;
    final String placementId;
    final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener;

    InterstitialInitCallback (AdRequestParams adRequestParams, InterstitialAdapter adapter, Context context, String placementId, MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener) {
        super();
        this.adRequestParams = adRequestParams;
        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int code, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // Uses the adapter's errorFactory, so init errors are mapped the same way as its other
        // errors.
        this.listener.onInterstitialFailedToLoad(this.adapter.errorFactory.createError(code, errorMessage));
    }

    @Override
    public final void onSuccess() {
        // The bid id is read only now, from the params parsed in loadInterstitial, and is passed
        // on without a null check.
        String bidId = adRequestParams.getBidId();
        InterstitialAdapter.load(adapter, (Activity) this.context, this.placementId, bidId, this.listener);
    }
}
