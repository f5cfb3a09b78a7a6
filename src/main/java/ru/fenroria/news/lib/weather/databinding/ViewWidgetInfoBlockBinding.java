/*
 * Binds a LinearLayout-rooted info layout with a weather description plus paired icon and text
 * views for pressure and wind. infoBlock is the root itself, so only five children are searched.
 * bind checks them in field order and throws a NullPointerException naming the first missing id.
 * The fields are final and set once by the private constructor.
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

public final class ViewWidgetInfoBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView and getRoot(), and no lookup is done for it.
   */
  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final ImageView pressureIcon;

  @NonNull
  public final TextView pressureText;

  @NonNull
  public final TextView weatherDescription;

  @NonNull
  public final ImageView windIcon;

  @NonNull
  public final TextView windText;

  private ViewWidgetInfoBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoBlock, @NonNull ImageView pressureIcon,
      @NonNull TextView pressureText, @NonNull TextView weatherDescription,
      @NonNull ImageView windIcon, @NonNull TextView windText) {
    this.rootView = rootView;
    this.infoBlock = infoBlock;
    this.pressureIcon = pressureIcon;
    this.pressureText = pressureText;
    this.weatherDescription = weatherDescription;
    this.windIcon = windIcon;
    this.windText = windText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetInfoBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent to get layout parameters, but the inflater never
    // attaches it. attachToParent decides the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_widget_info_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetInfoBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class throws ClassCastException
      // instead of the missing-view error.
      LinearLayout infoBlock = (LinearLayout) rootView;

      id = R.id.pressureIcon;
      ImageView pressureIcon = ViewBindings.findChildViewById(rootView, id);
      if (pressureIcon == null) {
        break missingId;
      }

      id = R.id.pressureText;
      TextView pressureText = ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = R.id.weatherDescription;
      // The TextView type is enforced by the cast of the returned view, while the null check only
      // covers an absent id.
      TextView weatherDescription = ViewBindings.findChildViewById(rootView, id);
      if (weatherDescription == null) {
        break missingId;
      }

      id = R.id.windIcon;
      ImageView windIcon = ViewBindings.findChildViewById(rootView, id);
      if (windIcon == null) {
        break missingId;
      }

      id = R.id.windText;
      TextView windText = ViewBindings.findChildViewById(rootView, id);
      if (windText == null) {
        break missingId;
      }

      return new ViewWidgetInfoBlockBinding((LinearLayout) rootView, infoBlock, pressureIcon,
          pressureText, weatherDescription, windIcon, windText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with windIcon and windText both absent, id is R.id.windIcon when the block
    // exits, so only windIcon is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
