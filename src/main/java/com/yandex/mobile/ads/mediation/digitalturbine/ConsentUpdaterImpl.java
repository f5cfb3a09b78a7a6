package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import unnamed.Preconditions;

public final class ConsentUpdaterImpl implements ConsentUpdater {

    @Override
    public void update(Context context, Boolean gdprConsent, Boolean childAudienceFlag) {
        Preconditions.checkNotNullParameter(context, "context");
        if (gdprConsent != null) {
            InneractiveAdManager.setGdprConsent(gdprConsent.booleanValue());
        }

        // The child flag is only ever set, never cleared, since false and null do nothing.
        if (Preconditions.areEqual(childAudienceFlag, Boolean.TRUE)) {
            InneractiveAdManager.currentAudienceIsAChild();
        }

    }
}
