package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

/**
 * The type Item app widget binding.
 */
public final class ItemAppWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Appwidget comments.
   */
  @NonNull
  public final TextView appwidgetComments;

  /**
   * The Appwidget frame.
   */
  @NonNull
  public final RelativeLayout appwidgetFrame;

  /**
   * The Appwidget image comments.
   */
  @NonNull
  public final ImageView appwidgetImageComments;

  /**
   * The Appwidget image views.
   */
  @NonNull
  public final ImageView appwidgetImageViews;

  /**
   * The Appwidget photo.
   */
  @NonNull
  public final ImageView appwidgetPhoto;

  /**
   * The Appwidget title.
   */
  @NonNull
  public final TextView appwidgetTitle;

  /**
   * The Appwidget views.
   */
  @NonNull
  public final TextView appwidgetViews;

  /**
   * The Widget item.
   */
  @NonNull
  public final RelativeLayout widgetItem;

  /**
   * rootView and widgetItem receive the same view when built through bind.
   */
  private ItemAppWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appwidgetComments, @NonNull RelativeLayout appwidgetFrame,
      @NonNull ImageView appwidgetImageComments, @NonNull ImageView appwidgetImageViews,
      @NonNull ImageView appwidgetPhoto, @NonNull TextView appwidgetTitle,
      @NonNull TextView appwidgetViews, @NonNull RelativeLayout widgetItem) {
    this.rootView = rootView;
    this.appwidgetComments = appwidgetComments;
    this.appwidgetFrame = appwidgetFrame;
    this.appwidgetImageComments = appwidgetImageComments;
    this.appwidgetImageViews = appwidgetImageViews;
    this.appwidgetPhoto = appwidgetPhoto;
    this.appwidgetTitle = appwidgetTitle;
    this.appwidgetViews = appwidgetViews;
    this.widgetItem = widgetItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item app widget binding.
   *
   * @param inflater the inflater
   * @return the item app widget binding
   */
  @NonNull
  public static ItemAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item app widget binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the item app widget binding
   */
  @NonNull
  public static ItemAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind works on this layout and the returned root is its own.
    View root = inflater.inflate(R.layout.item_app_widget, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item app widget binding.
   *
   * @param rootView the root view
   * @return the item app widget binding
   */
  @NonNull
  public static ItemAppWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // All seven child views are required and checked in this fixed order; id is updated before
      // each lookup so the exception reports the first one missing, even if later ones are also
      // absent.
      id = R.id.appwidgetComments;
      TextView appwidgetComments = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetComments == null) {
        break missingId;
      }

      id = R.id.appwidgetFrame;
      RelativeLayout appwidgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetFrame == null) {
        break missingId;
      }

      id = R.id.appwidgetImageComments;
      ImageView appwidgetImageComments = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetImageComments == null) {
        break missingId;
      }

      id = R.id.appwidgetImageViews;
      ImageView appwidgetImageViews = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetImageViews == null) {
        break missingId;
      }

      id = R.id.appwidgetPhoto;
      ImageView appwidgetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetPhoto == null) {
        break missingId;
      }

      id = R.id.appwidgetTitle;
      TextView appwidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetTitle == null) {
        break missingId;
      }

      id = R.id.appwidgetViews;
      TextView appwidgetViews = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetViews == null) {
        break missingId;
      }

      // The root layout itself is the widget item.
      RelativeLayout widgetItem = (RelativeLayout) rootView;

      // rootView and widgetItem are the same RelativeLayout; a root of any other type fails with
      // ClassCastException.
      return new ItemAppWidgetBinding((RelativeLayout) rootView, appwidgetComments,
          appwidgetFrame, appwidgetImageComments, appwidgetImageViews, appwidgetPhoto,
          appwidgetTitle, appwidgetViews, widgetItem);
    }
    // Reached only by break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
