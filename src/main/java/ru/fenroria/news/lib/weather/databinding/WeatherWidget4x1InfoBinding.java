/*
 * Binds the weather_widget_4x1_info layout, which has the same header views as the other widgets
 * plus a single weatherInfoBlock image inside a LinearLayout body. inflate creates the tree from
 * that layout and hands it to bind. bind resolves six children by id and uses the FrameLayout root
 * for both getRoot() and widgetContainer. If any required view is absent, no holder is built and a
 * NullPointerException names the missing id.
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

public final class WeatherWidget4x1InfoBinding implements ViewBinding {
  /**
   * Root view of the layout; also reachable as widgetContainer.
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

  /**
   * Unlike the 4x1 layout's three forecast slots, this variant has one ImageView for the info
   * content.
   */
  @NonNull
  public final ImageView weatherInfoBlock;

  @NonNull
  public final LinearLayout widgetBody;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Only bind constructs this, passing views it has already checked for null.
   */
  private WeatherWidget4x1InfoBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull FrameLayout updateClickRegion,
      @NonNull ImageView updateIcon, @NonNull ImageView weatherInfoBlock,
      @NonNull LinearLayout widgetBody, @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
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
  public static WeatherWidget4x1InfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget4x1InfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflation never attaches; the flag is applied by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_widget_4x1_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget4x1InfoBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in sequence; the first null breaks out with id still set to that view's id,
    // and later ids are never checked.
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

      // Resolved after updateIcon, so if both are absent the error names updateIcon, not
      // weatherInfoBlock.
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

      // The root is reused as the container; a non-FrameLayout root throws ClassCastException
      // here.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      return new WeatherWidget4x1InfoBinding((FrameLayout) rootView, progress, title,
          updateClickRegion, updateIcon, weatherInfoBlock, widgetBody, widgetContainer);
    }
    // Builds the error from the resource name of the id left by the break, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
