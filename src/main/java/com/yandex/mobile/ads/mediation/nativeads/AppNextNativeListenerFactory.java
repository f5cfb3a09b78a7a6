/*
 * Builds the AppNext native listener from the mediation listener, the error converter and the
 * assets creator. It supplies a fresh renderer factory and mediated ad factory on every call, so
 * no two listeners share those factory instances.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener;
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextNativeListenerFactory {
    public final AppNextNativeListener create(MediatedNativeAdapterListener mediatedNativeAdapterListener, AppNextAdapterErrorConverter appNextAdapterErrorConverter, AppNextAdAssetsCreator appNextAdAssetsCreator) {
        Intrinsics.checkNotNullParameter(mediatedNativeAdapterListener, "mediatedNativeAdapterListener");
        Intrinsics.checkNotNullParameter(appNextAdapterErrorConverter, "appNextAdapterErrorConverter");
        Intrinsics.checkNotNullParameter(appNextAdAssetsCreator, "appNextAdAssetsCreator");
        return new AppNextNativeListener(mediatedNativeAdapterListener, appNextAdapterErrorConverter, appNextAdAssetsCreator, new AppNextNativeAdRendererFactory(), new AppNextMediatedNativeAdFactory());
    }
}
