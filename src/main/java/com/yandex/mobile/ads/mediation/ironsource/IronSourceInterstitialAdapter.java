/*
 * Serves interstitial ads from the IronSource LevelPlay SDK through the mediation adapter
 * interface, and also handles prefetch and startup initialization. A load parses identifiers and
 * privacy flags from the extras and applies the privacy settings. It then asks
 * IronSourceInitializer to start the SDK with the app key, and on success the shared
 * LevelPlayInterstitialController loads the instance id with this adapter's
 * InterstitialAdListener. Each failure goes to the mediation listener and also to the prefetch
 * wrapper when one is set. The instance id and listener kept from the last load drive
 * showInterstitial, getAdObject and onInvalidate, so show and ad-object calls do nothing useful
 * before a load.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializer;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener;
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.unity3d.mediation.LevelPlayInitError;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class IronSourceInterstitialAdapter extends MediatedInterstitialAdapter implements MediatedAdapterPrefetcher, MediatedAdapterInitializer {
    private final IronSourceErrorFactory errorFactory;
    private final IronSourceInitializer initializer;
    private final AdapterInfoProvider adapterInfoProvider;
    private final PrivacySettingsConfigurator privacySettingsConfigurator;
    private final LevelPlayInterstitialController levelPlayInterstitialController;
    private final StartupInitializer startupInitializer;
    /**
     * Instance id from the latest load whose identifiers parsed. It is null before that and is
     * kept even after onInvalidate.
     */
    private String instanceId;
    /**
     * Built on the first load that gets past identifier parsing, from that load's listener and
     * prefetch wrapper. Later loads reuse it until onInvalidate clears it.
     */
    private InterstitialAdListener interstitialController;
    /**
     * Set only by prefetchAd and cleared by onInvalidate. While it is set, every load failure is
     * also reported to it.
     */
    private PrefetchListenerWrapper prefetchListener;

    /**
     * Default wiring takes shared instances from IronSourceComponents, and the startup initializer
     * wraps the same IronSourceInitializer that loads use.
     */
    public IronSourceInterstitialAdapter() {
        errorFactory = new IronSourceErrorFactory();
        initializer = IronSourceComponents.getInitializer();
        adapterInfoProvider = new AdapterInfoProvider();
        privacySettingsConfigurator = IronSourceComponents.getPrivacySettingsConfigurator();
        levelPlayInterstitialController = IronSourceComponents.getInterstitialController();
        startupInitializer = new StartupInitializer(initializer);
    }

    public IronSourceInterstitialAdapter(IronSourceErrorFactory errorFactory, IronSourceInitializer initializer, AdapterInfoProvider adapterInfoProvider, PrivacySettingsConfigurator privacySettingsConfigurator, LevelPlayInterstitialController levelPlayInterstitialController, StartupInitializer startupInitializer) {
        super();
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        Intrinsics.checkNotNullParameter(adapterInfoProvider, "adapterInfoProvider");
        Intrinsics.checkNotNullParameter(privacySettingsConfigurator, "privacySettingsConfigurator");
        Intrinsics.checkNotNullParameter(levelPlayInterstitialController, "levelPlayInterstitialController");
        Intrinsics.checkNotNullParameter(startupInitializer, "startupInitializer");
        this.errorFactory = errorFactory;
        this.initializer = initializer;
        this.adapterInfoProvider = adapterInfoProvider;
        this.privacySettingsConfigurator = privacySettingsConfigurator;
        this.levelPlayInterstitialController = levelPlayInterstitialController;
        this.startupInitializer = startupInitializer;
    }

    /**
     * Kotlin suspend call seen from Java: StartupInitializer either returns the result or suspends
     * and resumes the continuation later.
     */
    @Override
    public Object initialize(Context context, Map<String, String> map, Continuation<? super MediatedAdapterInitializationResult> continuation) {
        return startupInitializer.initialize(context, map, continuation);
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder().setAdapterVersion("8.8.0.5").setNetworkName("levelplay").setNetworkSdkVersion("8.8.0.5").build();
    }

    @Override
    public boolean getShouldTrackImpressionAutomatically() {
        return false;
    }

    /**
     * Returns null until a load has set the instance id, or when the SDK reports no placement info
     * for it. Otherwise it wraps that placement info with the instance id as the ad unit id.
     */
    @Override
    public MediatedAdObject getAdObject() {
        MediatedAdObject mediatedAdObject = null;
        String str = instanceId;
        if (str != null) {
            InterstitialPlacement interstitialPlacementInfo = IronSource.getInterstitialPlacementInfo(str);
            if (interstitialPlacementInfo != null) {
                mediatedAdObject = new MediatedAdObject(interstitialPlacementInfo, new MediatedAdObjectInfo.Builder().setAdUnitId(str).build());
            }
        }
        return mediatedAdObject;
    }

    /**
     * Asks the shared controller without passing an instance id, so the answer is whatever that
     * controller tracks.
     */
    @Override
    public boolean isLoaded() {
        return levelPlayInterstitialController.isLoaded();
    }

    /**
     * Missing identifiers and thrown exceptions fail synchronously. Every other outcome is
     * reported through the initializer callbacks and the controller.
     */
    @Override
    public void loadInterstitial(Context context, MediatedInterstitialAdapterListener listener, Map<String, ? extends Object> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        try {
            IronSourceMediationDataParser dataParser = new IronSourceMediationDataParser(localExtras, serverExtras);

            final IronSourceIdentifiers identifiers = dataParser.parseIdentifiers();

            // Without identifiers the load fails before privacy settings are applied or the SDK is
            // touched.
            if (identifiers == null) {
                IronSourceErrorFactory factory = errorFactory;
                String message = "IronSource SDK requires appKey/instanceId parameter to initialize";
                factory.getClass();
                MediatedAdRequestError createUnknownError = IronSourceErrorFactory.createError(message);
                listener.onInterstitialFailedToLoad(createUnknownError);
                // The prefetch wrapper, if set, gets the same error code and description.
                PrefetchListenerWrapper prefetchWrapper = prefetchListener;
                if (prefetchWrapper == null) {
                    return;
                }
                prefetchWrapper.onAdFailedToLoad(createUnknownError.getCode(), createUnknownError.getDescription());
                return;
            }

            // Consent and age-restricted flags are applied on every load, before the
            // initialization call.
            privacySettingsConfigurator.configure(context, dataParser.parseUserConsent(), dataParser.parseAgeRestrictedUser());

            final String appKey = identifiers.getAppKey();
            // Stored in the field before initialization, so even a failed initialization leaves
            // this id for show and getAdObject.
            final String loadedInstanceId = instanceId = identifiers.getInstanceId();

            // Reuses the listener from an earlier load. It is written back to the field because
            // the success callback reads the field, not this local.
            InterstitialAdListener adListener = interstitialController;

            if (adListener == null) {
                adListener = new InterstitialAdListener(listener, errorFactory, prefetchListener);
            }

            interstitialController = adListener;

            // Failure callback from SDK initialization. It reports code 1 with the SDK message, or
            // "Unknown reason" when that message is null, to the listener and to any prefetch
            // wrapper.
            class MyErrCallback extends Lambda implements Function1 {
                MyErrCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object obj) {
                    LevelPlayInitError error = (LevelPlayInitError) obj;
                    Intrinsics.checkNotNullParameter(error, "error");
                    IronSourceErrorFactory factory = errorFactory;
                    String errorMessage = error.getErrorMessage();
                    factory.getClass();
                    MediatedAdRequestError mediatedAdRequestError = new MediatedAdRequestError(1, errorMessage != null ? errorMessage : "Unknown reason");
                    listener.onInterstitialFailedToLoad(mediatedAdRequestError);
                    PrefetchListenerWrapper prefetchWrapper = prefetchListener;
                    if (prefetchWrapper != null) {
                        prefetchWrapper.onAdFailedToLoad(mediatedAdRequestError.getCode(), mediatedAdRequestError.getDescription());
                    }
                    return Unit.INSTANCE;
                }
            }

            // Success callback. It reads interstitialController when it runs, so if onInvalidate
            // cleared it in the meantime, no load is started.
            class MyFunction extends Lambda implements Function0 {
                MyFunction() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    InterstitialAdListener currentListener = interstitialController;
                    if (currentListener != null) {
                        levelPlayInterstitialController.load(currentListener, loadedInstanceId);
                    }
                    return Unit.INSTANCE;
                }
            }

            {
                // The outcome of this load is reported only through these two callbacks.
                initializer.initialize(context, appKey, new MyErrCallback(), new MyFunction());
            }
        } catch (Throwable throwable) {
            IronSourceErrorFactory factory = errorFactory;
            String message2 = throwable.getMessage();
            factory.getClass();
            MediatedAdRequestError createUnknownError2 = IronSourceErrorFactory.createError(message2);
            listener.onInterstitialFailedToLoad(createUnknownError2);
            PrefetchListenerWrapper prefetchWrapper = prefetchListener;
            if (prefetchWrapper == null) {
                return;
            }
            prefetchWrapper.onAdFailedToLoad(createUnknownError2.getCode(), createUnknownError2.getDescription());
        }
    }

    /**
     * Runs an ordinary load with a PrefetchInterstitialListener and empty local extras, with the
     * prefetch extras serving as server extras. The wrapper is installed first so load failures
     * reach it, and it stays set for later loads until onInvalidate.
     */
    @Override
    public void prefetchAd(Context context, Map<String, String> extras, MediatedAdapterPrefetchListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(extras, "extras");
        Intrinsics.checkNotNullParameter(listener, "listener");
        prefetchListener = new PrefetchListenerWrapper(listener, new PrefetchResultFactory());
        loadInterstitial(context, new PrefetchInterstitialListener(), MapsKt.emptyMap(), extras);
    }

    /**
     * Releases the listener from the shared controller and clears both fields. instanceId stays,
     * but showInterstitial then does nothing because the listener is null, and a later load builds
     * a fresh listener.
     */
    @Override
    public void onInvalidate() {
        levelPlayInterstitialController.release(interstitialController);
        interstitialController = null;
        prefetchListener = null;
    }

    /**
     * Shows only when an instance id and a listener both exist, that is, after a load and before
     * onInvalidate. Otherwise it returns silently.
     */
    @Override
    public void showInterstitial(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String str = instanceId;
        if (str != null) {
            InterstitialAdListener adListener = interstitialController;
            if (adListener != null) {
                levelPlayInterstitialController.show(activity, str, adListener);
            }
        }
    }
}
