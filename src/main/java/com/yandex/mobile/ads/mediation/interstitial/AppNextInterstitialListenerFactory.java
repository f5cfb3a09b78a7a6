/*
 * Builds an AppNextInterstitialListener from the adapter listener and the error converter. Both
 * arguments are checked for null before the listener is constructed, so a missing dependency fails
 * here and not when the first callback arrives.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextInterstitialListenerFactory {
    public final AppNextInterstitialListener create(MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener, AppNextAdapterErrorConverter appNextAdapterErrorConverter) {
        Intrinsics.checkNotNullParameter(mediatedInterstitialAdapterListener, "mediatedInterstitialAdapterListener");
        Intrinsics.checkNotNullParameter(appNextAdapterErrorConverter, "appNextAdapterErrorConverter");
        return new AppNextInterstitialListener(mediatedInterstitialAdapterListener, appNextAdapterErrorConverter);
    }
}
