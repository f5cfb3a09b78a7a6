/*
 * Immutable value pairing an app id with a slot id; both must be non-null at construction, and
 * equals, hashCode and toString are all derived from the two strings.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.internal.Intrinsics;

public final class AppSlotIds {

    private final String appId;
    private final String slotId;

    public AppSlotIds(String appId, String slotId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.appId = appId;
        this.slotId = slotId;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getSlotId() {
        return slotId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppSlotIds)) return false;
        AppSlotIds identifiers = (AppSlotIds) o;
        if (!Intrinsics.areEqual(appId, identifiers.appId)) return false;
        if (!Intrinsics.areEqual(slotId, identifiers.slotId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as 31 times the appId hash plus the slotId hash, so any two pairs
        // that are equal also hash alike.
        return slotId.hashCode() + (appId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DigitalTurbineIdentifiers(appId=" + appId + ", slotId=" + slotId + ")";
    }
}
