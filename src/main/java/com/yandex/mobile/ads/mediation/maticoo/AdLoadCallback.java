/*
 * Callback contract that reports either a load failure with its error type or a loaded bidding
 * token.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public interface AdLoadCallback {
    void onLoadFailed(String type, MediatedAdRequestError error);
    void onTokenLoaded(String token);
}
