/*
 * Starts the Inneractive SDK with an app ID and turns the outcome into a success or error call on
 * the given listener. The SDK reports its status in a callback that onInitStatus handles. Any
 * throwable raised by the initialize call itself is caught and reported through the same onError
 * path.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import kotlin.jvm.internal.Intrinsics;

public final class FyberSdkInitializer implements SdkInitializer {

    @Override
    public void initialize(Context context, String appId, final SdkInitializer.SdkInitListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        try {
            InneractiveAdManager.initialize(context, appId, (status) -> {
                FyberSdkInitializer.onInitStatus(listener, status);
            });
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            // A throwable without a message still yields a readable error text.
            if (message == null) {
                message = "Unknown error";
            }

            listener.onError(message);
        }

    }

    private static final void onInitStatus(SdkInitializer.SdkInitListener listener, OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            listener.onSuccess();
        } else {
            int statusCode;
            // Null is checked before the switch because switching on a null enum throws a
            // NullPointerException.
            if (status == null) {
                statusCode = -1;
            } else {
                switch(status) {
                    case FAILED:
                        statusCode = 1;
                        break;
                    case FAILED_NO_KITS_DETECTED:
                        statusCode = 2;
                        break;
                    case INVALID_APP_ID:
                        statusCode = 3;
                        break;
                    case SUCCESSFULLY:
                    // SUCCESSFULLY was already handled above, so here it and any unlisted constant
                    // map to 0, which gives "Unknown status: " followed by the status.
                    default:
                        statusCode = 0;
                }
            }

            // The code picks the message: INVALID_APP_ID gives 3 and "Invalid app ID", while a
            // null status gives -1 and "Unknown status: null".
            listener.onError(statusCode != 1 ? (statusCode != 2 ? (statusCode != 3 ? "Unknown status: " + status : "Invalid app ID") : "No kits detected") : "DT init failed");
        }

    }
}
