/*
 * Binds the profile display layout: nineteen required child views plus the root. inflate creates
 * the layout and hands it to bind. bind searches for each id under the root in the order the
 * fields are declared. The first absent id stops the search and throws NullPointerException naming
 * it. On success every field is non-null and final, so callers can read them without checks for
 * the life of the binding. The class only holds references and never changes the views' content.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.profile.R;

public final class ViewUserProfileBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final View ageDivider;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final ImageView avatar;

  /**
   * barrier and topBarrier are ConstraintLayout helpers that position other views rather than
   * showing content. They are still required: removing either id from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView email;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final TextView name;

  @NonNull
  public final View registerDivider;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final View sexDivider;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final TextView sexTitle;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final View topDivider;

  private ViewUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutText,
      @NonNull TextView aboutTitle, @NonNull View ageDivider, @NonNull TextView ageText,
      @NonNull TextView ageTitle, @NonNull ImageView avatar, @NonNull Barrier barrier,
      @NonNull View bottomDivider, @NonNull TextView email, @NonNull FrameLayout flName,
      @NonNull TextView name, @NonNull View registerDivider, @NonNull TextView registerText,
      @NonNull TextView registerTitle, @NonNull View sexDivider, @NonNull TextView sexText,
      @NonNull TextView sexTitle, @NonNull Barrier topBarrier, @NonNull View topDivider) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.ageDivider = ageDivider;
    this.ageText = ageText;
    this.ageTitle = ageTitle;
    this.avatar = avatar;
    this.barrier = barrier;
    this.bottomDivider = bottomDivider;
    this.email = email;
    this.flName = flName;
    this.name = name;
    this.registerDivider = registerDivider;
    this.registerText = registerText;
    this.registerTitle = registerTitle;
    this.sexDivider = sexDivider;
    this.sexText = sexText;
    this.sexTitle = sexTitle;
    this.topBarrier = topBarrier;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout params from the layout file, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true returns the parent rather than
    // the new view. bind must receive the layout's own root, so attaching is done afterwards with
    // addView.
    View root = inflater.inflate(R.layout.view_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null check is a jump to the single throw after the block. For example, if avatar is
    // missing, the lookups from aboutText through ageTitle have succeeded and id holds
    // R.id.avatar. The message names avatar, and barrier onward are never searched, so a layout
    // missing two ids reports only the earlier one.
    missingId: {
      id = R.id.aboutText;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.ageDivider;
      View ageDivider = ViewBindings.findChildViewById(rootView, id);
      if (ageDivider == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.ageTitle;
      TextView ageTitle = ViewBindings.findChildViewById(rootView, id);
      if (ageTitle == null) {
        break missingId;
      }

      id = R.id.avatar;
      // findChildViewById returns whatever type the variable asks for. If this id belongs to a
      // view that is not an ImageView, the assignment throws ClassCastException instead of the
      // missing-view error. The same holds for every typed lookup here.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.registerDivider;
      View registerDivider = ViewBindings.findChildViewById(rootView, id);
      if (registerDivider == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.registerTitle;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.sexDivider;
      View sexDivider = ViewBindings.findChildViewById(rootView, id);
      if (sexDivider == null) {
        break missingId;
      }

      id = R.id.sexText;
      TextView sexText = ViewBindings.findChildViewById(rootView, id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.sexTitle;
      TextView sexTitle = ViewBindings.findChildViewById(rootView, id);
      if (sexTitle == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share the type View
      // or TextView, so swapping two, such as ageText and ageTitle, would still compile yet store
      // each view in the other's field.
      return new ViewUserProfileBinding((ConstraintLayout) rootView, aboutText, aboutTitle,
          ageDivider, ageText, ageTitle, avatar, barrier, bottomDivider, email, flName, name,
          registerDivider, registerText, registerTitle, sexDivider, sexText, sexTitle, topBarrier,
          topDivider);
    }
    // getResourceName gives a name of the form package:id/entry. A maintainer can match it against
    // the layout file directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
