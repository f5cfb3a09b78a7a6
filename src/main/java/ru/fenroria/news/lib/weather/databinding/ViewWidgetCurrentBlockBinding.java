/*
 * Gives typed access to another LinearLayout-rooted widget layout with the same five children and
 * the same root alias as ViewWidgetCurrent4x2BlockBinding; only the inflated layout resource
 * differs. inflate creates the view tree and bind validates it, throwing a NullPointerException
 * that names the first required id missing.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class ViewWidgetCurrentBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not a looked-up child. bind sets it to the cast root, so it and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout currentBlock;

  @NonNull
  public final ImageView currentTemperature;

  @NonNull
  public final LinearLayout horizontalCurrentBlock;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView smallCurrentTemperature;

  @NonNull
  public final ImageView smallIcon;

  private ViewWidgetCurrentBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout currentBlock, @NonNull ImageView currentTemperature,
      @NonNull LinearLayout horizontalCurrentBlock, @NonNull ImageView icon,
      @NonNull ImageView smallCurrentTemperature, @NonNull ImageView smallIcon) {
    this.rootView = rootView;
    this.currentBlock = currentBlock;
    this.currentTemperature = currentTemperature;
    this.horizontalCurrentBlock = horizontalCurrentBlock;
    this.icon = icon;
    this.smallCurrentTemperature = smallCurrentTemperature;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ViewWidgetCurrentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetCurrentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the addView call below is the only place the root
    // joins the parent, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.view_widget_current_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetCurrentBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout throws ClassCastException even
      // when every child exists.
      LinearLayout currentBlock = (LinearLayout) rootView;

      id = R.id.currentTemperature;
      ImageView currentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperature == null) {
        break missingId;
      }

      id = R.id.horizontalCurrentBlock;
      // The view is found among the root's descendants and cast to LinearLayout, so a view with
      // this id of another class throws ClassCastException.
      LinearLayout horizontalCurrentBlock = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCurrentBlock == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.smallCurrentTemperature;
      ImageView smallCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (smallCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, which the constructor's @NonNull
      // parameters rely on.
      return new ViewWidgetCurrentBlockBinding((LinearLayout) rootView, currentBlock,
          currentTemperature, horizontalCurrentBlock, icon, smallCurrentTemperature, smallIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
