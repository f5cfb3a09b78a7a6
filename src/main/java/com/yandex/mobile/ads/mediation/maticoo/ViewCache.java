/*
 * clearCache resets the stored view, so the next createView asks the delegate again. getCachedView
 * only reads the field, so it returns null before the first build and after a clear.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;
import android.view.View;

/** Creates a view through the delegate once and returns the cached instance afterwards. */
public final class ViewCache<T extends View> implements ViewFactory<T> {

    private T cachedView;
    private final ViewFactory<T> delegate;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ViewCache(ViewFactory<? extends T> delegate) {
        this.delegate = (ViewFactory<T>) (ViewFactory) delegate;
    }

    public final void clearCache() {
        cachedView = null;
    }

    public final T getCachedView() {
        return cachedView;
    }

    @Override
    public final T createView(Context context) {
        T view = cachedView;
        if (view != null) {
            return view;
        }
        // If the delegate returns null, nothing is cached and the delegate runs again on the next
        // call.
        return cachedView = delegate.createView(context);
    }
}
