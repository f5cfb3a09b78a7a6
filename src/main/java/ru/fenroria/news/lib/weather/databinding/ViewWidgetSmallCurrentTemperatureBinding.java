/*
 * Binds a LinearLayout-rooted layout holding one temperature TextView; bind fails with a
 * NullPointerException naming that id when the view is absent.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class ViewWidgetSmallCurrentTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView temperature;

  /**
   * Private, so every instance comes from bind after the lookup has succeeded.
   */
  private ViewWidgetSmallCurrentTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView temperature) {
    this.rootView = rootView;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetSmallCurrentTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container-derived layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetSmallCurrentTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView below is called on it directly.
    View root = inflater.inflate(R.layout.view_widget_small_current_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetSmallCurrentTemperatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a wrong root class surfaces as ClassCastException
      // only when the child exists.
      return new ViewWidgetSmallCurrentTemperatureBinding((LinearLayout) rootView, temperature);
    }
    // Runs only when the temperature lookup broke out, so id is R.id.temperature and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
