/*
 * Reads mediation settings from two maps: boolean consent and age flags come from the local
 * extras, and app and slot IDs come from the server extras. The IDs are taken from separate app_id
 * and slot_id entries when both are non-blank. Otherwise they come from a composite_id of the form
 * appId/slotId. The result is one AppSlotIds, or null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

public final class DigitalTurbineExtras {
    public static final class ExtrasKeys {
        public static final String AGE_RESTRICTED_USER = "age_restricted_user";
        public static final String APP_ID = "app_id";
        public static final String COMPOSITE_ID = "composite_id";
        public static final String SLOT_ID = "slot_id";
        public static final String USER_CONSENT = "user_consent";

        /**
         * Instance method on the keys holder that just wraps the two maps in a new extras object.
         */
        public DigitalTurbineExtras from(Map<String, ?> localExtras, Map<String, String> serverExtras) {
            return new DigitalTurbineExtras(localExtras, serverExtras);
        }
    }

    private final Map<String, Object> localExtras;
    private final Map<String, String> serverExtras;

    public DigitalTurbineExtras(Map<String, ?> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        //noinspection unchecked
        this.localExtras = (Map<String, Object>)localExtras;
        this.serverExtras = serverExtras;
    }

    public Boolean getAgeRestricted() {
        final Object value = localExtras.get(ExtrasKeys.AGE_RESTRICTED_USER);
        // Any non-Boolean value, such as the string "true", yields null instead of being parsed.
        return value instanceof Boolean ? (Boolean)value : null;
    }

    public AppSlotIds getAppSlotIds() {
        String appId = serverExtras.get(ExtrasKeys.APP_ID);
        String slotId = serverExtras.get(ExtrasKeys.SLOT_ID);
        // The separate IDs are used only when both are present and non-blank; if either is
        // missing, composite_id is consulted, and a valid one replaces both.
        if (appId == null || StringsKt.isBlank(appId) || slotId == null || StringsKt.isBlank(slotId)) {
            Pair<String, String> appSlotPair = null;
            final String compositeId = serverExtras.get(ExtrasKeys.COMPOSITE_ID);
            if (compositeId != null && !StringsKt.isBlank(compositeId)) {
                // composite id has the form "appId/slotId"
                final List<String> splitResult = StringsKt.split(compositeId, new String[] { "/" }, false, 0);
                // Kotlin split with limit 0 keeps every part, but only the first two are used:
                // "12/34/x" gives app 12 and slot 34, while "1234" has one part and yields
                // nothing.
                if (splitResult.size() >= 2) {
                    final String appFromComposite = StringsKt.isBlank(splitResult.get(0)) ? null : splitResult.get(0);
                    final String slotFromComposite = StringsKt.isBlank(splitResult.get(1)) ? null : splitResult.get(1);
                    if (appFromComposite != null && slotFromComposite != null) {
                        appSlotPair = TuplesKt.to(appFromComposite, slotFromComposite);
                    }

                }
            }
            if (appSlotPair != null) {
                appId = appSlotPair.getFirst();
                slotId = appSlotPair.getSecond();
            }
        }
        // Both IDs must end up non-blank; for example, app_id "12" with no slot_id and no
        // composite_id returns null.
        return appId != null && !StringsKt.isBlank(appId) && slotId != null && !StringsKt.isBlank(slotId)
                ? new AppSlotIds(appId, slotId) : null;
    }

    public Boolean getUserConsent() {
        final Object value = localExtras.get(ExtrasKeys.USER_CONSENT);
        return value instanceof Boolean ? (Boolean)value : null;
    }
}
