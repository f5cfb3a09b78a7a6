/*
 * Holds typed references into a profile summary layout with a ConstraintLayout root: avatar, name,
 * a chevron, a progress bar, and dividers above and below. inflate builds the tree and hands it to
 * bind. bind searches for the six children in the order avatar, bottomDivider, chevron, name,
 * progressBar, topDivider. It throws a NullPointerException naming the first one not found. Only
 * when all six are present is the binding constructed around the cast root.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.profile.R;

public final class ViewProfileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View bottomDivider;

  /**
   * Typed as TextView rather than ImageView, so callers use TextView methods on it.
   */
  @NonNull
  public final TextView chevron;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topDivider;

  private ViewProfileInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull View bottomDivider, @NonNull TextView chevron, @NonNull TextView name,
      @NonNull ProgressBar progressBar, @NonNull View topDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomDivider = bottomDivider;
    this.chevron = chevron;
    this.name = name;
    this.progressBar = progressBar;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, with the parent only supplying layout params. It is attached
   * with addView when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ViewProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileInfoBinding bind(@NonNull View rootView) {
    // Carries the ID being searched, so the throw after a break reports exactly that view.
    int id;
    // A null lookup jumps past the constructor to the throw. For example, if name is missing,
    // avatar, bottomDivider and chevron have already been found, id is R.id.name, and progressBar
    // and topDivider are never searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.chevron;
      TextView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ViewProfileInfoBinding((ConstraintLayout) rootView, avatar, bottomDivider, chevron,
          name, progressBar, topDivider);
    }
    // Resolves the numeric ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
