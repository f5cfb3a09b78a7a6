/*
 * Binds the view_weather_day_time_preview layout, whose LinearLayout root contains an image and a
 * temperature text, to typed fields. Inflation always ends in bind, which looks up image first and
 * temperature second. It throws a NullPointerException carrying the resource name of the first
 * view that is absent.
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

public final class ViewWeatherDayTimePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView temperature;

  private ViewWeatherDayTimePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView temperature) {
    this.rootView = rootView;
    this.image = image;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherDayTimePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherDayTimePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so both attach modes share the same
    // bind path; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_weather_day_time_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherDayTimePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.temperature;
      // If image was found but this lookup fails, id now holds R.id.temperature, and that is the
      // id the thrown message names.
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // Both children are known to be non-null here; the cast throws ClassCastException if bind
      // receives a root that is not a LinearLayout.
      return new ViewWeatherDayTimePreviewBinding((LinearLayout) rootView, image, temperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
