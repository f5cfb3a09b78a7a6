/*
 * Immutable value holding the Chartboost app id and app signature, both required, plus an optional
 * location. Equality, hashing and the text form cover all three fields, so two sets of identifiers
 * with a null location in both compare equal.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static kotlin.jvm.internal.Intrinsics.areEqual;
import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChartboostIdentifiers {

    public ChartboostIdentifiers(@NonNull String appId, @NonNull String appSignature, @Nullable String location) {
        checkNotNull(appId, "appId");
        checkNotNull(appSignature, "appSignature");

        this.appId = appId;
        this.appSignature = appSignature;
        this.location = location;
    }

    private final String appId;

    @NonNull
    public final String getAppId() {
        return this.appId;
    }

    private final String appSignature;

    @NonNull
    public final String getAppSignature() {
        return this.appSignature;
    }

    private final String location;

    @Nullable
    public final String getLocation() {
        return this.location;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ChartboostIdentifiers)) {
            return false;
        } else {
            ChartboostIdentifiers other = (ChartboostIdentifiers) o;
            if (!areEqual(this.appId, other.appId)) {
                return false;
            } else if (!areEqual(this.appSignature, other.appSignature)) {
                return false;
            } else {
                // areEqual treats two null locations as equal and a null against a non-null
                // location as different.
                return areEqual(this.location, other.location);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination. For example, an appId hash of 1, a signature hash of
        // 2 and no location give (1*31+2)*31+0 = 1023.
        int result = ((this.appId.hashCode() * 31 + this.appSignature.hashCode()) * 31);
        String location = this.location;
        return result + (location == null ? 0 : location.hashCode());
    }

    @NonNull
    @Override
    public final String toString() {
        // The text form includes the app signature and appears in the banner adapter's
        // invalid-request message.
        return "ChartboostIdentifiers(appId=" + this.appId + ", appSignature=" + this.appSignature + ", location=" + this.location + ")";
    }
}
