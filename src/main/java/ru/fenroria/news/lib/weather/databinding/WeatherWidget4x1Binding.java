/*
 * Binds the weather_widget_4x1 layout to a holder of typed view references. It has the header
 * views of the 2x1 variant plus three forecast image slots and the LinearLayout body that holds
 * the content. Either inflate call inflates the layout, optionally attaches it to a parent and
 * then calls bind. bind checks eight ids in a fixed order and stops at the first one that is
 * absent. The FrameLayout root doubles as widgetContainer.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class WeatherWidget4x1Binding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot(); the same reference is stored in widgetContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * forecastFirst, forecastSecond and forecastThird are three separately resolved ImageViews, not
   * a list, so each has its own id, field and lookup.
   */
  @NonNull
  public final ImageView forecastFirst;

  @NonNull
  public final ImageView forecastSecond;

  @NonNull
  public final ImageView forecastThird;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout updateClickRegion;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final LinearLayout widgetBody;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Takes one argument per view in the order bind resolves them; only bind calls it.
   */
  private WeatherWidget4x1Binding(@NonNull FrameLayout rootView, @NonNull ImageView forecastFirst,
      @NonNull ImageView forecastSecond, @NonNull ImageView forecastThird,
      @NonNull ProgressBar progress, @NonNull TextView title,
      @NonNull FrameLayout updateClickRegion, @NonNull ImageView updateIcon,
      @NonNull LinearLayout widgetBody, @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.forecastFirst = forecastFirst;
    this.forecastSecond = forecastSecond;
    this.forecastThird = forecastThird;
    this.progress = progress;
    this.title = title;
    this.updateClickRegion = updateClickRegion;
    this.updateIcon = updateIcon;
    this.widgetBody = widgetBody;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget4x1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the inflated root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout parameters here; attaching is left to the explicit
    // addView that follows.
    View root = inflater.inflate(R.layout.weather_widget_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget4x1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into one exit; id always holds the last id tried,
    // so the error reports the earliest missing view in this order.
    missingId: {
      id = R.id.forecastFirst;
      ImageView forecastFirst = ViewBindings.findChildViewById(rootView, id);
      if (forecastFirst == null) {
        break missingId;
      }

      id = R.id.forecastSecond;
      ImageView forecastSecond = ViewBindings.findChildViewById(rootView, id);
      if (forecastSecond == null) {
        break missingId;
      }

      id = R.id.forecastThird;
      ImageView forecastThird = ViewBindings.findChildViewById(rootView, id);
      if (forecastThird == null) {
        break missingId;
      }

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

      // widgetBody is looked up like any other child, whereas widgetContainer below is not looked
      // up at all.
      id = R.id.widgetBody;
      LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetBody == null) {
        break missingId;
      }

      // Cast rather than looked up: the root must itself be a FrameLayout, or binding fails with
      // ClassCastException before the holder is built.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      return new WeatherWidget4x1Binding((FrameLayout) rootView, forecastFirst, forecastSecond,
          forecastThird, progress, title, updateClickRegion, updateIcon, widgetBody,
          widgetContainer);
    }
    // The message carries the resource name of the id that failed, for example the name of
    // R.id.widgetBody when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
