/*
 * Immutable value holding an app key and a placement id, with equals, hashCode and toString over
 * both.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.internal.Intrinsics;

public final class MaticooIdentifiers {

    private final String placementId;
    private final String appKey;

    /**
     * Argument order is app key first, placement id second; both must be non-null or the check
     * throws.
     */
    public MaticooIdentifiers(String appKey, String placementId) {
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        this.appKey = appKey;
        this.placementId = placementId;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    /**
     * Two instances are equal when both of their strings are equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MaticooIdentifiers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appKey, ((MaticooIdentifiers) other).appKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placementId, ((MaticooIdentifiers) other).placementId)) {
            return false;
        }
        return true;
    }

    /**
     * appKey's hash times 31 plus placementId's hash, consistent with equals on both fields; for
     * example, hashes 1 and 2 give 31 + 2 = 33.
     */
    public final int hashCode() {
        return this.placementId.hashCode() + (this.appKey.hashCode() * 31);
    }

    public final String toString() {
        return "MaticooIdentifiers(appKey=" + this.appKey + ", placementId=" + this.placementId + ")";
    }
}
