/*
 * Binds the view_current_weather layout to typed fields: a ConstraintLayout root that contains
 * text views, icons, a Guideline and several constraint Groups. Callers get an instance from an
 * inflate overload, which creates the layout and passes its root to bind, or by calling bind on a
 * view that is already inflated. bind looks up each child by id in alphabetical field order and
 * stops at the first absent one, throwing with its resource name. Otherwise it fills every field,
 * so none is null after construction.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class ViewCurrentWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cityTitle;

  /**
   * This field is not looked up by id: bind casts the root itself to ConstraintLayout and stores
   * it here, so this field and getRoot return the same instance.
   */
  @NonNull
  public final ConstraintLayout currentWeatherContainer;

  /**
   * dayLength and dayLengthValue are separate TextViews, as are pairs such as sunrise/sunriseValue
   * and uvIndex/uvIndexValue, and each is found on its own id.
   */
  @NonNull
  public final TextView dayLength;

  @NonNull
  public final TextView dayLengthValue;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorTextView;

  /**
   * Group is a ConstraintLayout helper rather than a container; setting its visibility sets the
   * visibility of the views it references.
   */
  @NonNull
  public final Group expandableArea;

  @NonNull
  public final ImageView expander;

  @NonNull
  public final TextView feelsLike;

  /**
   * Guideline is itself a View subclass, so bind finds it by id like the other fields.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView humidityIcon;

  @NonNull
  public final TextView humidityTitle;

  @NonNull
  public final TextView magnetic;

  @NonNull
  public final TextView precipitation;

  /**
   * precipitationGroup, radGroup, radiationGroup, uvGroup and waterGroup are further Groups, and
   * bind requires each of them like any other field.
   */
  @NonNull
  public final Group precipitationGroup;

  @NonNull
  public final TextView precipitationValue;

  @NonNull
  public final ImageView pressureIcon;

  @NonNull
  public final TextView pressureTitle;

  @NonNull
  public final Group radGroup;

  @NonNull
  public final TextView radiation;

  @NonNull
  public final Group radiationGroup;

  @NonNull
  public final TextView radiationValue;

  @NonNull
  public final TextView solarRadiation;

  @NonNull
  public final TextView solarRadiationValue;

  @NonNull
  public final TextView sunrise;

  @NonNull
  public final TextView sunriseValue;

  @NonNull
  public final ImageView tempTrend;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final Group uvGroup;

  @NonNull
  public final TextView uvIndex;

  @NonNull
  public final TextView uvIndexValue;

  @NonNull
  public final Group waterGroup;

  @NonNull
  public final TextView waterTitle;

  @NonNull
  public final TextView waterValue;

  @NonNull
  public final ImageView weatherIconWeb;

  @NonNull
  public final ImageView windIcon;

  @NonNull
  public final TextView windTitle;

  /**
   * Private, so instances exist only through bind. Many parameters share the type TextView, so
   * bind must pass its arguments in exactly this order: a swapped pair would still compile but
   * would bind the wrong views.
   */
  private ViewCurrentWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityTitle,
      @NonNull ConstraintLayout currentWeatherContainer, @NonNull TextView dayLength,
      @NonNull TextView dayLengthValue, @NonNull TextView description,
      @NonNull TextView errorTextView, @NonNull Group expandableArea, @NonNull ImageView expander,
      @NonNull TextView feelsLike, @NonNull Guideline guideline, @NonNull ImageView humidityIcon,
      @NonNull TextView humidityTitle, @NonNull TextView magnetic, @NonNull TextView precipitation,
      @NonNull Group precipitationGroup, @NonNull TextView precipitationValue,
      @NonNull ImageView pressureIcon, @NonNull TextView pressureTitle, @NonNull Group radGroup,
      @NonNull TextView radiation, @NonNull Group radiationGroup,
      @NonNull TextView radiationValue, @NonNull TextView solarRadiation,
      @NonNull TextView solarRadiationValue, @NonNull TextView sunrise,
      @NonNull TextView sunriseValue, @NonNull ImageView tempTrend,
      @NonNull TextView temperature, @NonNull TextView updateTime, @NonNull Group uvGroup,
      @NonNull TextView uvIndex, @NonNull TextView uvIndexValue, @NonNull Group waterGroup,
      @NonNull TextView waterTitle, @NonNull TextView waterValue,
      @NonNull ImageView weatherIconWeb, @NonNull ImageView windIcon,
      @NonNull TextView windTitle) {
    this.rootView = rootView;
    this.cityTitle = cityTitle;
    this.currentWeatherContainer = currentWeatherContainer;
    this.dayLength = dayLength;
    this.dayLengthValue = dayLengthValue;
    this.description = description;
    this.errorTextView = errorTextView;
    this.expandableArea = expandableArea;
    this.expander = expander;
    this.feelsLike = feelsLike;
    this.guideline = guideline;
    this.humidityIcon = humidityIcon;
    this.humidityTitle = humidityTitle;
    this.magnetic = magnetic;
    this.precipitation = precipitation;
    this.precipitationGroup = precipitationGroup;
    this.precipitationValue = precipitationValue;
    this.pressureIcon = pressureIcon;
    this.pressureTitle = pressureTitle;
    this.radGroup = radGroup;
    this.radiation = radiation;
    this.radiationGroup = radiationGroup;
    this.radiationValue = radiationValue;
    this.solarRadiation = solarRadiation;
    this.solarRadiationValue = solarRadiationValue;
    this.sunrise = sunrise;
    this.sunriseValue = sunriseValue;
    this.tempTrend = tempTrend;
    this.temperature = temperature;
    this.updateTime = updateTime;
    this.uvGroup = uvGroup;
    this.uvIndex = uvIndex;
    this.uvIndexValue = uvIndexValue;
    this.waterGroup = waterGroup;
    this.waterTitle = waterTitle;
    this.waterValue = waterValue;
    this.weatherIconWeb = weatherIconWeb;
    this.windIcon = windIcon;
    this.windTitle = windTitle;
  }

  /**
   * Returns the same object as currentWeatherContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the root itself rather than
    // the parent. Attaching is then done by hand, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_current_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its root is a ConstraintLayout that
   * contains every required id.
   */
  @NonNull
  public static ViewCurrentWeatherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cityTitle;
      // findChildViewById infers its return type from the assignment, so a view with this id but
      // of another class throws ClassCastException here instead of returning null.
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      // The root is the container, so this step cannot break out. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it runs only after cityTitle
      // has been found.
      ConstraintLayout currentWeatherContainer = (ConstraintLayout) rootView;

      // id is set before every lookup so that, on a break, it holds the id of the lookup that
      // failed.
      id = R.id.dayLength;
      TextView dayLength = ViewBindings.findChildViewById(rootView, id);
      if (dayLength == null) {
        break missingId;
      }

      id = R.id.dayLengthValue;
      TextView dayLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (dayLengthValue == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.expandableArea;
      // Group lookups behave like the TextView ones because Group is a View subclass.
      Group expandableArea = ViewBindings.findChildViewById(rootView, id);
      if (expandableArea == null) {
        break missingId;
      }

      id = R.id.expander;
      ImageView expander = ViewBindings.findChildViewById(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.feelsLike;
      TextView feelsLike = ViewBindings.findChildViewById(rootView, id);
      if (feelsLike == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.humidityIcon;
      ImageView humidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (humidityIcon == null) {
        break missingId;
      }

      id = R.id.humidityTitle;
      TextView humidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (humidityTitle == null) {
        break missingId;
      }

      // Lookups run in alphabetical order, not layout order. If magnetic and windIcon are both
      // missing, the exception names magnetic, and windIcon is reported only once magnetic is
      // present.
      id = R.id.magnetic;
      TextView magnetic = ViewBindings.findChildViewById(rootView, id);
      if (magnetic == null) {
        break missingId;
      }

      id = R.id.precipitation;
      TextView precipitation = ViewBindings.findChildViewById(rootView, id);
      if (precipitation == null) {
        break missingId;
      }

      id = R.id.precipitationGroup;
      Group precipitationGroup = ViewBindings.findChildViewById(rootView, id);
      if (precipitationGroup == null) {
        break missingId;
      }

      id = R.id.precipitationValue;
      TextView precipitationValue = ViewBindings.findChildViewById(rootView, id);
      if (precipitationValue == null) {
        break missingId;
      }

      id = R.id.pressureIcon;
      ImageView pressureIcon = ViewBindings.findChildViewById(rootView, id);
      if (pressureIcon == null) {
        break missingId;
      }

      id = R.id.pressureTitle;
      TextView pressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pressureTitle == null) {
        break missingId;
      }

      id = R.id.radGroup;
      Group radGroup = ViewBindings.findChildViewById(rootView, id);
      if (radGroup == null) {
        break missingId;
      }

      id = R.id.radiation;
      TextView radiation = ViewBindings.findChildViewById(rootView, id);
      if (radiation == null) {
        break missingId;
      }

      id = R.id.radiationGroup;
      Group radiationGroup = ViewBindings.findChildViewById(rootView, id);
      if (radiationGroup == null) {
        break missingId;
      }

      id = R.id.radiationValue;
      TextView radiationValue = ViewBindings.findChildViewById(rootView, id);
      if (radiationValue == null) {
        break missingId;
      }

      id = R.id.solarRadiation;
      TextView solarRadiation = ViewBindings.findChildViewById(rootView, id);
      if (solarRadiation == null) {
        break missingId;
      }

      id = R.id.solarRadiationValue;
      TextView solarRadiationValue = ViewBindings.findChildViewById(rootView, id);
      if (solarRadiationValue == null) {
        break missingId;
      }

      id = R.id.sunrise;
      TextView sunrise = ViewBindings.findChildViewById(rootView, id);
      if (sunrise == null) {
        break missingId;
      }

      id = R.id.sunriseValue;
      TextView sunriseValue = ViewBindings.findChildViewById(rootView, id);
      if (sunriseValue == null) {
        break missingId;
      }

      // tempTrend is an ImageView; a TextView carrying this id would fail the implicit cast.
      id = R.id.tempTrend;
      ImageView tempTrend = ViewBindings.findChildViewById(rootView, id);
      if (tempTrend == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.updateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.uvGroup;
      Group uvGroup = ViewBindings.findChildViewById(rootView, id);
      if (uvGroup == null) {
        break missingId;
      }

      id = R.id.uvIndex;
      TextView uvIndex = ViewBindings.findChildViewById(rootView, id);
      if (uvIndex == null) {
        break missingId;
      }

      id = R.id.uvIndexValue;
      TextView uvIndexValue = ViewBindings.findChildViewById(rootView, id);
      if (uvIndexValue == null) {
        break missingId;
      }

      id = R.id.waterGroup;
      Group waterGroup = ViewBindings.findChildViewById(rootView, id);
      if (waterGroup == null) {
        break missingId;
      }

      id = R.id.waterTitle;
      TextView waterTitle = ViewBindings.findChildViewById(rootView, id);
      if (waterTitle == null) {
        break missingId;
      }

      id = R.id.waterValue;
      TextView waterValue = ViewBindings.findChildViewById(rootView, id);
      if (waterValue == null) {
        break missingId;
      }

      // weatherIconWeb and windIcon are only located here; bind sets no image content on them.
      id = R.id.weatherIconWeb;
      ImageView weatherIconWeb = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconWeb == null) {
        break missingId;
      }

      id = R.id.windIcon;
      ImageView windIcon = ViewBindings.findChildViewById(rootView, id);
      if (windIcon == null) {
        break missingId;
      }

      id = R.id.windTitle;
      TextView windTitle = ViewBindings.findChildViewById(rootView, id);
      if (windTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, giving the
      // same object already held in currentWeatherContainer.
      return new ViewCurrentWeatherBinding((ConstraintLayout) rootView, cityTitle,
          currentWeatherContainer, dayLength, dayLengthValue, description, errorTextView,
          expandableArea, expander, feelsLike, guideline, humidityIcon, humidityTitle, magnetic,
          precipitation, precipitationGroup, precipitationValue, pressureIcon, pressureTitle,
          radGroup, radiation, radiationGroup, radiationValue, solarRadiation, solarRadiationValue,
          sunrise, sunriseValue, tempTrend, temperature, updateTime, uvGroup, uvIndex,
          uvIndexValue, waterGroup, waterTitle, waterValue, weatherIconWeb, windIcon, windTitle);
    }
    // getResourceName returns a package:type/entry string, so a missing windTitle gives a message
    // ending in id/windTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
