/*
 * Binds the list_item_current layout, whose root is itself a CurrentWeatherView, so bind performs
 * no child lookups and never reports a missing id. The rootView and currentWeatherView fields hold
 * the same object.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.weather.R;
import ru.fenroria.news.lib.weather.presentation.ui.widget.CurrentWeatherView;

public final class ListItemCurrentBinding implements ViewBinding {
  @NonNull
  private final CurrentWeatherView rootView;

  @NonNull
  public final CurrentWeatherView currentWeatherView;

  private ListItemCurrentBinding(@NonNull CurrentWeatherView rootView,
      @NonNull CurrentWeatherView currentWeatherView) {
    this.rootView = rootView;
    this.currentWeatherView = currentWeatherView;
  }

  @Override
  @NonNull
  public CurrentWeatherView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCurrentBinding bind(@NonNull View rootView) {
    // The explicit check fails with a message naming rootView instead of failing at the cast. A
    // non-null root of any other class still fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CurrentWeatherView currentWeatherView = (CurrentWeatherView) rootView;

    return new ListItemCurrentBinding((CurrentWeatherView) rootView, currentWeatherView);
  }
}
