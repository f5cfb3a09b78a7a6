/*
 * Builds ChartboostBannerAdapter instances whose helpers are created lazily on first use and then
 * shared by every adapter this factory makes. Each Lazy wraps a provider lambda. The initializer
 * provider pulls the privacy policy configurator from sdkProviderLazy through getSdkProvider, so
 * creating the first adapter also creates that configurator. Only the SdkVersionChecker is new for
 * each adapter.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator;
import android.content.Context;

import androidx.annotation.NonNull;

import com.chartboost.sdk.ads.Banner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import dagger.internal.Preconditions;

public final class ChartboostBannerAdapterFactory implements BannerAdapterFactory {
    /**
     * Kotlin's lazy without a mode argument is synchronized, so each provider runs at most once
     * per factory, even under concurrent calls.
     */
    private final Lazy sdkProviderLazy = LazyKt.lazy(SdkProviderFactory.INSTANCE);
    private final Lazy initializerLazy =
            LazyKt.lazy(new InitializerProvider());
    private final Lazy bannerAdFactoryLazy =
            LazyKt.lazy(BannerAdFactoryProvider.INSTANCE);
    private final Lazy mediationInfoFactoryLazy =
            LazyKt.lazy(MediationInfoFactoryProvider.INSTANCE);
    private final Lazy adLoaderLazy = LazyKt.lazy(BannerLoaderProvider.INSTANCE);

    /**
     * Static accessor that lets the inner InitializerProvider read the enclosing factory's lazy
     * configurator.
     */
    public static final ChartboostPrivacyPolicyConfigurator getSdkProvider(ChartboostBannerAdapterFactory factory) {
        return (ChartboostPrivacyPolicyConfigurator) factory.sdkProviderLazy.getValue();
    }

    @NonNull
    @Override
    public final ChartboostBannerAdapter createBannerAdapter(@NonNull Context context,
                                                             @NonNull Banner.BannerSize size) {
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(size, "size");

        return new ChartboostBannerAdapter(context, size,
                (ChartboostInitializer) this.initializerLazy.getValue(),
                (BannerAdFactory) this.bannerAdFactoryLazy.getValue(),
                (ChartboostMediationInfoFactory) this.mediationInfoFactoryLazy.getValue(),
                (AdCacheHelper) this.adLoaderLazy.getValue(),
                new SdkVersionChecker());
    }

    /**
     * An inner class rather than a shared INSTANCE, because it needs the enclosing factory's
     * configurator.
     */
    private final class InitializerProvider extends Lambda implements Function0 {
        InitializerProvider() {
            super(0);
        }

        @Override
        public final ChartboostInitializer invoke() {
            return new ChartboostInitializer(getSdkProvider(ChartboostBannerAdapterFactory.this));
        }
    }

}
