/*
 * Lazy initializer for the service locator that creates a GdprConsentSetter; the locator's Lazy
 * invokes it only once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory9 extends Lambda implements Function0 {
    public static final ServiceFactory9 INSTANCE = new ServiceFactory9();

    ServiceFactory9() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new GdprConsentSetter();
    }
}
