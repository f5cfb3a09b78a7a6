/*
 * Binds a LinearLayout-rooted layout holding two TextViews, temperature and subTemperature. bind
 * checks subTemperature first, then temperature, and throws a NullPointerException naming the
 * first one absent. The inflate overloads only add the optional attach step in front of bind.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class ViewWidgetCurrentTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subTemperature;

  @NonNull
  public final TextView temperature;

  private ViewWidgetCurrentTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subTemperature, @NonNull TextView temperature) {
    this.rootView = rootView;
    this.subTemperature = subTemperature;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetCurrentTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetCurrentTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout parameters from the parent
    // without adding it. addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_widget_current_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetCurrentTemperatureBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the message after the block names the child that failed. If
    // both are missing, subTemperature is reported because it is checked first.
    int id;
    missingId: {
      id = R.id.subTemperature;
      TextView subTemperature = ViewBindings.findChildViewById(rootView, id);
      if (subTemperature == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a LinearLayout but
      // has both children throws ClassCastException at this point.
      return new ViewWidgetCurrentTemperatureBinding((LinearLayout) rootView, subTemperature,
          temperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
