/*
 * Starts the Chartboost SDK once per process and applies privacy consent on every call. initialize
 * first passes the GDPR and COPPA choices to the SDK, then a shared atomic flag lets only the
 * first caller reach startSdk. startSdk skips the start if the SDK reports it is already started,
 * and the completion callback clears the flag on error so a later initialize can try again.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator;
import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChartboostInitializer {
    private final ChartboostPrivacyPolicyConfigurator privacyPolicyConfigurator;
    /**
     * Static, so the one-time start is shared by every instance in the process. It is reset when
     * the start reports an error, so a later call can reach startSdk again.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    public ChartboostInitializer(@NonNull ChartboostPrivacyPolicyConfigurator chartboostPrivacyPolicyConfigurator) {
        checkNotNull(chartboostPrivacyPolicyConfigurator, "chartboostPrivacyPolicyConfigurator");
        this.privacyPolicyConfigurator = chartboostPrivacyPolicyConfigurator;
    }

    /**
     * context, appId and appSignature must be non-null; a null consent or COPPA value leaves that
     * setting untouched.
     */
    public final void initialize(@NonNull Context context,
                                 @NonNull String appId,
                                 @NonNull String appSignature,
                                 @Nullable Boolean gdprConsent,
                                 @Nullable Boolean subjectToCoppa) {
        checkNotNull(context, "context");
        checkNotNull(appId, "appId");
        checkNotNull(appSignature, "appSignature");

        // Privacy settings are applied on every call, before the one-time start
        Context applicationContext = context.getApplicationContext();
        // true maps to behavioral consent and false to non-behavioral.
        if (gdprConsent != null) {
            GDPR.GDPR_CONSENT consent = gdprConsent.booleanValue() ? GDPR.GDPR_CONSENT.BEHAVIORAL
                    : GDPR.GDPR_CONSENT.NON_BEHAVIORAL;
            Chartboost.addDataUseConsent(applicationContext, new GDPR(consent));
        }
        if (subjectToCoppa != null) {
            boolean isSubjectToCoppa = subjectToCoppa;
            Chartboost.addDataUseConsent(applicationContext, new COPPA(isSubjectToCoppa));
        }
        // compareAndSet checks and sets in one step, so concurrent callers cannot both start the
        // SDK; later callers only log.
        if (initialized.compareAndSet(false, true)) {
            startSdk(context, appId, appSignature);
            return;
        }

        ChartboostLog.log("Chartboost SDK already being initialized");
    }

    /**
     * Runs when the SDK start finishes; a null error is treated as success.
     */
    private static final void onStartComplete(final String appId, final String appSignature, final StartError error) {
        checkNotNull(appId, "$appId");
        checkNotNull(appSignature, "$appSignature");
        // The flag is cleared first so the next initialize call can start over; without this, a
        // failed start would block every retry.
        if (error != null) {
            initialized.set(false);
            StartError.Code code = error.getCode();
            Throwable exception = error.getException();
            String message = exception != null ? exception.getMessage() : null;

            ChartboostLog.log("Chartboost SDK initialization failed: code = " + code
                    + ", exception = " + message
                    + ", appId = " + appId
                    + ", appSignature = " + appSignature);

            Throwable initException = error.getException();
            if (initException != null) {
                ChartboostLog.log(
                        "Chartboost init exception: " + initException.getMessage());
            }
        } else {
            ChartboostLog.log("Chartboost SDK initialized successfully");
        }
    }

    private static void startSdk(@NonNull Context context,
                                 @NonNull String appId,
                                 @NonNull String appSignature) {
        // If the SDK is already running, the flag still stays set, so later initialize calls keep
        // skipping the start.
        if (!Chartboost.isSdkStarted()) {
            // The lambda captures appId and appSignature only so they can be logged on failure.
            Chartboost.startWithAppId(context, appId, appSignature, startError -> onStartComplete(appId, appSignature, startError));
        } else {
            ChartboostLog.log("Chartboost SDK already being started");
        }
    }
}
