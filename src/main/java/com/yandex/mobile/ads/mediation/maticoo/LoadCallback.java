/*
 * Continues a rewarded ad load once SDK initialization finishes. On success it reads the bid id
 * from the request parameters and asks the adapter to load the ad for the stored placement. On
 * failure it turns the SDK's code and message into a mediation error for the listener.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import kotlin.jvm.internal.Intrinsics;

public final class LoadCallback implements InitializerStartup.InitCallback {
    final MaticooRewardedAdapter adapter;
    final String placementId;
    final AdRequestParams adRequestParams;
    final Context context;
    final MediatedRewardedAdapterListener listener;

    LoadCallback(AdRequestParams adRequestParams, MaticooRewardedAdapter adapter, Context context, String placementId, MediatedRewardedAdapterListener listener) {
        this.adRequestParams = adRequestParams;
        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int i, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

        MediatedAdRequestError error = this.adapter.errorFactory.createError(i, errorMessage);
        this.listener.onRewardedAdFailedToLoad(error);
    }

    @Override
    public final void onSuccess() {
        String bidId = this.adRequestParams.getBidId();
        // The cast relies on the adapter having checked that the context is an Activity before
        // creating this callback; a null bid id is passed through as is.
        MaticooRewardedAdapter.load(this.adapter, (Activity) this.context, this.placementId, bidId, this.listener);
    }
}
