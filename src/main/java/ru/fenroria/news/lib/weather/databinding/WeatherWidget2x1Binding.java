/*
 * Binds the weather_widget_2x1 layout to typed view references. The inflate methods build the view
 * tree and hand its root to bind. bind looks up each required child by id and packs the results
 * into an immutable holder, so a caller gets either every view or an exception. The root must be a
 * FrameLayout; it is returned by getRoot() and also exposed as widgetContainer.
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

public final class WeatherWidget2x1Binding implements ViewBinding {
  /**
   * Root of the bound tree; widgetContainer holds this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout updateClickRegion;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private WeatherWidget2x1Binding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull FrameLayout updateClickRegion,
      @NonNull ImageView updateIcon, @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.progress = progress;
    this.title = title;
    this.updateClickRegion = updateClickRegion;
    this.updateIcon = updateIcon;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget2x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget2x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // happens below, and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.weather_widget_2x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget2x1Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so a break leaves id naming the first view not
    // found; for example, a missing title leaves id equal to R.id.title.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateClickRegion;
      FrameLayout updateClickRegion = ViewBindings.findChildViewById(rootView, id);
      if (updateClickRegion == null) {
        break missingId;
      }

      id = R.id.updateIcon;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, and a root that is not a FrameLayout
      // fails with ClassCastException.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      return new WeatherWidget2x1Binding((FrameLayout) rootView, progress, title,
          updateClickRegion, updateIcon, widgetContainer);
    }
    // Turns the numeric id into its resource name, so the exception text names the view instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
