/*
 * Adapts the mediation interstitial interface to maticoo through InterstitialFacade.
 * loadInterstitial validates the context and identifiers, applies consent, records the placement
 * id and starts SDK init with an InterstitialInitCallback. On success that callback calls the
 * static load, which creates and stores an InterstitialInstanceListener and asks the facade to
 * load with the bid id. isLoaded and showInterstitial use the stored placement id and listener,
 * and onInvalidate unregisters and clears both; bidder tokens go to TokenLoader and the suspend
 * initialize to StartupInitializer.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializer;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public class InterstitialAdapter extends MediatedInterstitialAdapter implements MediatedBidderTokenLoader, MediatedAdapterInitializer {
    /**
     * Created only after init succeeds; it is null before that and after onInvalidate, and
     * showInterstitial does nothing while it is null.
     */
    private InterstitialInstanceListener listener;
    /**
     * Set before init starts, so isLoaded can already ask the SDK about this placement while init
     * is still pending.
     */
    private String placementId;
    private final InterstitialFacade manager;
    /**
     * Package-visible so InterstitialInitCallback can map init failures with the same factory.
     */
    final ErrorFactory errorFactory;
    private final TokenLoader tokenLoader;
    private final ConsentSetter privacySettingsConfigurator;
    private final InitializerStartup initializer;
    private final StartupInitializer startupInitializer;

    /**
     * Static so InterstitialInitCallback can start the load; the listener is stored before the
     * facade call, so onInvalidate can unregister it even if no load result has arrived yet.
     */
    public static final void load(
            InterstitialAdapter interstitialAdapter,
            Activity activity,
            String placementId,
            String bidId,
            MediatedInterstitialAdapterListener listener
    ) {
        InterstitialInstanceListener instanceListener = interstitialAdapter.listener = new InterstitialInstanceListener(placementId, listener);
        interstitialAdapter.manager.loadInterstitialAd(activity, placementId, bidId, instanceListener);
    }

    /**
     * Forwards to startupInitializer and returns its result for the given continuation.
     */
    static Object initialize$suspendImpl(
            InterstitialAdapter interstitialAdapter,
            Context context,
            Map<String, String> map,
            Continuation<? super MediatedAdapterInitializationResult> continuation
    ) {
        return interstitialAdapter.startupInitializer.initialize(context, map, continuation);
    }

    /**
     * Every dependency is null-checked, with messages using the field names rather than the
     * parameter names.
     */
    public InterstitialAdapter(ErrorFactory errorFactory, InterstitialFacade interstitialFacade,
                                  TokenLoader tokenLoader, ConsentSetter consentSetter, InitializerStartup initializer, StartupInitializer startupInitializer) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(interstitialFacade, "manager");
        Intrinsics.checkNotNullParameter(tokenLoader, "tokenLoader");
        Intrinsics.checkNotNullParameter(consentSetter, "privacySettingsConfigurator");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        Intrinsics.checkNotNullParameter(startupInitializer, "startupInitializer");
        this.errorFactory = errorFactory;
        this.manager = interstitialFacade;
        this.tokenLoader = tokenLoader;
        this.privacySettingsConfigurator = consentSetter;
        this.initializer = initializer;
        this.startupInitializer = startupInitializer;
    }

    /**
     * The cast requires the locator's initializer to be a MaticooInitializer, otherwise
     * construction throws ClassCastException.
     */
    public InterstitialAdapter() {
        this.errorFactory = new ErrorFactory();
        this.manager = ServiceLocator.getInterstitialFacade();
        this.tokenLoader = new TokenLoader(ServiceLocator.getAdConfigProvider());
        this.privacySettingsConfigurator = ServiceLocator.getConsentSetter();
        this.initializer = ServiceLocator.getMaticooInitializer();
        // The startup initializer shares the same initializer instance
        this.startupInitializer = new StartupInitializer((MaticooInitializer) this.initializer);
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder().setAdapterVersion("1.8.5.5").setNetworkName("maticoo").setNetworkSdkVersion("1.8.5.5").build();
    }

    @Override
    public Object initialize(Context context, Map<String, String> map, Continuation<? super MediatedAdapterInitializationResult> continuation) {
        return initialize$suspendImpl(this, context, map, continuation);
    }

    /**
     * Returns false before any load, because the facade treats a null or empty placement id as not
     * available.
     */
    @Override
    public boolean isLoaded() {
        return this.manager.isInterstitialAvailable(this.placementId);
    }

    /**
     * The extras go to TokenLoader unchanged, and it reports through the given listener; the
     * context is only null-checked.
     */
    @Override
    public void loadBidderToken(Context context, Map<String, String> map, MediatedBidderTokenLoadListener mediatedBidderTokenLoadListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(map, "extras");
        Intrinsics.checkNotNullParameter(mediatedBidderTokenLoadListener, "listener");
        this.tokenLoader.loadBidderToken(map, mediatedBidderTokenLoadListener);
    }

    @Override
    public void loadInterstitial(Context context, MediatedInterstitialAdapterListener listener,
                                 Map<String, ? extends Object> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        // Init and load both need an Activity, and InterstitialInitCallback later casts the
        // context back to one.
        if (!(context instanceof Activity)) {
            listener.onInterstitialFailedToLoad(ErrorFactory.createUnknownError("Zmaticoo SDK requires an Activity context to initialize"));
            return;
        }
        // Any throwable thrown while this method runs becomes an unknown load failure with its
        // message.
        try {
            AdRequestParams requestParams = new AdRequestParams(localExtras, serverExtras);
            MaticooIdentifiers appIds = requestParams.getAppIds();
            if (appIds == null) {
                listener.onInterstitialFailedToLoad(ErrorFactory.createUnknownError("Zmaticoo SDK requires appKey/instanceId parameter to initialize"));
                return;
            }
            // Consent is set before the SDK is initialized for this request.
            this.privacySettingsConfigurator.setGdprConsent(context, requestParams.getUserConsent());
            String appKey = appIds.getAppKey();
            String placementId = appIds.getPlacementId();
            this.placementId = placementId;
            // The callback carries the parsed request params so the bid id is read only once init
            // succeeds.
            this.initializer.initialize((Activity) context, appKey, new InterstitialInitCallback(requestParams, this, context, placementId, listener));
        } catch (Throwable th) {
            listener.onInterstitialFailedToLoad(ErrorFactory.createUnknownError(th.getMessage()));
        }
    }

    /**
     * The facade ignores a null placement id or listener, so calling this before a load or twice
     * in a row unregisters nothing.
     */
    @Override
    public void onInvalidate() {
        this.manager.unregisterListener(this.placementId, this.listener);
        this.listener = null;
        this.placementId = null;
    }

    /**
     * Does nothing, and reports nothing, when no placement id is stored, the listener was never
     * created, or the SDK says the ad is not ready.
     */
    @Override
    public void showInterstitial(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String currentPlacementId = this.placementId;
        if (currentPlacementId != null) {
            InterstitialInstanceListener interstitialInstanceListener = this.listener;
            if (interstitialInstanceListener != null && isLoaded()) {
                this.manager.showInterstitialAd(currentPlacementId, interstitialInstanceListener);
            }
        }
    }
}
