/*
 * Forwards consent settings to the Inneractive SDK's global ad manager and skips any flag that is
 * null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentUpdaterImpl implements ConsentUpdater {

    @Override
    public void update(Context context, Boolean gdprConsent, Boolean childAudienceFlag) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (gdprConsent != null) {
            InneractiveAdManager.setGdprConsent(gdprConsent.booleanValue());
        }

        // Only an explicit TRUE marks the audience as a child; FALSE and null make no call at all.
        if (Intrinsics.areEqual(childAudienceFlag, Boolean.TRUE)) {
            InneractiveAdManager.currentAudienceIsAChild();
        }

    }
}
