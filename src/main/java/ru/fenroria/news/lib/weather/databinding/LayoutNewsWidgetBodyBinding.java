/*
 * Gives typed access to the views of the layout_news_widget_body layout. Both inflate variants
 * build the view tree from that layout and pass its root to bind. bind looks up each required
 * child id in a fixed order, then either returns a binding holding all of them or throws naming
 * the first id it could not find. The root itself serves as configBody, so the layout's root must
 * be a ConstraintLayout. Every reference is final and set once in the private constructor, so a
 * binding stays tied to the tree it was bound from.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class LayoutNewsWidgetBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout configBody;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar previewProgress;

  @NonNull
  public final View showUpdateDivider;

  @NonNull
  public final Switch showUpdateTime;

  @NonNull
  public final View showUpdateTimeDivider;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final FrameLayout widgetPreview;

  /**
   * Instances come only from bind, and only after every lookup has returned a view, which is what
   * lets each argument be marked NonNull.
   */
  private LayoutNewsWidgetBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout configBody, @NonNull TextView errorText,
      @NonNull ProgressBar previewProgress, @NonNull View showUpdateDivider,
      @NonNull Switch showUpdateTime, @NonNull View showUpdateTimeDivider,
      @NonNull TextView update, @NonNull TextView updateTitle, @NonNull FrameLayout widgetPreview) {
    this.rootView = rootView;
    this.configBody = configBody;
    this.errorText = errorText;
    this.previewProgress = previewProgress;
    this.showUpdateDivider = showUpdateDivider;
    this.showUpdateTime = showUpdateTime;
    this.showUpdateTimeDivider = showUpdateTimeDivider;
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
  public static LayoutNewsWidgetBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout params against, and
    // the new tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsWidgetBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. Attaching happens separately below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_news_widget_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsWidgetBodyBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view id can be reported.
    int id;
    missingId: {
      // The root is cast rather than looked up because configBody is the root itself. A root of
      // another type fails here with a ClassCastException before any child is searched.
      ConstraintLayout configBody = (ConstraintLayout) rootView;

      id = R.id.errorText;
      // findChildViewById is generic, so a view that exists under this id but has another type
      // throws ClassCastException at this assignment instead of being reported as missing.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.previewProgress;
      ProgressBar previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.showUpdateDivider;
      View showUpdateDivider = ViewBindings.findChildViewById(rootView, id);
      if (showUpdateDivider == null) {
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

      return new LayoutNewsWidgetBodyBinding((ConstraintLayout) rootView, configBody, errorText,
          previewProgress, showUpdateDivider, showUpdateTime, showUpdateTimeDivider, update,
          updateTitle, widgetPreview);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null. For
    // example, if errorText and previewProgress are found but showUpdateDivider is not, id is
    // R.id.showUpdateDivider, and the message ends with a name of the form
    // package:id/showUpdateDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
