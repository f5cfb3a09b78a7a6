/*
 * Rewarded adapter that parses the mediation extras, applies consent and requires non-empty app
 * and slot ids. It then asks its factory for a RewardedAd and starts loading it, with
 * RewardedLoadCallback relaying load, show, reward and click events to the host. The ad is held in
 * one field typed by the RewardedAdCallback interface, which isLoaded, showRewardedAd and
 * onInvalidate consult. SDK initialization happens inside RewardedAd.load rather than here.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.embedded.guava.annotations.VisibleForTesting;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class DigitalTurbineRewardedAdapter extends MediatedRewardedAdapter {

    private final DigitalTurbineErrorFactory errorFactory;
    private final DigitalTurbineFullscreenAdFactory viewFactory;
    private final DigitalTurbineExtras.ExtrasKeys dataParserFactory;
    private final ConsentUpdater privacyConfigurator;

    /**
     * Set as soon as a load creates an ad and cleared by onInvalidate; null means there is no ad
     * to report, show or destroy.
     */
    private RewardedAdCallback rewardedAd;

    /**
     * Default wiring takes the rewarded controller and the consent updater from
     * DigitalTurbineProviders.
     */
    public DigitalTurbineRewardedAdapter() {
        this.errorFactory = new DigitalTurbineErrorFactory();
        this.viewFactory = DigitalTurbineProviders.getRewardedController();
        this.dataParserFactory = new DigitalTurbineExtras.ExtrasKeys();
        this.privacyConfigurator = DigitalTurbineProviders.getConsentUpdater();
    }

    /**
     * Visible for testing.
     * @param errorFactory error factory
     * @param viewFactory view factory
     * @param dataParserFactory data parser factory
     * @param privacyConfigurator privacy configurator
     */
    @VisibleForTesting
    public DigitalTurbineRewardedAdapter(
            DigitalTurbineErrorFactory errorFactory,
            DigitalTurbineFullscreenAdFactory viewFactory,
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
        // True only when an ad exists and reports itself loaded.
        RewardedAdCallback rewardedAdCallback = this.rewardedAd;
        return rewardedAdCallback != null && rewardedAdCallback.isLoaded();
    }

    @Override
    public void loadRewardedAd(
            Context context,
            MediatedRewardedAdapterListener mediatedRewardedAdapterListener,
            Map<String, ? extends Object> map,
            Map<String, String> map2
    ) {
        String slotId;
        String appId;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediatedRewardedAdapterListener, "mediatedRewardedAdapterListener");
        Intrinsics.checkNotNullParameter(map, "localExtras");
        Intrinsics.checkNotNullParameter(map2, "serverExtras");

        try {
            DigitalTurbineExtras extras = dataParserFactory.from(map, map2);
            // Consent goes to the SDK before the ids are validated, so even a rejected request
            // updates it.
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
            // Null or zero-length ids stop the load. For example, a pair with appId "42" and an
            // empty slotId reports code 2 with the fixed message and creates no ad.
            if (appId == null || appId.length() == 0
                    || slotId == null || slotId.length() == 0) {
                MediatedAdRequestError error = errorFactory.createUnknownError(
                        "Digital Turbine SDK requires a valid app_id and slot_id"
                );
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(error);
                return;
            }
            // A new ad is created for each load and stored before load is called, so onInvalidate
            // can destroy it while the load is pending; it replaces whatever ad the field held.
            RewardedAd rewardedAd = viewFactory.createAd();
            this.rewardedAd = rewardedAd;
            // RewardedAd.load hands the app id to SDK initialization and the slot id to its init
            // callback.
            rewardedAd.load(
                    context,
                    appId,
                    slotId,
                    new RewardedLoadCallback(
                            mediatedRewardedAdapterListener,
                            errorFactory
                    )
            );
        } catch (Throwable e) {
            // Synchronous failures from parsing, consent, ad creation or the start of the load
            // become code 2 errors with the exception message, or "Unknown reason" when that
            // message is null.
            MediatedAdRequestError error = errorFactory.createUnknownError(e.getMessage());
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(error);
        }
    }

    @Override
    public void onInvalidate() {
        // Destroys the held ad if present and clears the field, so isLoaded turns false.
        RewardedAdCallback rewardedAdCallback = this.rewardedAd;
        if (rewardedAdCallback != null) {
            rewardedAdCallback.destroy();
        }
        this.rewardedAd = null;
    }

    @Override
    public void showRewardedAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Without a held ad the call does nothing; readiness is not checked before showing.
        RewardedAdCallback rewardedAdCallback = this.rewardedAd;
        if (rewardedAdCallback != null) {
            rewardedAdCallback.show(activity);
        }
    }
}
