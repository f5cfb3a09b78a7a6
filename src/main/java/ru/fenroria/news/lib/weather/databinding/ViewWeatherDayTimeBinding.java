/*
 * Binds the view_weather_day_time layout, a LinearLayout root that contains one ImageView and five
 * TextViews, to final typed fields. The inflate overloads build the layout and pass its root to
 * bind. bind finds each child by id in alphabetical field order and either returns the filled
 * binding or throws, naming the first id it could not find.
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

public final class ViewWeatherDayTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pressure;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView timeOfDay;

  @NonNull
  public final TextView wind;

  /**
   * Private, so every instance comes from bind, which has confirmed that each view is non-null
   * before calling it.
   */
  private ViewWeatherDayTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView humidity,
      @NonNull ImageView image, @NonNull TextView pressure, @NonNull TextView temperature,
      @NonNull TextView timeOfDay, @NonNull TextView wind) {
    this.rootView = rootView;
    this.humidity = humidity;
    this.image = image;
    this.pressure = pressure;
    this.temperature = temperature;
    this.timeOfDay = timeOfDay;
    this.wind = wind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherDayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherDayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_weather_day_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherDayTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.humidity;
      // findChildViewById returns a generic type, so a view with this id that is not a TextView
      // throws ClassCastException here instead of giving null.
      TextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pressure;
      TextView pressure = ViewBindings.findChildViewById(rootView, id);
      if (pressure == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.timeOfDay;
      TextView timeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (timeOfDay == null) {
        break missingId;
      }

      id = R.id.wind;
      TextView wind = ViewBindings.findChildViewById(rootView, id);
      if (wind == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new ViewWeatherDayTimeBinding((LinearLayout) rootView, humidity, image, pressure,
          temperature, timeOfDay, wind);
    }
    // id still holds the value set just before the failed lookup. If both pressure and wind are
    // missing, the message names pressure, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
