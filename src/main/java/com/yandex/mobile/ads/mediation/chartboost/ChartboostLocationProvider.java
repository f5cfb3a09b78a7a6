/*
 * Returns the identifiers' location, or "Default" when it is null; a non-null blank location is
 * returned unchanged.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import androidx.annotation.NonNull;

import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class ChartboostLocationProvider {
    @NonNull
    public static String getLocation(@NonNull final ChartboostIdentifiers chartboostIdentifiers) {
        Preconditions.checkNotNull(chartboostIdentifiers, "chartboostIdentifiers");
        final String result = chartboostIdentifiers.getLocation();
        return (result != null) ? result : "Default";
    }

}
