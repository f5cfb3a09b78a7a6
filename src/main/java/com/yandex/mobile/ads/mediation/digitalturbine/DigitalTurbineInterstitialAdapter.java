/*
 * Interstitial adapter that parses the mediation extras, applies consent and checks that both app
 * and slot ids are present and non-empty. It then creates a fullscreen ad and starts loading it,
 * with FullscreenAdCallbacks relaying events to the host. The created ad is kept in one field that
 * isLoaded, showInterstitial and onInvalidate all read. Readiness stays false and show does
 * nothing until a load has created the ad, and onInvalidate destroys and clears it.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class DigitalTurbineInterstitialAdapter extends MediatedInterstitialAdapter {

    private final DigitalTurbineErrorFactory errorFactory;
    private final AdControllerFactory viewFactory;
    private final DigitalTurbineExtras.ExtrasKeys dataParserFactory;
    private final ConsentUpdater privacyConfigurator;

    private FullscreenAd interstitialAd;

    /**
     * Default wiring takes the ad controller factory and the consent updater from
     * DigitalTurbineProviders.
     */
    public DigitalTurbineInterstitialAdapter() {
        this.errorFactory = new DigitalTurbineErrorFactory();
        this.viewFactory = DigitalTurbineProviders.getControllerFactory();
        this.dataParserFactory = new DigitalTurbineExtras.ExtrasKeys();
        this.privacyConfigurator = DigitalTurbineProviders.getConsentUpdater();
    }

    /**
     * Injection constructor taking the same collaborators; each must be non-null.
     */
    public DigitalTurbineInterstitialAdapter(
            DigitalTurbineErrorFactory errorFactory,
            AdControllerFactory viewFactory,
            DigitalTurbineExtras.ExtrasKeys dataParserFactory,
            ConsentUpdater privacyConfigurator
    ) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(viewFactory, "viewFactory");
        Intrinsics.checkNotNullParameter(dataParserFactory, "dataParserFactory");
        Intrinsics.checkNotNullParameter(privacyConfigurator, "privacyConfigurator");
        this.errorFactory = errorFactory;
        this.viewFactory = viewFactory;
        this.dataParserFactory = dataParserFactory;
        this.privacyConfigurator = privacyConfigurator;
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
    public boolean isLoaded() {
        // Reports loaded only when an ad exists and says it is ready; false before any load and
        // after onInvalidate.
        FullscreenAd fullscreenAd = this.interstitialAd;
        return fullscreenAd != null && fullscreenAd.isReady();
    }

    @Override
    public void loadInterstitial(
            Context context,
            MediatedInterstitialAdapterListener listener,
            Map<String, ? extends Object> localExtras,
            Map<String, String> serverExtras
    ) {
        String slotId;
        String appId;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");

        try {
            DigitalTurbineExtras extras = dataParserFactory.from(localExtras, serverExtras);
            // Consent is applied before the ids are validated, so it is updated even for a request
            // that then fails.
            privacyConfigurator.update(
                    context,
                    extras.getUserConsent(),
                    extras.getAgeRestricted()
            );
            AppSlotIds appSlotIds = extras.getAppSlotIds();
            if (appSlotIds != null) {
                appId = appSlotIds.getAppId();
            } else {
                appId = null;
            }
            if (appSlotIds != null) {
                slotId = appSlotIds.getSlotId();
            } else {
                slotId = null;
            }
            // Both ids must be non-null and non-empty. For example, appId "123" with a null slotId
            // fails here with code 2, and no ad is created.
            if (appId == null || appId.length() == 0
                    || slotId == null || slotId.length() == 0) {
                MediatedAdRequestError error = errorFactory.createUnknownError(
                        "Digital Turbine SDK requires a valid app_id and slot_id"
                );
                listener.onInterstitialFailedToLoad(error);
                return;
            }

            // Stored before the load begins, so isLoaded, showInterstitial and onInvalidate reach
            // the ad while its load is pending.
            FullscreenAdImpl createdView = this.viewFactory.create();
            this.interstitialAd = createdView;
            createdView.load(
                    context,
                    appId,
                    slotId,
                    new FullscreenAdCallbacks(listener, errorFactory)
            );
        } catch (Throwable e) {
            // Any synchronous Throwable, including one from parsing or ad creation, fails the load
            // with code 2 and the exception message, or "Unknown reason" if it has none.
            MediatedAdRequestError error = errorFactory.createUnknownError(e.getMessage());
            listener.onInterstitialFailedToLoad(error);
        }
    }

    @Override
    public void onInvalidate() {
        // Destroys the held ad, if any, and drops it so that later isLoaded calls return false.
        FullscreenAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        this.interstitialAd = null;
    }

    @Override
    public void showInterstitial(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Shows only when an ad object exists; readiness is not checked here, and without an ad
        // the call does nothing.
        FullscreenAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
