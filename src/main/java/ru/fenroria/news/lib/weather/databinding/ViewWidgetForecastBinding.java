/*
 * Binds a LinearLayout-rooted forecast layout and three of its children: the date and
 * forecastTemperature TextViews and the weatherIcon ImageView. bind looks them up in that order
 * and throws a NullPointerException naming the first missing id. Otherwise the private constructor
 * stores them in final fields.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class ViewWidgetForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView forecastTemperature;

  @NonNull
  public final ImageView weatherIcon;

  private ViewWidgetForecastBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView forecastTemperature, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.date = date;
    this.forecastTemperature = forecastTemperature;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the root that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_widget_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetForecastBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed check skip the return with one break, and id then still holds the
    // failing id.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.forecastTemperature;
      TextView forecastTemperature = ViewBindings.findChildViewById(rootView, id);
      if (forecastTemperature == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      // The returned view is cast to ImageView, so a view with this id of another class throws
      // ClassCastException rather than reaching the null check.
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      return new ViewWidgetForecastBinding((LinearLayout) rootView, date, forecastTemperature,
          weatherIcon);
    }
    // getResourceName gives the full name, in package:id/date form when the date view is the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
