/*
 * Binds the weather_widget_4x2 layout, the largest of these widgets, to typed references. It adds
 * a forecastBlock LinearLayout with six forecast ImageViews to the header, info image and body
 * views. The inflate overloads build the tree and delegate to bind. bind resolves thirteen
 * children by id, one at a time, and stops at the first missing one with a NullPointerException
 * naming it. Only when all of them resolve does bind build an immutable holder. The FrameLayout
 * root serves as both getRoot() and widgetContainer, so the layout's top element must be a
 * FrameLayout.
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

public final class WeatherWidget4x2Binding implements ViewBinding {
  /**
   * Top-level FrameLayout; widgetContainer points to this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * forecast1 through forecast6 are six individually resolved ImageViews; adding or removing a
   * slot means changing the field, the constructor, the lookup in bind and the layout together.
   */
  @NonNull
  public final ImageView forecast1;

  @NonNull
  public final ImageView forecast2;

  @NonNull
  public final ImageView forecast3;

  @NonNull
  public final ImageView forecast4;

  @NonNull
  public final ImageView forecast5;

  @NonNull
  public final ImageView forecast6;

  /**
   * Layout grouping the forecast row; it is resolved by its own id, separately from the six
   * images.
   */
  @NonNull
  public final LinearLayout forecastBlock;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout updateClickRegion;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final ImageView weatherInfoBlock;

  @NonNull
  public final LinearLayout widgetBody;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Fifteen parameters in the same order as the fields; bind is the only caller, and every
   * argument has already passed its null check.
   */
  private WeatherWidget4x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView forecast1,
      @NonNull ImageView forecast2, @NonNull ImageView forecast3, @NonNull ImageView forecast4,
      @NonNull ImageView forecast5, @NonNull ImageView forecast6,
      @NonNull LinearLayout forecastBlock, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull FrameLayout updateClickRegion,
      @NonNull ImageView updateIcon, @NonNull ImageView weatherInfoBlock,
      @NonNull LinearLayout widgetBody, @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.forecast1 = forecast1;
    this.forecast2 = forecast2;
    this.forecast3 = forecast3;
    this.forecast4 = forecast4;
    this.forecast5 = forecast5;
    this.forecast6 = forecast6;
    this.forecastBlock = forecastBlock;
    this.progress = progress;
    this.title = title;
    this.updateClickRegion = updateClickRegion;
    this.updateIcon = updateIcon;
    this.weatherInfoBlock = weatherInfoBlock;
    this.widgetBody = widgetBody;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; when attachToParent is true, the addView that follows does the
    // attaching, so a null parent then throws.
    View root = inflater.inflate(R.layout.weather_widget_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget4x2Binding bind(@NonNull View rootView) {
    int id;
    // Each check writes id before its lookup; a break leaves this block with id naming the first
    // absent view, and the checks after it never run.
    missingId: {
      // Lookups run forecast1 to forecast6 first, so if forecast3 and title are both missing, the
      // error names forecast3.
      id = R.id.forecast1;
      ImageView forecast1 = ViewBindings.findChildViewById(rootView, id);
      if (forecast1 == null) {
        break missingId;
      }

      id = R.id.forecast2;
      ImageView forecast2 = ViewBindings.findChildViewById(rootView, id);
      if (forecast2 == null) {
        break missingId;
      }

      id = R.id.forecast3;
      ImageView forecast3 = ViewBindings.findChildViewById(rootView, id);
      if (forecast3 == null) {
        break missingId;
      }

      id = R.id.forecast4;
      ImageView forecast4 = ViewBindings.findChildViewById(rootView, id);
      if (forecast4 == null) {
        break missingId;
      }

      id = R.id.forecast5;
      ImageView forecast5 = ViewBindings.findChildViewById(rootView, id);
      if (forecast5 == null) {
        break missingId;
      }

      id = R.id.forecast6;
      ImageView forecast6 = ViewBindings.findChildViewById(rootView, id);
      if (forecast6 == null) {
        break missingId;
      }

      // forecastBlock is checked after all six images, even though it holds them, so a wholly
      // absent row reports forecast1 first.
      id = R.id.forecastBlock;
      LinearLayout forecastBlock = ViewBindings.findChildViewById(rootView, id);
      if (forecastBlock == null) {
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

      // The same info image id used by the 4x1 info layout; here it must exist alongside the
      // forecast row.
      id = R.id.weatherInfoBlock;
      ImageView weatherInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (weatherInfoBlock == null) {
        break missingId;
      }

      id = R.id.widgetBody;
      LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetBody == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, and it must be a FrameLayout or this throws
      // ClassCastException.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      return new WeatherWidget4x2Binding((FrameLayout) rootView, forecast1, forecast2, forecast3,
          forecast4, forecast5, forecast6, forecastBlock, progress, title, updateClickRegion,
          updateIcon, weatherInfoBlock, widgetBody, widgetContainer);
    }
    // Converts the failed id into its resource name for the exception message, so a maintainer
    // sees which view is missing rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
