/*
 * Builds the adapter description read by the mediation layer: a fixed adapter version and network
 * name, plus the SDK version that Chartboost reports at call time.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider;
import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;

import kotlin.text.StringsKt;

public final class AdapterInfoProvider {
    private final ChartboostVersionProvider versionProvider;

    public AdapterInfoProvider(@NonNull ChartboostVersionProvider chartboostVersionProvider) {
        checkNotNull(chartboostVersionProvider, "chartboostVersionProvider");
        versionProvider = chartboostVersionProvider;
    }

    public final MediatedAdapterInfo getAdapterInfo() {
        MediatedAdapterInfo.Builder builder = new MediatedAdapterInfo.Builder()
                .setAdapterVersion("9.3.1.23")
                .setNetworkName("chartboost");
        String networkSdkVersion = null;
        // Any throwable from the SDK query is swallowed, so describing the adapter never fails
        // because of the SDK.
        try {
            networkSdkVersion = Chartboost.getSDKVersion();
        } catch (Throwable ignored) {
            // The SDK version stays unknown
        }
        // A null, empty or whitespace-only version is reported as the literal text null rather
        // than being left unset.
        if (networkSdkVersion == null || StringsKt.isBlank(networkSdkVersion)) {
            networkSdkVersion = "null";
        }
        return builder.setNetworkSdkVersion(networkSdkVersion).build();
    }
}
