/*
 * Wraps the notification layout so callers get typed references to its views instead of searching
 * by id each time. Either inflate overload builds the layout and hands the new view to bind. bind
 * can also be called on a view that is already inflated: it finds each required child once and
 * fails fast if any is absent. It stores the results in final fields. The root view doubles as
 * notificationFrame, so both refer to the same object.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.profile.R;

public final class ViewUserNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView linkText;

  /**
   * Same object as rootView: bind takes it from the root instead of searching the children, so
   * getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout notificationFrame;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final View view3;

  private ViewUserNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView linkText, @NonNull ConstraintLayout notificationFrame,
      @NonNull TextView notificationText, @NonNull TextView notificationTitle,
      @NonNull View view3) {
    this.rootView = rootView;
    this.date = date;
    this.linkText = linkText;
    this.notificationFrame = notificationFrame;
    this.notificationText = notificationText;
    this.notificationTitle = notificationTitle;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater build layout params suited to
    // that parent. The view is then added below only on request, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_user_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps straight past the constructor call to the throw below, with id still
    // holding the id just searched. Lookups run in field order. If date is found but linkText is
    // not, the message names linkText, and the views after it are never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view message.
      ConstraintLayout notificationFrame = (ConstraintLayout) rootView;

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new ViewUserNotificationBinding((ConstraintLayout) rootView, date, linkText,
          notificationFrame, notificationText, notificationTitle, view3);
    }
    // Converts the numeric id into its resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
