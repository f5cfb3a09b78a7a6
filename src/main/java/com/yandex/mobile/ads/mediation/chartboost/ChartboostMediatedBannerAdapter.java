/*
 * Loads Chartboost banners on behalf of the mediation SDK. loadBanner parses the extras, resolves
 * the identifiers and a supported size, creates a banner through the factory, stores it as the
 * current ad and starts its load with a forwarding listener. getAdObject exposes that banner, and
 * onInvalidate destroys it. Problems before the load starts are reported as failures, not thrown.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider;
import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Banner;
import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo;

import java.util.Map;

public class ChartboostMediatedBannerAdapter extends MediatedBannerAdapter {
    private final MediatedErrorFactory errorFactory;
    private final BannerSizeResolver sizeConfigurator;
    private final AdapterInfoProvider adapterInfoProvider;
    private final ChartboostLocationProvider locationProvider;
    private final BannerAdapterFactory viewFactory;

    /**
     * Builds the real collaborators; the other constructor takes them ready-made and rejects
     * nulls.
     */
    public ChartboostMediatedBannerAdapter() {
        this.errorFactory = new MediatedErrorFactory();
        this.sizeConfigurator = new BannerSizeResolver();
        this.adapterInfoProvider = new AdapterInfoProvider(new ChartboostVersionProvider());
        this.locationProvider = new ChartboostLocationProvider();
        this.viewFactory = AdFactory.createBannerAdapterFactory();
    }

    public ChartboostMediatedBannerAdapter(@NonNull MediatedErrorFactory errorFactory,
                                           @NonNull BannerSizeResolver sizeConfigurator,
                                           @NonNull AdapterInfoProvider adapterInfoProvider,
                                           @NonNull ChartboostLocationProvider locationProvider,
                                           @NonNull BannerAdapterFactory viewFactory) {
        checkNotNull(errorFactory, "errorFactory");
        checkNotNull(sizeConfigurator, "sizeConfigurator");
        checkNotNull(adapterInfoProvider, "chartboostAdapterInfoProvider");
        checkNotNull(locationProvider, "chartboostLocationProvider");
        checkNotNull(viewFactory, "viewFactory");

        this.errorFactory = errorFactory;
        this.sizeConfigurator = sizeConfigurator;
        this.adapterInfoProvider = adapterInfoProvider;
        this.locationProvider = locationProvider;
        this.viewFactory = viewFactory;
    }

    /**
     * Set on each request that passes validation, read by getAdObject and cleared by onInvalidate;
     * null until then.
     */
    private BannerAd currentAd;
    @Nullable
    @Override
    public MediatedAdObject getAdObject() {
        BannerAd bannerAd = currentAd;
        // Gives null before a load, after invalidation, or while the banner adapter holds no
        // Chartboost banner.
        Banner banner = bannerAd != null ? bannerAd.getBanner() : null;
        if (banner != null) {
            return new MediatedAdObject(banner, new MediatedAdObjectInfo.Builder().build());
        }
        return null;
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return this.adapterInfoProvider.getAdapterInfo();
    }

    @Override
    public void loadBanner(@NonNull Context context,
                           @NonNull MediatedBannerAdapterListener mediatedBannerAdapterListener,
                           @NonNull Map<String, ? extends Object> localExtras,
                           @NonNull Map<String, String> serverExtras) {
        checkNotNull(context, "context");
        checkNotNull(mediatedBannerAdapterListener, "mediatedBannerAdapterListener");
        checkNotNull(localExtras, "localExtras");
        checkNotNull(serverExtras, "serverExtras");
        // One parser over both extras maps supplies the identifiers, size inputs, consent, age
        // restriction and SDK version.
        ChartboostRequestExtras requestExtras = new ChartboostRequestExtras(localExtras, serverExtras);

        try {
            ChartboostIdentifiers identifiers = requestExtras.getChartboostIdentifiers();
            Banner.BannerSize size = this.sizeConfigurator.resolveBannerSize(requestExtras);
            // Missing identifiers or no fitting size skip the SDK entirely and report an
            // invalid-request error with code 2.
            if (identifiers != null && size != null) {
                ChartboostBannerAdapter bannerAdapter = this.viewFactory.createBannerAdapter(context, size);
                // Stored before the load begins, so onInvalidate can destroy a banner whose load
                // is still in progress.
                currentAd = bannerAdapter;

                BannerAdapterListener listener =
                        new BannerAdapterListener(mediatedBannerAdapterListener, this.errorFactory);

                // The location comes from the identifiers through the static location lookup.
                bannerAdapter.loadBanner(identifiers.getAppId(),
                        identifiers.getAppSignature(),
                        ChartboostLocationProvider.getLocation(identifiers),
                        requestExtras.getUserConsent(),
                        requestExtras.getAgeRestrictedUser(),
                        requestExtras.getSdkVersion(),
                        listener);
                // Returning here keeps a started load from also being reported as failed.
                return;
            }
            // The message holds the text form of both values, so a null shows which check failed.
            mediatedBannerAdapterListener.onAdFailedToLoad(
                    MediatedErrorFactory.invalidRequestError(
                            "Invalid ad request parameters: " +
                                    "identifiers - " + identifiers +
                                    ", size - " + size));
        } catch (Throwable e) {
            mediatedBannerAdapterListener.onAdFailedToLoad(MediatedErrorFactory.fromMessage(e.getMessage()));
        }
    }

    @Override
    public void onInvalidate() {
        BannerAd bannerAd = currentAd;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Cleared even when nothing was loaded, so getAdObject returns null afterwards and a
        // second invalidate does nothing.
        currentAd = null;
    }
}
