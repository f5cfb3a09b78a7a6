package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Builds the consent setter returned by getConsentSetter.
 */
final class ServiceFactory9 extends Lambda implements Callback {
    public static final ServiceFactory9 INSTANCE = new ServiceFactory9();

    ServiceFactory9() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new GdprConsentSetter();
    }
}
