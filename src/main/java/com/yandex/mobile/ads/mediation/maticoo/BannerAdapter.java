/*
 * Bridges the mediation banner interface to the maticoo banner SDK. loadBanner rejects
 * non-Activity contexts, reads identifiers and consent from the local and server extras, applies
 * GDPR consent and creates a banner holder through the ad provider. It then starts SDK
 * initialization with the app key. Only in the init success callback does it attach a
 * BannerAdListener and ask the provider to load. The holder, listener and ad unit id stay in
 * fields so getAdObject can expose the loaded ad and onInvalidate can destroy it and clear all
 * three.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializer;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public class BannerAdapter extends MediatedBannerAdapter implements MediatedAdapterInitializer {

    /**
     * Set in loadBanner before initialization finishes, so it can exist while it holds no ad yet;
     * getAdObject and onInvalidate treat a null holder and a holder with a null ad the same way.
     */
    private BannerProvider.BannerHolder bannerAd;
    /**
     * Assigned only in the init success callback, so it stays null when init fails or loadBanner
     * throws first.
     */
    private BannerAdListener bannerListener;
    /**
     * Placement id from the request identifiers; it is reported as the ad unit id in the ad object
     * and handed to destroyBanner on invalidation.
     */
    private String adUnitId;
    private final AdProvider manager;
    private final ErrorFactory errorFactory;
    private final ConsentSetter privacySettingsConfigurator;
    private final InitializerStartup initializer;
    private final StartupInitializer startupInitializer;

    /**
     * Static body of initialize that takes the adapter explicitly and forwards to
     * startupInitializer, returning whatever that produces for the given continuation.
     */
    static Object initialize$suspendImpl(
            BannerAdapter bannerAdapter,
            Context context,
            Map<String, String> map,
            Continuation<? super MediatedAdapterInitializationResult> continuation
    ) {
        return bannerAdapter.startupInitializer.initialize(
                context,
                map,
                continuation
        );
    }

    /**
     * Each dependency is checked with Kotlin's checkNotNullParameter, which throws on null; the
     * bannerManager check is labelled "manager" in its message.
     */
    public BannerAdapter(
            ErrorFactory errorFactory,
            AdProvider bannerManager,
            ConsentSetter privacySettingsConfigurator,
            InitializerStartup initializer,
            StartupInitializer startupInitializer
    ) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(bannerManager, "manager");
        Intrinsics.checkNotNullParameter(privacySettingsConfigurator, "privacySettingsConfigurator");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        Intrinsics.checkNotNullParameter(startupInitializer, "startupInitializer");
        this.errorFactory = errorFactory;
        this.manager = bannerManager;
        this.privacySettingsConfigurator = privacySettingsConfigurator;
        this.initializer = initializer;
        this.startupInitializer = startupInitializer;
    }
    /**
     * Takes the shared dependencies from ServiceLocator; the cast needs the locator's initializer
     * to be a MaticooInitializer, otherwise construction fails with ClassCastException.
     */
    public BannerAdapter() {
        this.errorFactory = new ErrorFactory();
        this.manager = ServiceLocator.getAdProvider();
        this.privacySettingsConfigurator = ServiceLocator.getConsentSetter();
        this.initializer = ServiceLocator.getMaticooInitializer();
        // The startup initializer shares the same initializer instance
        this.startupInitializer = new StartupInitializer((MaticooInitializer) this.initializer);
    }

    @Override
    public MediatedAdObject getAdObject() {
        // Returns null both when nothing was created (never loaded or already invalidated) and
        // when the holder has no ad yet.
        BannerProvider.BannerHolder handle = this.bannerAd;
        BannerAd ad = handle != null ? handle.getAd() : null;
        return ad != null ? new MediatedAdObject(
                ad,
                new MediatedAdObjectInfo.Builder().setAdUnitId(adUnitId).build()
        ) : null;
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("1.8.5.5")
                .setNetworkName("maticoo")
                .setNetworkSdkVersion("1.8.5.5")
                .build();
    }

    @Override
    public Object initialize(
            Context context,
            Map<String, String> map,
            Continuation<? super MediatedAdapterInitializationResult> continuation
    ) {
        return BannerAdapter.initialize$suspendImpl(
                this,
                context,
                map,
                continuation
        );
    }

    @Override
    public void loadBanner(
            Context context,
            MediatedBannerAdapterListener mediatedBannerAdapterListener,
            Map<String, ? extends Object> localExtras,
            Map<String, String> serverExtras
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(
                mediatedBannerAdapterListener,
                "mediatedBannerAdapterListener"
        );
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        // Both createBanner and the SDK initializer take an Activity, so other contexts fail at
        // once without touching the SDK.
        if (!(context instanceof Activity)) {
            mediatedBannerAdapterListener.onAdFailedToLoad(ErrorFactory.createUnknownError(
                    "Zmaticoo SDK requires an Activity context to initialize"
            ));
            return;
        }
        // Any throwable from parsing extras, setting consent, creating the banner or starting init
        // is reported as an unknown load failure carrying its message, so it does not propagate;
        // throwables inside the callbacks are caught here only if the initializer invokes them
        // before returning.
        try {
            final AdRequestParams requestParams = new AdRequestParams(localExtras, serverExtras);
            final MaticooIdentifiers appIds = requestParams.getAppIds();
            // A null result means the extras did not supply the app key and placement id, which
            // the error message states.
            if (appIds == null) {
                mediatedBannerAdapterListener.onAdFailedToLoad(ErrorFactory.createUnknownError(
                        "Zmaticoo SDK requires appKey/instanceId parameter to initialize"
                ));
                return;
            }
            // Consent is applied before the banner is created and the SDK initialized.
            this.privacySettingsConfigurator.setGdprConsent(context, requestParams.getUserConsent());
            final String unitId = appIds.getPlacementId();
            this.adUnitId = unitId;
            // The holder is stored before init starts, so onInvalidate can reach it even when
            // loading never begins.
            final BannerProvider.BannerHolder handle = this.bannerAd = this.manager.createBanner((Activity) context, unitId);
            this.initializer.initialize(
                    (Activity) context,
                    appIds.getAppKey(),
                    new InitializerStartup.InitCallback() {
                        // Uses the captured handle and unitId locals rather than the fields, so a
                        // load still targets the banner created for this request.
                        @Override
                        public final void onSuccess() {
                            BannerAdapter bannerAdapter = BannerAdapter.this;
                            BannerAdListener bannerAdListener = new BannerAdListener(
                                    handle,
                                    mediatedBannerAdapterListener
                            );
                            bannerAdapter.getClass();
                            // Kept so onInvalidate can pass the same listener to destroyBanner.
                            bannerListener = bannerAdListener;
                            manager.loadBanner(unitId, bannerAdListener, handle);
                        }

                        // The init error code and message become a mediated error through
                        // errorFactory; no load is attempted, and the stored holder remains until
                        // onInvalidate.
                        @Override
                        public final void onFailure(int code, String errorMessage) {
                            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                            mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError(code, errorMessage));
                        }
                    }
            );
        } catch (Throwable e) {
            mediatedBannerAdapterListener.onAdFailedToLoad(ErrorFactory.createUnknownError(
                    e.getMessage()
            ));
        }
    }

    /**
     * destroyBanner runs only when an ad was obtained, but all three fields are cleared
     * regardless, so a repeated call does nothing and getAdObject then returns null.
     */
    @Override
    public void onInvalidate() {
        BannerAd ad;
        BannerProvider.BannerHolder handle = this.bannerAd;
        if (handle != null) {
            ad = handle.getAd();
        } else {
            ad = null;
        }
        if (ad != null) {
            this.manager.destroyBanner(
                    this.adUnitId,
                    ad,
                    this.bannerListener
            );
        }
        this.bannerListener = null;
        this.bannerAd = null;
        this.adUnitId = null;
    }
}
