/*
 * Loads maticoo native ads for mediation. loadAd validates the context and identifiers, records
 * the placement id, reads the start-muted flag and initializes the SDK with the app key. On
 * success it builds a MaticooNativeAdapterListener that reports results to the mediation listener.
 * It also creates a loader whose NativeAdLoadCallback stores the loaded NativeAd in this adapter,
 * and getAdObject exposes that ad with the stored placement id.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.maticoo.sdk.ad.nativead.NativeAd;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class NativeAdapter extends MediatedNativeAdapter {

    /**
     * Package-visible so NativeAdLoadCallback can set it; it stays null until the loader delivers
     * an ad.
     */
    NativeAd nativeAd;
    /**
     * Overwritten by each loadAd before init starts.
     */
    private String adUnitId;
    private final ErrorFactory errorFactory;
    private final NativeAdLoaderFactory loaderFactory;
    private InitializerStartup initializer;
    private final AdapterListenerFactory listenerFactory;

    /**
     * Every dependency is null-checked; the loader factory is labelled "maticooAdLoaderFactory" in
     * its message.
     */
    public NativeAdapter(ErrorFactory errorFactory, NativeAdLoaderFactory nativeAdLoaderFactory, InitializerStartup initializer, AdapterListenerFactory adapterListenerFactory) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(nativeAdLoaderFactory, "maticooAdLoaderFactory");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        Intrinsics.checkNotNullParameter(adapterListenerFactory, "adapterListenerFactory");
        this.errorFactory = errorFactory;
        this.loaderFactory = nativeAdLoaderFactory;
        this.initializer = initializer;
        this.listenerFactory = adapterListenerFactory;
    }

    /**
     * Uses the shared loader factory and initializer from ServiceLocator and a new listener
     * factory.
     */
    public NativeAdapter() {
        this.errorFactory = new ErrorFactory();
        this.loaderFactory = ServiceLocator.getNativeAdLoaderFactory();
        this.initializer = ServiceLocator.getMaticooInitializer();
        this.listenerFactory = new AdapterListenerFactory();
    }

    /**
     * Null until the load callback has stored an ad; the ad unit id is whatever the latest loadAd
     * recorded.
     */
    @Override
    public MediatedAdObject getAdObject() {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            return new MediatedAdObject(nativeAd, new MediatedAdObjectInfo.Builder().setAdUnitId(this.adUnitId).build());
        }
        return null;
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder().setAdapterVersion("1.8.5.5").setNetworkName("maticoo").setNetworkSdkVersion("1.8.5.5").build();
    }

    @Override
    public void loadAd(final Context context, final MediatedNativeAdapterListener mediatedNativeAdapterListener, Map<String, ? extends Object> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediatedNativeAdapterListener, "mediatedNativeAdapterListener");
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        // The SDK initializer takes an Activity, so other contexts fail right away.
        if (!(context instanceof Activity)) {
            mediatedNativeAdapterListener.onAdFailedToLoad(ErrorFactory.createUnknownError("Zmaticoo SDK requires an Activity context to initialize"));
            return;
        }
        // Throwables raised while this method runs become unknown load failures with their message
        // instead of propagating.
        try {
            AdRequestParams requestParams = new AdRequestParams(localExtras, serverExtras);
            MaticooIdentifiers appIds = requestParams.getAppIds();
            // Null means the extras lack the app key or placement id.
            if (appIds == null) {
                mediatedNativeAdapterListener.onAdFailedToLoad(ErrorFactory.createUnknownError("Zmaticoo SDK requires appKey/instanceId parameter to initialize"));
                return;
            }
            final String appKey = appIds.getAppKey();
            final String unitId = appIds.getPlacementId();
            this.adUnitId = unitId;
            // Read before init and captured by the callback, so the loader receives the value from
            // this request.
            final boolean startMuted = requestParams.isStartMuted();
            // The callback captures the final locals, so the load uses this request's placement
            // id, muted flag and listener.
            this.initializer.initialize((Activity) context, appKey, new InitializerStartup.InitCallback() {
                @Override
                public final void onSuccess() {
                    AdapterListenerFactory adapterListenerFactory = NativeAdapter.this.listenerFactory;
                    ErrorFactory errorFactory = NativeAdapter.this.errorFactory;
                    MaticooAdAssetsFactory maticooAdAssetsFactory = new MaticooAdAssetsFactory();
                    adapterListenerFactory.getClass();
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
                    Intrinsics.checkNotNullParameter(mediatedNativeAdapterListener, "mediatedNativeAdapterListener");
                    Intrinsics.checkNotNullParameter(maticooAdAssetsFactory, "maticooAdAssetsFactory");
                    // A new listener is created for each successful init, with fresh asset,
                    // renderer and native ad factories, and it carries the mediation listener that
                    // receives the load result.
                    MaticooNativeAdapterListener adapterListener = new MaticooNativeAdapterListener(context, errorFactory, mediatedNativeAdapterListener, maticooAdAssetsFactory, new NativeAdRendererFactory(), new MediatedNativeAdFactory());
                    NativeAdLoaderFactory nativeAdLoaderFactory = NativeAdapter.this.loaderFactory;
                    Context context2 = context;
                    NativeAdapter nativeAdapter = NativeAdapter.this;
                    // The loader gets NativeAdLoadCallback, which stores the loaded ad in this
                    // adapter for getAdObject, while adapterListener separately reports the
                    // outcome.
                    nativeAdLoaderFactory.createNativeAdLoader(context2, new NativeAdLoadCallback(nativeAdapter)).loadNativeAd(unitId, startMuted, adapterListener);
                }

                // Init failure is mapped through errorFactory, and no loader is created.
                @Override
                public final void onFailure(int code, String errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    mediatedNativeAdapterListener.onAdFailedToLoad(NativeAdapter.this.errorFactory.createError(code, errorMessage));
                }
            });
        } catch (Throwable th) {
            mediatedNativeAdapterListener.onAdFailedToLoad(ErrorFactory.createUnknownError(th.getMessage()));
        }
    }
}
