/*
 * Holds typed references to the views of the profile editing screen: toolbar and app bar, avatar
 * with edit and remove buttons, username and about text inputs, the age row, the sex spinner,
 * progress views, an empty-state view and the scroll container. An instance comes either from
 * inflate, which builds the view tree from the layout resource and then passes it to bind, or from
 * bind on a tree that is already inflated. bind looks up all twenty-two required children by ID in
 * a fixed order. It constructs the object only when every one of them is found, and throws
 * otherwise. The references are final, so one binding always describes the single view tree it was
 * built from.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.fenroria.news.lib.core.ui.widget.EmptyStateView;
import ru.fenroria.news.lib.profile.R;

public final class FragmentUserProfileEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextInputLayout found under R.id.aboutText; the editable TextInputEditText is held
   * separately in fieldAboutText under its own ID, so entered text is read from that field.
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
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final EmptyStateView emptyStateView;

  @NonNull
  public final TextInputEditText fieldAboutText;

  /**
   * The editable username input, distinct from the username TextInputLayout field declared last.
   */
  @NonNull
  public final TextInputEditText fieldUsername;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final View sexDivider;

  @NonNull
  public final Spinner sexSpinner;

  @NonNull
  public final TextView sexTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentLoadingProgressBar updateProgress;

  @NonNull
  public final ScrollView userProfileContainer;

  @NonNull
  public final TextInputLayout username;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found; the constructor stores the references without checking them again.
   */
  private FragmentUserProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout aboutText, @NonNull TextView aboutTitle,
      @NonNull LinearLayout ageContainer, @NonNull View ageDivider, @NonNull TextView ageText,
      @NonNull TextView ageTitle, @NonNull AppBarLayout appBar, @NonNull ImageView avatar,
      @NonNull View bottomDivider, @NonNull ImageView editButton,
      @NonNull EmptyStateView emptyStateView, @NonNull TextInputEditText fieldAboutText,
      @NonNull TextInputEditText fieldUsername, @NonNull FrameLayout progressBarContainer,
      @NonNull ImageView removeButton, @NonNull View sexDivider, @NonNull Spinner sexSpinner,
      @NonNull TextView sexTitle, @NonNull Toolbar toolbar,
      @NonNull ContentLoadingProgressBar updateProgress, @NonNull ScrollView userProfileContainer,
      @NonNull TextInputLayout username) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.ageContainer = ageContainer;
    this.ageDivider = ageDivider;
    this.ageText = ageText;
    this.ageTitle = ageTitle;
    this.appBar = appBar;
    this.avatar = avatar;
    this.bottomDivider = bottomDivider;
    this.editButton = editButton;
    this.emptyStateView = emptyStateView;
    this.fieldAboutText = fieldAboutText;
    this.fieldUsername = fieldUsername;
    this.progressBarContainer = progressBarContainer;
    this.removeButton = removeButton;
    this.sexDivider = sexDivider;
    this.sexSpinner = sexSpinner;
    this.sexTitle = sexTitle;
    this.toolbar = toolbar;
    this.updateProgress = updateProgress;
    this.userProfileContainer = userProfileContainer;
    this.username = username;
  }

  /**
   * Returns the top-level LinearLayout that was handed to bind; every child field lies beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentUserProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so here the parent only supplies layout
   * params. The root is then added with addView when attachToParent is true, which means parent
   * must be non-null in that case. bind runs after the attach, on the same root either way.
   */
  @NonNull
  public static FragmentUserProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched among rootView's descendants with ViewBindings.findChildViewById, which
   * does not test rootView itself.
   */
  @NonNull
  public static FragmentUserProfileEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A null lookup breaks out of this labeled block, skips the constructor and falls through to
    // the throw below. Lookups after the first failure are never attempted. For example, if avatar
    // is absent, id equals R.id.avatar when the break fires, and editButton and the later views
    // are never searched.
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

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.emptyStateView;
      EmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // The layout ID field_aboutText maps to the camel-case field fieldAboutText; field_username
      // below follows the same pattern.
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

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateProgress;
      ContentLoadingProgressBar updateProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.userProfileContainer;
      ScrollView userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups have succeeded. The cast of rootView to
      // LinearLayout happens here, so a root of any other type throws ClassCastException only
      // after all of its children were found.
      return new FragmentUserProfileEditBinding((LinearLayout) rootView, aboutText, aboutTitle,
          ageContainer, ageDivider, ageText, ageTitle, appBar, avatar, bottomDivider, editButton,
          emptyStateView, fieldAboutText, fieldUsername, progressBarContainer, removeButton,
          sexDivider, sexSpinner, sexTitle, toolbar, updateProgress, userProfileContainer,
          username);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form, so the message
    // names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
