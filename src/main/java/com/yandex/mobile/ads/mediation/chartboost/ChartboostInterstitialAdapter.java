/*
 * Adapts Chartboost interstitials to the mediation interstitial adapter contract. loadInterstitial
 * parses identifiers from the request extras and asks the factory for a new ad. It stores the ad
 * in interstitialAd and starts loading it through an InterstitialAdapterListener that reports to
 * the mediation listener. isLoaded, getAdObject and showInterstitial read that stored ad and give
 * empty results while it is null. onInvalidate clears the ad and drops the reference, so a new
 * load is needed afterwards.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Interstitial;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import java.util.Map;

import dagger.internal.Preconditions;

public class ChartboostInterstitialAdapter extends MediatedInterstitialAdapter {
  private final MediatedErrorFactory errorFactory;
  private final AdapterInfoProvider adapterInfoProvider;
  private final ChartboostLocationProvider locationProvider;
  private final InterstitialAdFactory viewFactory;
  /**
   * Replaced by each load whose request yields identifiers; null before the first such load and
   * after onInvalidate.
   */
  private InterstitialAd2 interstitialAd;

  /**
   * Builds its own collaborators and takes the ad factory from AdFactory; the other constructor
   * receives them ready-made.
   */
  public ChartboostInterstitialAdapter() {
    errorFactory = new MediatedErrorFactory();
    ChartboostVersionProvider versionProvider = new ChartboostVersionProvider();
    adapterInfoProvider = new AdapterInfoProvider(versionProvider);
    locationProvider = new ChartboostLocationProvider();
    viewFactory = AdFactory.createInterstitialAdFactory();
  }

  public ChartboostInterstitialAdapter(
      @NonNull final MediatedErrorFactory errorFactory,
      @NonNull final AdapterInfoProvider adapterInfoProvider,
      @NonNull final ChartboostLocationProvider locationProvider,
      @NonNull final InterstitialAdFactory viewFactory) {
    Preconditions.checkNotNull(errorFactory, "errorFactory");
    Preconditions.checkNotNull(adapterInfoProvider, "adapterInfoProvider");
    Preconditions.checkNotNull(locationProvider, "locationProvider");
    Preconditions.checkNotNull(viewFactory, "viewFactory");
    this.errorFactory = errorFactory;
    this.adapterInfoProvider = adapterInfoProvider;
    this.locationProvider = locationProvider;
    this.viewFactory = viewFactory;
  }

  @Nullable
  @Override
  public MediatedAdObject getAdObject() {
    // Null until an ad is stored and the stored wrapper yields a Chartboost Interstitial; the
    // wrapper is given empty object info.
    Interstitial ad = (interstitialAd != null) ? interstitialAd.getAd() : null;
    return (ad != null)
            ? new MediatedAdObject(ad, new MediatedAdObjectInfo.Builder().build())
            : null;
  }

  @NonNull
  @Override
  public MediatedAdapterInfo getAdapterInfo() {
    return adapterInfoProvider.getAdapterInfo();
  }

  @Override
  public boolean isLoaded() {
    // Readiness comes from the stored ad, so the result is false both before loading and after
    // onInvalidate.
    return interstitialAd != null && interstitialAd.isReady();
  }

  @Override
  public void loadInterstitial(
          @NonNull Context context,
          @NonNull final MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener,
          @NonNull Map<String, ?> localExtras,
          @NonNull Map<String, String> serverExtras) {
    Preconditions.checkNotNull(context, "context");
    Preconditions.checkNotNull(mediatedInterstitialAdapterListener, "listener");
    Preconditions.checkNotNull(localExtras, "localExtras");
    Preconditions.checkNotNull(serverExtras, "serverExtras");

    // Everything after this point runs inside the try, so anything thrown while reading extras,
    // creating the ad or starting the load is reported as a load failure.
    final ChartboostRequestExtras requestExtras =
            new ChartboostRequestExtras(localExtras, serverExtras);
    try {
      ChartboostIdentifiers identifiers = requestExtras.getChartboostIdentifiers();
      if (identifiers != null) {
        // The ad is stored before loadAd, so isLoaded, showInterstitial and onInvalidate can reach
        // it while the load is pending.
        final ChartboostInterstitialAd ad = viewFactory.createAd(context);
        this.interstitialAd = ad;
        final InterstitialAdapterListener interstitialAdapterListener = new InterstitialAdapterListener(mediatedInterstitialAdapterListener, errorFactory);
        final String appId = identifiers.getAppId();
        final String appSignature = identifiers.getAppSignature();
        // Falls back to the location "Default" when the identifiers carry none.
        final String location = locationProvider.getLocation(identifiers);
        final Boolean userConsent = requestExtras.getUserConsent();
        final Boolean ageRestrictedUser = requestExtras.getAgeRestrictedUser();
        final String sdkVersion = requestExtras.getSdkVersion();
        ad.loadAd(appId, appSignature, location, userConsent, ageRestrictedUser, sdkVersion, interstitialAdapterListener);
      } else {
        // When neither the separate keys nor composite_id give both app id and signature, the load
        // fails with code 2, no ad is created and any previous ad stays stored.
        mediatedInterstitialAdapterListener.onInterstitialFailedToLoad(
                new MediatedAdRequestError(2, "Invalid ad request parameters: identifiers is null"));
      }
    } catch (Throwable error) {
      // Any Throwable, errors included, becomes a mediation error built from its message, which
      // may be null.
      mediatedInterstitialAdapterListener.onInterstitialFailedToLoad(errorFactory.fromMessage(error.getMessage()));
    }
  }

  @Override
  public void onInvalidate() {
    if (interstitialAd != null) {
      // The SDK ad is cleared before the reference is dropped; a second call finds null and does
      // nothing.
      interstitialAd.clearAd();
    }
    this.interstitialAd = null;
  }

  @Override
  public void showInterstitial(@NonNull Activity activity) {
    Preconditions.checkNotNull(activity, "activity");
    // The call is ignored when no ad is stored, and the activity is only null-checked.
    if (interstitialAd != null) {
      interstitialAd.show();
    }
  }
}
