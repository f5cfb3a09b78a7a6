/*
 * Binds the new_widget_4x2 layout, whose root is a RelativeLayout, to twelve typed fields. inflate
 * produces the tree and hands the root to bind. bind resolves eleven children by id, one at a time
 * in a fixed order, and uses the root itself for rlWidgetContainer. Each field is final and
 * assigned once, so a returned binding has no null views. If a child is absent, bind throws before
 * constructing anything.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class NewWidget4x2Binding implements ViewBinding {
  /**
   * Backs getRoot; rlWidgetContainer holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appwidgetComments;

  @NonNull
  public final RelativeLayout appwidgetFrame;

  @NonNull
  public final ImageView appwidgetImage;

  @NonNull
  public final ImageView appwidgetImageComments;

  @NonNull
  public final ImageView appwidgetImageViews;

  @NonNull
  public final TextView appwidgetTime;

  @NonNull
  public final TextView appwidgetTitle;

  @NonNull
  public final ImageView appwidgetUpdateIcon;

  @NonNull
  public final TextView appwidgetViews;

  @NonNull
  public final ProgressBar progress;

  /**
   * Set from the root view in bind, not found among its children, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rlWidgetContainer;

  @NonNull
  public final RelativeLayout updateClickRegion;

  /**
   * Called only from bind, once all required views are known to exist.
   */
  private NewWidget4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView appwidgetComments, @NonNull RelativeLayout appwidgetFrame,
      @NonNull ImageView appwidgetImage, @NonNull ImageView appwidgetImageComments,
      @NonNull ImageView appwidgetImageViews, @NonNull TextView appwidgetTime,
      @NonNull TextView appwidgetTitle, @NonNull ImageView appwidgetUpdateIcon,
      @NonNull TextView appwidgetViews, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlWidgetContainer, @NonNull RelativeLayout updateClickRegion) {
    this.rootView = rootView;
    this.appwidgetComments = appwidgetComments;
    this.appwidgetFrame = appwidgetFrame;
    this.appwidgetImage = appwidgetImage;
    this.appwidgetImageComments = appwidgetImageComments;
    this.appwidgetImageViews = appwidgetImageViews;
    this.appwidgetTime = appwidgetTime;
    this.appwidgetTitle = appwidgetTitle;
    this.appwidgetUpdateIcon = appwidgetUpdateIcon;
    this.appwidgetViews = appwidgetViews;
    this.progress = progress;
    this.rlWidgetContainer = rlWidgetContainer;
    this.updateClickRegion = updateClickRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewWidget4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWidget4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root instead of the parent, which bind
    // expects. The manual addView below means a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.new_widget_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewWidget4x2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Because id is reassigned before each lookup, a break leaves it holding the failing view.
    // With appwidgetImage and updateClickRegion both missing, appwidgetImage is checked earlier
    // and is the one named.
    missingId: {
      id = R.id.appwidgetComments;
      // findChildViewById looks through the root's children and their subtrees but not the root
      // itself, and yields null when nothing matches.
      TextView appwidgetComments = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetComments == null) {
        break missingId;
      }

      id = R.id.appwidgetFrame;
      RelativeLayout appwidgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetFrame == null) {
        break missingId;
      }

      id = R.id.appwidgetImage;
      ImageView appwidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetImage == null) {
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

      id = R.id.appwidgetTime;
      TextView appwidgetTime = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetTime == null) {
        break missingId;
      }

      id = R.id.appwidgetTitle;
      TextView appwidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetTitle == null) {
        break missingId;
      }

      id = R.id.appwidgetUpdateIcon;
      ImageView appwidgetUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetUpdateIcon == null) {
        break missingId;
      }

      id = R.id.appwidgetViews;
      TextView appwidgetViews = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetViews == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No lookup here, so this view can never be reported missing. A root that is not a
      // RelativeLayout makes the cast throw ClassCastException.
      RelativeLayout rlWidgetContainer = (RelativeLayout) rootView;

      id = R.id.updateClickRegion;
      RelativeLayout updateClickRegion = ViewBindings.findChildViewById(rootView, id);
      if (updateClickRegion == null) {
        break missingId;
      }

      // rootView and rlWidgetContainer receive the same object.
      return new NewWidget4x2Binding((RelativeLayout) rootView, appwidgetComments, appwidgetFrame,
          appwidgetImage, appwidgetImageComments, appwidgetImageViews, appwidgetTime, appwidgetTitle,
          appwidgetUpdateIcon, appwidgetViews, progress, rlWidgetContainer, updateClickRegion);
    }
    // Builds the readable resource name of the id that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
