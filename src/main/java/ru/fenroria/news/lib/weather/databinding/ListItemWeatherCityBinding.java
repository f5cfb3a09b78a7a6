/*
 * Binds the list_item_weather_city layout. inflate creates the view tree and passes its root to
 * bind, which looks up six required children in a fixed order and stores them, with the root, in
 * final fields. An instance is created only after every lookup succeeds, so each public field
 * stays non-null for the binding's lifetime. Otherwise bind throws and names the first view it
 * could not find.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class ListItemWeatherCityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView temperature;

  /**
   * Reached only from bind, after all six views were found.
   */
  private ListItemWeatherCityBinding(@NonNull FrameLayout rootView, @NonNull TextView cityTitle,
      @NonNull ImageView deleteIcon, @NonNull ImageView editIcon, @NonNull ImageView image,
      @NonNull ProgressBar progressBar, @NonNull TextView temperature) {
    this.rootView = rootView;
    this.cityTitle = cityTitle;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.image = image;
    this.progressBar = progressBar;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root, not the parent, as the returned view. The addView call
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_weather_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherCityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that failed. If
    // deleteIcon and image are both absent, deleteIcon is checked first and is the one reported.
    missingId: {
      id = R.id.cityTitle;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ListItemWeatherCityBinding((FrameLayout) rootView, cityTitle, deleteIcon, editIcon,
          image, progressBar, temperature);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
