/*
 * Adapts Chartboost rewarded ads to the mediation rewarded adapter contract. loadRewardedAd reads
 * identifiers and request flags from the extras and creates a new ad through the factory. It
 * stores the ad in rewardedAd and starts loading it with a RewardedAdapterListener that wraps the
 * mediation listener and error factory. isLoaded, getAdObject and showRewardedAd work on that
 * stored ad, and onInvalidate clears it and drops the reference.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Rewarded;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import java.util.Map;

import dagger.internal.Preconditions;

public class ChartboostRewardedAdapter extends MediatedRewardedAdapter {
  private final MediatedErrorFactory errorFactory;
  private final AdapterInfoProvider adapterInfoProvider;
  private final ChartboostLocationProvider locationProvider;
  private final RewardedAdFactory viewFactory;
  /**
   * Null before the first load that finds identifiers and after onInvalidate; each such load
   * replaces it.
   */
  private RewardedAd rewardedAd;

  /**
   * Builds its own collaborators and takes the ad factory from AdFactory; the other constructor
   * receives them ready-made.
   */
  public ChartboostRewardedAdapter() {
    errorFactory = new MediatedErrorFactory();
    ChartboostVersionProvider versionProvider = new ChartboostVersionProvider();
    adapterInfoProvider = new AdapterInfoProvider(versionProvider);
    locationProvider = new ChartboostLocationProvider();
    viewFactory = AdFactory.createRewardedAdFactory();
  }

  public ChartboostRewardedAdapter(
      @NonNull final MediatedErrorFactory errorFactory,
      @NonNull final AdapterInfoProvider chartboostAdapterInfoProvider,
      @NonNull final ChartboostLocationProvider chartboostLocationProvider,
      @NonNull final RewardedAdFactory viewFactory) {
    Preconditions.checkNotNull(errorFactory, "errorFactory");
    Preconditions.checkNotNull(chartboostAdapterInfoProvider, "chartboostAdapterInfoProvider");
    Preconditions.checkNotNull(chartboostLocationProvider, "chartboostLocationProvider");
    Preconditions.checkNotNull(viewFactory, "viewFactory");
    this.errorFactory = errorFactory;
    this.adapterInfoProvider = chartboostAdapterInfoProvider;
    this.locationProvider = chartboostLocationProvider;
    this.viewFactory = viewFactory;
  }

  @Nullable
  @Override
  public MediatedAdObject getAdObject() {
    // Null while no ad is stored or the stored wrapper yields no Chartboost Rewarded; the object
    // info built here is always empty.
    final Rewarded ad = (rewardedAd != null) ? rewardedAd.getAd() : null;
    final MediatedAdObjectInfo adObjectInfo = new MediatedAdObjectInfo.Builder().build();
    return (ad != null) ? new MediatedAdObject(ad, adObjectInfo) : null;
  }

  @NonNull
  @Override
  public MediatedAdapterInfo getAdapterInfo() {
    return adapterInfoProvider.getAdapterInfo();
  }

  @Override
  public boolean isLoaded() {
    // False when no ad is stored, so before loading and after onInvalidate; otherwise the stored
    // ad's readiness decides.
    return (rewardedAd != null)
            ? rewardedAd.isReady()
            : false;
  }

  @Override
  public void loadRewardedAd(
          @NonNull Context context,
          @NonNull final MediatedRewardedAdapterListener mediatedRewardedAdapterListener,
          @NonNull Map<String, ?> localExtras,
          @NonNull Map<String, String> serverExtras) {
    Preconditions.checkNotNull(context, "context");
    Preconditions.checkNotNull(mediatedRewardedAdapterListener, "mediatedRewardedAdapterListener");
    Preconditions.checkNotNull(localExtras, "localExtras");
    Preconditions.checkNotNull(serverExtras, "serverExtras");

    final ChartboostRequestExtras requestExtras =
            new ChartboostRequestExtras(localExtras, serverExtras);

    try {
      // Identifiers come from app_id and app_signature or from the composite_id fallback; null
      // means neither source gave both values.
      final ChartboostIdentifiers identifiers = requestExtras.getChartboostIdentifiers();
      if (identifiers != null) {
        final String appId = identifiers.getAppId();
        final String appSignature = identifiers.getAppSignature();
        // Uses "Default" when the identifiers have no location.
        final String location = locationProvider.getLocation(identifiers);
        final Boolean userConsent = requestExtras.getUserConsent();
        final Boolean ageRestrictedUser = requestExtras.getAgeRestrictedUser();
        final String sdkVersion = requestExtras.getSdkVersion();
        // The ad is stored before loadAd, so isLoaded, showRewardedAd and onInvalidate can reach
        // it while the load is pending.
        final ChartboostRewardedAd ad = viewFactory.createAd(context);
        rewardedAd = ad;
        final RewardedAdapterListener mediaRewardedAdapterListenerWrapper =
                new RewardedAdapterListener(mediatedRewardedAdapterListener, errorFactory);
        ad.loadAd(appId, appSignature, location, userConsent, ageRestrictedUser, sdkVersion, mediaRewardedAdapterListenerWrapper);
      } else {
        // Fails with code 2 and creates no ad, so any previously stored ad stays in place.
        mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                new MediatedAdRequestError(2, "Invalid ad request parameters: identifiers is null"));
      }
    } catch (Throwable error) {
      // Anything thrown, errors included, becomes a mediation error built from its message, which
      // may be null.
      mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(errorFactory.fromMessage(error.getMessage()));
    }
  }

  @Override
  public void showRewardedAd(@NonNull Activity activity) {
    Preconditions.checkNotNull(activity, "activity");
    if (rewardedAd != null) {
      // The call is ignored when no ad is stored; the activity is only null-checked and is not
      // passed on.
      rewardedAd.show();
    }
  }

  @Override
  public void onInvalidate() {
    if (rewardedAd != null) {
        // The SDK ad is cleared before the reference is dropped; repeated calls do nothing
        // further.
        rewardedAd.clearAd();
    }
    this.rewardedAd = null;
  }
}
