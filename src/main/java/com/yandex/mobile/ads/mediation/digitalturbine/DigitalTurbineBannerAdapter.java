/*
 * Banner adapter that parses the mediation extras into an app and slot id pair and applies
 * consent. It then initializes the network SDK with the app id. Only after a successful init does
 * it create a banner, start loading it for the slot id and keep its container. SDK events reach
 * the host through DigitalTurbineBannerEventListener, and getAdObject exposes the kept container
 * and slot id. onInvalidate destroys the banner and clears the shared fields, so getAdObject
 * returns null until the next successful init.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.widget.FrameLayout;

import com.monetization.ads.embedded.guava.annotations.VisibleForTesting;
import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class DigitalTurbineBannerAdapter extends MediatedBannerAdapter {

    private final DigitalTurbineErrorFactory errorFactory;
    private final DigitalTurbineBannerAdFactory viewFactory;
    private final DigitalTurbineExtras.ExtrasKeys dataParserFactory;
    private final ConsentUpdater privacyConfigurator;
    private final SdkInitializer initializer;

    /**
     * State written by loadBanner and cleared by onInvalidate. bannerAd and bannerView are set
     * only inside the init success callback, so they stay null while init is pending or after it
     * fails.
     */
    private BannerAd2 bannerAd;
    private FrameLayout bannerView;
    private AppSlotIds identifiers;

    /**
     * Default wiring takes the collaborators from DigitalTurbineProviders and creates a new error
     * factory and extras parser for each adapter.
     */
    public DigitalTurbineBannerAdapter() {
        this.errorFactory = new DigitalTurbineErrorFactory();
        this.viewFactory = DigitalTurbineProviders.getBannerController();
        this.dataParserFactory = new DigitalTurbineExtras.ExtrasKeys();
        this.privacyConfigurator = DigitalTurbineProviders.getConsentUpdater();
        this.initializer = DigitalTurbineProviders.getInitializer();
    }

    /**
     * Lets tests supply every collaborator; each must be non-null.
     */
    @VisibleForTesting
    public DigitalTurbineBannerAdapter(
            DigitalTurbineErrorFactory errorFactory,
            DigitalTurbineBannerAdFactory viewFactory,
            DigitalTurbineExtras.ExtrasKeys dataParserFactory,
            ConsentUpdater privacyConfigurator,
            SdkInitializer initializer
    ) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(viewFactory, "viewFactory");
        Intrinsics.checkNotNullParameter(dataParserFactory, "dataParserFactory");
        Intrinsics.checkNotNullParameter(privacyConfigurator, "privacyConfigurator");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.errorFactory = errorFactory;
        this.viewFactory = viewFactory;
        this.dataParserFactory = dataParserFactory;
        this.privacyConfigurator = privacyConfigurator;
        this.initializer = initializer;
    }

    @Override
    public MediatedAdObject getAdObject() {
        // Returns null unless a container exists and identifiers are still held; the slot id is
        // reported to the host as the ad unit id.
        FrameLayout bannerView = this.bannerView;
        if (bannerView == null) {
            return null;
        }
        AppSlotIds identifiers = this.identifiers;
        String slotId = identifiers == null ? null : identifiers.getSlotId();
        if (slotId == null) {
            return null;
        }
        return new MediatedAdObject(
                bannerView,
                new MediatedAdObjectInfo.Builder()
                        .setAdUnitId(slotId)
                        .build()
        );
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("8.3.7.1")
                .setNetworkName("digitalturbine")
                .setNetworkSdkVersion("8.3.7.1")
                .build();
    }

    @Override
    public void loadBanner(
            Context context,
            MediatedBannerAdapterListener mediatedBannerAdapterListener,
            Map<String, ? extends Object> map,
            Map<String, String> map2
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediatedBannerAdapterListener, "mediatedBannerAdapterListener");
        Intrinsics.checkNotNullParameter(map, "localExtras");
        Intrinsics.checkNotNullParameter(map2, "serverExtras");
        try {
            // Parsing errors and any other Throwable thrown synchronously in this block land in
            // the catch below.
            DigitalTurbineExtras extras = dataParserFactory.from(map, map2);

            AppSlotIds appSlotIds = extras.getAppSlotIds();
            // Stored before the null check, so a load with bad extras also drops the identifiers
            // of a previous load, and getAdObject then returns null.
            this.identifiers = appSlotIds;
            if (appSlotIds == null) {
                // A missing pair fails the load with code 2 before consent is applied or the SDK
                // is touched.
                MediatedAdRequestError error = DigitalTurbineErrorFactory.createUnknownError(
                        "Digital Turbine SDK requires a valid app_id and slot_id"
                );
                mediatedBannerAdapterListener.onAdFailedToLoad(error);
                return;
            }
            // Consent and age restriction are pushed before SDK initialization starts.
            privacyConfigurator.update(
                    context,
                    extras.getUserConsent(),
                    extras.getAgeRestricted()
            );
            SdkInitializer.SdkInitListener listener =
                    new SdkInitializer.SdkInitListener() {
                        @Override
                        public final void onError(String errorMessage) {
                            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                            // Init failures reach the host as code 1 with the SDK's message.
                            mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError(
                                    1,
                                    errorMessage
                            ));
                        }

                        @Override
                        public final void onSuccess() {
                            DigitalTurbineBannerEventListener listener =
                                    new DigitalTurbineBannerEventListener(
                                            mediatedBannerAdapterListener, errorFactory
                                    );
                            BannerAdImpl banner = viewFactory.createAd();
                            // Stored before loading so that onInvalidate can destroy the banner
                            // even while its load is still running.
                            bannerAd = banner;
                            // Loads with the caller's context, which this callback captured, not
                            // the application context used for init.
                            banner.loadAd(context, appSlotIds.getSlotId(), listener);
                            FrameLayout view = banner.getContainer();
                            // The instanceof test only filters out null, because the container is
                            // already typed as FrameLayout.
                            bannerView = !(view instanceof FrameLayout) ? null : view;
                        }
                    };
            SdkInitializer sdkInitializer = this.initializer;
            // Initialization gets the application context, while the listener above keeps the
            // original context for the banner load.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            sdkInitializer.initialize(applicationContext, appSlotIds.getAppId(), listener);
        } catch (Throwable e) {
            // Any synchronous failure becomes a code 2 error carrying the exception message, or
            // "Unknown reason" when the message is null.
            DigitalTurbineErrorFactory digitalTurbineErrorFactory = this.errorFactory;
            String str = e.getMessage();
            digitalTurbineErrorFactory.getClass();
            MediatedAdRequestError error = DigitalTurbineErrorFactory.createUnknownError(str);
            mediatedBannerAdapterListener.onAdFailedToLoad(error);
        }
    }

    @Override
    public void onInvalidate() {
        // Destroys the banner if one exists, then clears all load state so that getAdObject
        // returns null.
        BannerAd2 bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        this.bannerAd = null;
        this.bannerView = null;
        this.identifiers = null;
    }
}
