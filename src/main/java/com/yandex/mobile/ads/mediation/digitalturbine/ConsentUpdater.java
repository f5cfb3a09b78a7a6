/*
 * Contract for applying a GDPR consent flag and a child-audience flag, either of which may be
 * null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

public interface ConsentUpdater {
    void update(Context context, Boolean gdprConsent, Boolean isChildAudience);
}
