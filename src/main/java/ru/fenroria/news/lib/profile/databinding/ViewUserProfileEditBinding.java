/*
 * Binds the editable profile layout: sixteen required child views plus the root ConstraintLayout.
 * The flow is the same as in the display binding. inflate creates the view, and bind looks up each
 * id in declaration order and throws on the first one missing. The constructor then stores final
 * references. This binding holds input widgets, namely TextInputLayouts with their
 * TextInputEditTexts, a Spinner and several ImageViews. It attaches no listeners and reads no
 * values; it only finds and keeps them.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.fenroria.news.lib.profile.R;

public final class ViewUserProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the display binding, aboutText here is a TextInputLayout, not a TextView. The editable
   * text field is the separate TextInputEditText in fieldAboutText.
   */
  @NonNull
  public final TextInputLayout aboutText;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final LinearLayout ageContainer;

  @NonNull
  public final View ageDivider;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextInputEditText fieldAboutText;

  /**
   * Pairs with username, the TextInputLayout below, the same way fieldAboutText pairs with
   * aboutText. Text is read from and written to these edit fields.
   */
  @NonNull
  public final TextInputEditText fieldUsername;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final View sexDivider;

  /**
   * bind only finds the spinner. It sets no adapter or selection on it.
   */
  @NonNull
  public final Spinner sexSpinner;

  @NonNull
  public final TextView sexTitle;

  @NonNull
  public final TextInputLayout username;

  private ViewUserProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout aboutText, @NonNull TextView aboutTitle,
      @NonNull LinearLayout ageContainer, @NonNull View ageDivider, @NonNull TextView ageText,
      @NonNull TextView ageTitle, @NonNull ImageView avatar, @NonNull View bottomDivider,
      @NonNull ImageView editButton, @NonNull TextInputEditText fieldAboutText,
      @NonNull TextInputEditText fieldUsername, @NonNull ImageView removeButton,
      @NonNull View sexDivider, @NonNull Spinner sexSpinner, @NonNull TextView sexTitle,
      @NonNull TextInputLayout username) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.ageContainer = ageContainer;
    this.ageDivider = ageDivider;
    this.ageText = ageText;
    this.ageTitle = ageTitle;
    this.avatar = avatar;
    this.bottomDivider = bottomDivider;
    this.editButton = editButton;
    this.fieldAboutText = fieldAboutText;
    this.fieldUsername = fieldUsername;
    this.removeButton = removeButton;
    this.sexDivider = sexDivider;
    this.sexSpinner = sexSpinner;
    this.sexTitle = sexTitle;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is added to parent only when requested, and addView is called on parent
    // without a check. A null parent with attachToParent set to true therefore fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_user_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of the lookups decides which missing id is reported. If sexSpinner is absent, id
    // holds R.id.sexSpinner when the block is left. sexTitle and username are never checked, so
    // after restoring one view a second missing view may surface on the next run.
    missingId: {
      id = R.id.aboutText;
      TextInputLayout aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.ageContainer;
      LinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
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
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // The resource id uses an underscore while the field is camelCase. Renaming the id in the
      // layout requires changing this R.id reference, not the field name.
      id = R.id.field_aboutText;
      TextInputEditText fieldAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fieldAboutText == null) {
        break missingId;
      }

      id = R.id.field_username;
      TextInputEditText fieldUsername = ViewBindings.findChildViewById(rootView, id);
      if (fieldUsername == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.sexDivider;
      View sexDivider = ViewBindings.findChildViewById(rootView, id);
      if (sexDivider == null) {
        break missingId;
      }

      id = R.id.sexSpinner;
      Spinner sexSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sexSpinner == null) {
        break missingId;
      }

      id = R.id.sexTitle;
      TextView sexTitle = ViewBindings.findChildViewById(rootView, id);
      if (sexTitle == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // rootView is not type-checked until this cast. A root that is not a ConstraintLayout passes
      // every lookup and only then fails with ClassCastException.
      return new ViewUserProfileEditBinding((ConstraintLayout) rootView, aboutText, aboutTitle,
          ageContainer, ageDivider, ageText, ageTitle, avatar, bottomDivider, editButton,
          fieldAboutText, fieldUsername, removeButton, sexDivider, sexSpinner, sexTitle, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
