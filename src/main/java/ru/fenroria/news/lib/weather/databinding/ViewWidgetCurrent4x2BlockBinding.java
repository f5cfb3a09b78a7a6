/*
 * Gives typed access to a LinearLayout-rooted widget layout and five of its children. Both inflate
 * overloads end in bind. bind looks up each required child by id and then either passes them all
 * to the private constructor or throws a NullPointerException naming the first id not found. Every
 * field is final and assigned once.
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

public final class ViewWidgetCurrent4x2BlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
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

  private ViewWidgetCurrent4x2BlockBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static ViewWidgetCurrent4x2BlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetCurrent4x2BlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root, and attaching is done by addView
    // below. So attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_widget_current_4x2_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetCurrent4x2BlockBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of this block lets the code after it name the
    // missing child.
    missingId: {
      // A root of any other class fails here with ClassCastException before any child is looked
      // up.
      LinearLayout currentBlock = (LinearLayout) rootView;

      id = R.id.currentTemperature;
      // Only the root's descendants are searched, and the result is cast to ImageView, so a view
      // of another class with this id throws ClassCastException.
      ImageView currentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperature == null) {
        break missingId;
      }

      id = R.id.horizontalCurrentBlock;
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

      return new ViewWidgetCurrent4x2BlockBinding((LinearLayout) rootView, currentBlock,
          currentTemperature, horizontalCurrentBlock, icon, smallCurrentTemperature, smallIcon);
    }
    // For example, if R.id.icon is absent the message ends with its full resource name in
    // package:id/icon form. Children are checked in field order, so only the first missing one is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
