/*
 * Passes privacy flags from the data parser to the Chartboost SDK as data-use consents, one for
 * GDPR consent and one for the COPPA age restriction. A flag that is absent, or not a Boolean,
 * causes no SDK call, so whatever the SDK already holds for that consent stays in place.
 */
package com.yandex.mobile.ads.mediation.base;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;

import kotlin.jvm.internal.Intrinsics;

public final class ChartboostPrivacyPolicyConfigurator {
    public final void configureUserPrivacyPolicy(Context context, ChartboostMediationDataParser chartboostMediationDataParser) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chartboostMediationDataParser, "mediationDataParser");
        configureUserConsent(context, chartboostMediationDataParser);
        configureAgeRestrictedUser(context, chartboostMediationDataParser);
    }

    private final void configureUserConsent(Context context, ChartboostMediationDataParser chartboostMediationDataParser) {
        Boolean parseUserConsent = chartboostMediationDataParser.parseUserConsent();
        if (parseUserConsent != null) {
            boolean booleanValue = parseUserConsent.booleanValue();
            // true maps to BEHAVIORAL consent and false to NON_BEHAVIORAL.
            GDPR.GDPR_CONSENT gdpr_consent = booleanValue ? GDPR.GDPR_CONSENT.BEHAVIORAL : GDPR.GDPR_CONSENT.NON_BEHAVIORAL;
            Chartboost.addDataUseConsent(context, new GDPR(gdpr_consent));
        }
    }

    private final void configureAgeRestrictedUser(Context context, ChartboostMediationDataParser chartboostMediationDataParser) {
        Boolean parseAgeRestrictedUser = chartboostMediationDataParser.parseAgeRestrictedUser();
        if (parseAgeRestrictedUser != null) {
            // The age-restricted flag is passed through unchanged as the COPPA value.
            Chartboost.addDataUseConsent(context, new COPPA(parseAgeRestrictedUser.booleanValue()));
        }
    }
}
