/*
 * Generic factory that creates a view of type T for a given context.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;
import android.view.View;

public interface ViewFactory<T extends View> {
    public T createView(Context context);
}
