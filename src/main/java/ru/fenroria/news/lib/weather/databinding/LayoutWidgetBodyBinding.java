/*
 * Gives typed access to the views of the layout_widget_body layout. Both inflate variants build
 * the view tree and hand its root to bind. bind looks up nineteen required children one by one in
 * alphabetical order of their field names, with the root cast as configBody partway through. The
 * first lookup that returns null stops the search, and its id is turned into a
 * NullPointerException message. When every lookup succeeds, the private constructor stores all
 * references as final fields. Callers then read the views directly, and getRoot returns the same
 * ConstraintLayout that configBody holds.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class LayoutWidgetBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appearanceTitle;

  @NonNull
  public final TextView backOpacity;

  @NonNull
  public final View blackWhiteDivider;

  @NonNull
  public final Switch blackWhiteIcons;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final ConstraintLayout configBody;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Switch lightBackground;

  @NonNull
  public final View lightBackgroundDivider;

  @NonNull
  public final View opacityDivider;

  @NonNull
  public final SeekBar opacitySeekBar;

  @NonNull
  public final ProgressBar previewProgress;

  @NonNull
  public final Switch showUpdateTime;

  @NonNull
  public final View showUpdateTimeDivider;

  @NonNull
  public final Switch showWeekForecast;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final FrameLayout widgetPreview;

  /**
   * Private, so bind is the only way to create a binding. bind calls it only after all nineteen
   * lookups have returned non-null views, which keeps every NonNull field filled.
   */
  private LayoutWidgetBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appearanceTitle, @NonNull TextView backOpacity,
      @NonNull View blackWhiteDivider, @NonNull Switch blackWhiteIcons, @NonNull TextView city,
      @NonNull TextView cityTitle, @NonNull ConstraintLayout configBody,
      @NonNull TextView errorText, @NonNull Switch lightBackground,
      @NonNull View lightBackgroundDivider, @NonNull View opacityDivider,
      @NonNull SeekBar opacitySeekBar, @NonNull ProgressBar previewProgress,
      @NonNull Switch showUpdateTime, @NonNull View showUpdateTimeDivider,
      @NonNull Switch showWeekForecast, @NonNull TextView update, @NonNull TextView updateTitle,
      @NonNull FrameLayout widgetPreview) {
    this.rootView = rootView;
    this.appearanceTitle = appearanceTitle;
    this.backOpacity = backOpacity;
    this.blackWhiteDivider = blackWhiteDivider;
    this.blackWhiteIcons = blackWhiteIcons;
    this.city = city;
    this.cityTitle = cityTitle;
    this.configBody = configBody;
    this.errorText = errorText;
    this.lightBackground = lightBackground;
    this.lightBackgroundDivider = lightBackgroundDivider;
    this.opacityDivider = opacityDivider;
    this.opacitySeekBar = opacitySeekBar;
    this.previewProgress = previewProgress;
    this.showUpdateTime = showUpdateTime;
    this.showUpdateTimeDivider = showUpdateTimeDivider;
    this.showWeekForecast = showWeekForecast;
    this.update = update;
    this.updateTitle = updateTitle;
    this.widgetPreview = widgetPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved into
    // parent-specific params, and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create suitable layout params for the root.
    // Attaching is done by the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_widget_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetBodyBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view id can be reported.
    int id;
    // The order of these lookups decides which id gets reported when several views are missing:
    // only the first null one is named. Reordering them changes that message but nothing else.
    missingId: {
      id = R.id.appearanceTitle;
      // The generic lookup casts its result on assignment, so a view with this id but a different
      // class throws ClassCastException here rather than counting as missing.
      TextView appearanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceTitle == null) {
        break missingId;
      }

      id = R.id.backOpacity;
      TextView backOpacity = ViewBindings.findChildViewById(rootView, id);
      if (backOpacity == null) {
        break missingId;
      }

      id = R.id.blackWhiteDivider;
      View blackWhiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (blackWhiteDivider == null) {
        break missingId;
      }

      id = R.id.blackWhiteIcons;
      Switch blackWhiteIcons = ViewBindings.findChildViewById(rootView, id);
      if (blackWhiteIcons == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityTitle;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      // This cast runs only after the first six children have been found. With a root of the wrong
      // type, a missing one of those six is therefore reported before the ClassCastException this
      // line would throw.
      ConstraintLayout configBody = (ConstraintLayout) rootView;

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.lightBackground;
      Switch lightBackground = ViewBindings.findChildViewById(rootView, id);
      if (lightBackground == null) {
        break missingId;
      }

      id = R.id.lightBackgroundDivider;
      View lightBackgroundDivider = ViewBindings.findChildViewById(rootView, id);
      if (lightBackgroundDivider == null) {
        break missingId;
      }

      id = R.id.opacityDivider;
      View opacityDivider = ViewBindings.findChildViewById(rootView, id);
      if (opacityDivider == null) {
        break missingId;
      }

      id = R.id.opacitySeekBar;
      SeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = R.id.previewProgress;
      ProgressBar previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.showUpdateTime;
      Switch showUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (showUpdateTime == null) {
        break missingId;
      }

      id = R.id.showUpdateTimeDivider;
      View showUpdateTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (showUpdateTimeDivider == null) {
        break missingId;
      }

      id = R.id.showWeekForecast;
      Switch showWeekForecast = ViewBindings.findChildViewById(rootView, id);
      if (showWeekForecast == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.updateTitle;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.widgetPreview;
      FrameLayout widgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreview == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object already cast into
      // configBody, so both fields refer to one view.
      return new LayoutWidgetBodyBinding((ConstraintLayout) rootView, appearanceTitle, backOpacity,
          blackWhiteDivider, blackWhiteIcons, city, cityTitle, configBody, errorText,
          lightBackground, lightBackgroundDivider, opacityDivider, opacitySeekBar, previewProgress,
          showUpdateTime, showUpdateTimeDivider, showWeekForecast, update, updateTitle,
          widgetPreview);
    }
    // id holds the value assigned just before the failed lookup. For example, if the first eight
    // views are found but opacityDivider is not, the break leaves id as R.id.opacityDivider, and
    // getResourceName yields a name of the form package:id/opacityDivider for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
