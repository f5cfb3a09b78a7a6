// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

public abstract class BannerAdListener {
    public abstract void onBannerAdReady(String placementId, View view);

    public abstract void onBannerAdFailed(String placementId, Error error);

    public abstract void onBannerAdShow(String placementId);

    public abstract void onBannerAdClicked(String placementId);
}
