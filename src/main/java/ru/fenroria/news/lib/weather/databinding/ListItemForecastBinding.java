/*
 * Gives typed access to the views of the list_item_forecast layout. Both inflate variants build
 * the tree and pass its root to bind. bind searches for seventeen required children in
 * alphabetical order of their field names, stopping at the first id that yields null and throwing
 * with that id's resource name. When every lookup succeeds, the root is cast to ConstraintLayout
 * and all references are stored as final fields through the private constructor. The Barrier,
 * Guideline and Group helpers are held like any other view and are just as required: a layout
 * without any of them cannot be bound.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;
import ru.fenroria.news.lib.weather.presentation.ui.widget.WeatherDayTimeFullWidget;
import ru.fenroria.news.lib.weather.presentation.ui.widget.WeatherDayTimePreviewWidget;

public final class ListItemForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final WeatherDayTimeFullWidget day;

  @NonNull
  public final TextView detailsDate;

  @NonNull
  public final TextView detailsDayOfWeek;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final WeatherDayTimeFullWidget evening;

  @NonNull
  public final ImageView expander;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView moon;

  @NonNull
  public final WeatherDayTimeFullWidget morning;

  @NonNull
  public final WeatherDayTimeFullWidget night;

  @NonNull
  public final WeatherDayTimePreviewWidget previewDay;

  @NonNull
  public final Group previewGroup;

  @NonNull
  public final WeatherDayTimePreviewWidget previewNight;

  @NonNull
  public final TextView sunriseSet;

  /**
   * Private, and called by bind only after all seventeen lookups have returned non-null views.
   * That is what lets each parameter be marked NonNull.
   */
  private ListItemForecastBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
      @NonNull WeatherDayTimeFullWidget day, @NonNull TextView detailsDate,
      @NonNull TextView detailsDayOfWeek, @NonNull Group detailsGroup,
      @NonNull WeatherDayTimeFullWidget evening, @NonNull ImageView expander,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull ImageView moon, @NonNull WeatherDayTimeFullWidget morning,
      @NonNull WeatherDayTimeFullWidget night, @NonNull WeatherDayTimePreviewWidget previewDay,
      @NonNull Group previewGroup, @NonNull WeatherDayTimePreviewWidget previewNight,
      @NonNull TextView sunriseSet) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.day = day;
    this.detailsDate = detailsDate;
    this.detailsDayOfWeek = detailsDayOfWeek;
    this.detailsGroup = detailsGroup;
    this.evening = evening;
    this.expander = expander;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.moon = moon;
    this.morning = morning;
    this.night = night;
    this.previewDay = previewDay;
    this.previewGroup = previewGroup;
    this.previewNight = previewNight;
    this.sunriseSet = sunriseSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not resolve the root's layout attributes into params for
    // any container, and the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Adding the view is left to the
    // explicit addView below, which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemForecastBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view id can be reported.
    int id;
    // Only the first null lookup is reported, so this order decides which id the message names
    // when several views are missing. For example, if both moon and sunriseSet are absent, the
    // message names moon.
    missingId: {
      id = R.id.barrier2;
      // The generic lookup's result is cast on assignment, so a view with this id but another
      // class throws ClassCastException here rather than being treated as missing.
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.day;
      WeatherDayTimeFullWidget day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.detailsDate;
      TextView detailsDate = ViewBindings.findChildViewById(rootView, id);
      if (detailsDate == null) {
        break missingId;
      }

      id = R.id.detailsDayOfWeek;
      TextView detailsDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (detailsDayOfWeek == null) {
        break missingId;
      }

      id = R.id.detailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.evening;
      WeatherDayTimeFullWidget evening = ViewBindings.findChildViewById(rootView, id);
      if (evening == null) {
        break missingId;
      }

      id = R.id.expander;
      ImageView expander = ViewBindings.findChildViewById(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.moon;
      ImageView moon = ViewBindings.findChildViewById(rootView, id);
      if (moon == null) {
        break missingId;
      }

      id = R.id.morning;
      WeatherDayTimeFullWidget morning = ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.night;
      WeatherDayTimeFullWidget night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.previewDay;
      WeatherDayTimePreviewWidget previewDay = ViewBindings.findChildViewById(rootView, id);
      if (previewDay == null) {
        break missingId;
      }

      id = R.id.previewGroup;
      Group previewGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewGroup == null) {
        break missingId;
      }

      id = R.id.previewNight;
      WeatherDayTimePreviewWidget previewNight = ViewBindings.findChildViewById(rootView, id);
      if (previewNight == null) {
        break missingId;
      }

      id = R.id.sunriseSet;
      TextView sunriseSet = ViewBindings.findChildViewById(rootView, id);
      if (sunriseSet == null) {
        break missingId;
      }

      // This is the only place the root is cast. A root of the wrong class is therefore detected
      // only after all seventeen children have been found, and any missing child is reported
      // first.
      return new ListItemForecastBinding((ConstraintLayout) rootView, barrier2, day, detailsDate,
          detailsDayOfWeek, detailsGroup, evening, expander, guideline2, guideline3, guideline4,
          moon, morning, night, previewDay, previewGroup, previewNight, sunriseSet);
    }
    // Reached only through a break, so id holds the id of the failed lookup. For example, if
    // barrier2 through detailsGroup are found but evening is not, id is R.id.evening, and the
    // exception message ends with a resource name of the form package:id/evening.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
