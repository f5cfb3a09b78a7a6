/*
 * Builds the Chartboost Mediation descriptor handed to each banner, pairing a fixed mediation type
 * and adapter version with the SDK version supplied per request.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.Mediation;

import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class ChartboostMediationInfoFactory {
    @NonNull
    private final String mediationType;
    @NonNull
    private final String adapterVersion;

    public ChartboostMediationInfoFactory() {
        this(0);
    }

    /**
     * The int is ignored; this constructor only supplies the fixed type and adapter version
     * strings, and the no-argument constructor reaches it with 0.
     */
    public ChartboostMediationInfoFactory(int unused) {
        this("Yandex", "9.3.1.23");
    }

    public ChartboostMediationInfoFactory(@NonNull final String mediationType,
                                          @NonNull final String adapterVersion) {
        Preconditions.checkNotNull(mediationType, "mediationType");
        Preconditions.checkNotNull(adapterVersion, "adapterVersion");
        this.mediationType = mediationType;
        this.adapterVersion = adapterVersion;
    }

    @NonNull
    public final Mediation createMediation(@Nullable final String sdkVersion) {
        // Creates a new Mediation on each call; sdkVersion is null when the request carried none.
        return new Mediation(mediationType, sdkVersion, adapterVersion);
    }
}
