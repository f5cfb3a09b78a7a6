/*
 * Builds a Chartboost banner adapter for a given context and Chartboost banner size.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.Context;

import com.chartboost.sdk.ads.Banner;

public interface BannerAdapterFactory {
    ChartboostBannerAdapter createBannerAdapter(Context context, Banner.BannerSize size);
}
