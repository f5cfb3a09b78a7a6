/*
 * Rewarded ad adapter that connects the mediation framework to the ad SDK. loadRewardedAd checks
 * for an Activity context, reads identifiers from the request extras, applies the consent flag and
 * starts SDK initialization with a LoadCallback. That callback then calls the static load method
 * to request the ad. isLoaded, showRewardedAd and onInvalidate share the placement id and current
 * listener kept by this flow, so showing needs a prior load and invalidation clears both. Bidder
 * tokens go to the token loader and framework-driven initialization to the startup initializer.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializer;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public class MaticooRewardedAdapter extends MediatedRewardedAdapter implements MediatedBidderTokenLoader, MediatedAdapterInitializer {
    /**
     * Set during loadRewardedAd and cleared by onInvalidate; null means no load has started since
     * construction or the last invalidation.
     */
    private String placementId;

    /**
     * Listener for the latest load, created by the static load method; it is both the target of a
     * show and what gets unregistered on invalidation.
     */
    private RewardedListener currentAd;
    final ErrorFactory errorFactory;

    private final RewardedAdFacade adManager;
    private final TokenLoader tokenLoader;
    private final ConsentSetter privacyConfigurator;
    private final InitializerStartup initializer;
    private final StartupInitializer startupInitializer;

    /**
     * Takes the shared services from the service locator; the startup initializer wraps the same
     * SDK initializer that loads use.
     */
    public MaticooRewardedAdapter() {
        this.errorFactory = new ErrorFactory();
        this.adManager = ServiceLocator.getRewardedAdFacade();
        this.tokenLoader = new TokenLoader(ServiceLocator.getAdConfigProvider());
        this.privacyConfigurator = ServiceLocator.getConsentSetter();
        this.initializer = ServiceLocator.getMaticooInitializer();
        this.startupInitializer = new StartupInitializer((MaticooInitializer) initializer);
    }

    /**
     * Called from LoadCallback after initialization. It replaces the adapter's current listener
     * before requesting the ad, so a later show or invalidation targets this request.
     */
    public static final void load(MaticooRewardedAdapter adapter, Activity activity, String placementId, String bidId,
                                  MediatedRewardedAdapterListener listener) {
        RewardedListener rewardedListener = adapter.currentAd = new RewardedListener(placementId, listener);
        adapter.adManager.loadRewardedAd(activity, placementId, bidId, rewardedListener);
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("1.8.5.5")
                .setNetworkName("maticoo")
                .setNetworkSdkVersion("1.8.5.5")
                .build();
    }

    /**
     * Delegates through the static helper to the startup initializer and returns either the result
     * or the coroutine suspension marker.
     */
    @Override
    public Object initialize(Context context,
                             Map<String, String> serverParameters,
                             Continuation<? super MediatedAdapterInitializationResult> continuation) {
        return initializeSuspend(this, context, serverParameters, continuation);
    }

    @Override
    public boolean isLoaded() {
        // Before any load the stored placement id is null.
        return this.adManager.isRewardedAvailable(this.placementId);
    }

    @Override
    public void loadBidderToken(Context context, Map<String, String> localExtras, MediatedBidderTokenLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(localExtras, "extras");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.tokenLoader.loadBidderToken(localExtras, listener);
    }

    /**
     * Reports every problem through onRewardedAdFailedToLoad instead of throwing: a non-Activity
     * context, missing ids, and any exception from parsing, consent setup or starting
     * initialization.
     */
    @Override
    public void loadRewardedAd(Context context, MediatedRewardedAdapterListener mediatedRewardedAdapterListener, Map<String, ? extends Object> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediatedRewardedAdapterListener, "mediatedRewardedAdapterListener");
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");

        if (!(context instanceof Activity)) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(ErrorFactory.createUnknownError("Zmaticoo SDK requires an Activity context to initialize"));
            return;
        }

        try {
            AdRequestParams adRequestParams = new AdRequestParams(localExtras, serverExtras);

            MaticooIdentifiers ids = adRequestParams.getAppIds();
            if (ids == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(ErrorFactory.createUnknownError("Zmaticoo SDK requires appKey/instanceId parameter to initialize"));
                return;
            }

            // Consent is set before initialization starts; a missing or non-Boolean consent extra
            // passes null.
            privacyConfigurator.setGdprConsent(context, adRequestParams.getUserConsent());

            String appKey = ids.getAppKey();
            // Stored before initialization so that isLoaded and showRewardedAd use this placement
            // once the callback has loaded the ad.
            this.placementId = ids.getPlacementId();
            initializer.initialize((Activity) context, appKey, new LoadCallback(adRequestParams, this, context, placementId, mediatedRewardedAdapterListener));

        } catch (Throwable e) {
            String message = e.getMessage();
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(ErrorFactory.createUnknownError(message));
        }
    }

    /**
     * Unregisters the current listener for the stored placement and then drops both, so a later
     * show does nothing until a new load.
     */
    @Override
    public void onInvalidate() {
        this.adManager.unregisterListener(this.placementId, this.currentAd);
        this.currentAd = null;
        this.placementId = null;
    }

    @Override
    public void showRewardedAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Nothing is shown until a load has set both the placement and the listener.
        if (this.placementId == null || this.currentAd == null) {
            return;
        }

        // The show is also skipped silently when the facade reports no ad ready for the placement.
        if (this.isLoaded()) {
            this.adManager.showRewardedAd(this.placementId, this.currentAd);
        }
    }

    /**
     * Constructor that takes each collaborator directly, null-checking every argument.
     */
    public MaticooRewardedAdapter(ErrorFactory errorFactory, RewardedAdFacade manager,
                                  TokenLoader tokenLoader, ConsentSetter privacySettingsConfigurator,
                                  InitializerStartup initializer, StartupInitializer startupInitializer) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(tokenLoader, "tokenLoader");
        Intrinsics.checkNotNullParameter(privacySettingsConfigurator, "privacySettingsConfigurator");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        Intrinsics.checkNotNullParameter(startupInitializer, "startupInitializer");
        
        this.errorFactory = errorFactory;
        this.adManager = manager;
        this.tokenLoader = tokenLoader;
        this.privacyConfigurator = privacySettingsConfigurator;
        this.initializer = initializer;
        this.startupInitializer = startupInitializer;
    }

    /**
     * Helper used by initialize that passes the server parameters straight to the startup
     * initializer.
     */
    static Object initializeSuspend(MaticooRewardedAdapter maticooRewardedAdapter, Context context, Map<String, String> map,
                                    Continuation<? super MediatedAdapterInitializationResult> continuation) {
        return maticooRewardedAdapter.startupInitializer.initialize(context, map, continuation);
    }
}
