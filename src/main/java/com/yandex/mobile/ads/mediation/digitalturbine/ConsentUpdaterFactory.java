package com.yandex.mobile.ads.mediation.digitalturbine;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Supplier used by the lazy holder to build the consent updater once.
 */
final class ConsentUpdaterFactory extends Lambda implements Callback {
    public static final ConsentUpdaterFactory INSTANCE = new ConsentUpdaterFactory();

    ConsentUpdaterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConsentUpdaterImpl();
    }
}
