/*
 * Gives typed access to the about-the-app screen: app bar, toolbar, two images, legal text,
 * version label, update button, progress bar and scroll view. inflate builds the layout and passes
 * it to bind. bind resolves all nine children by id in a fixed order and stops at the first one
 * that is absent. The root is kept private and returned by getRoot.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.fenroria.news.lib.core.ui.widget.LinkTextView;
import ru.fenroria.news.lib.profile.R;

@SuppressWarnings("ALL")
public final class FragmentAboutTheAppBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout with another root type cannot
   * be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView hearstLogo;

  @NonNull
  public final LinkTextView legalInfo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
public final Toolbar toolbar;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView versionTextView;

  private FragmentAboutTheAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView hearstLogo, @NonNull LinkTextView legalInfo,
      @NonNull ImageView logo, @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView2,
      @NonNull Toolbar toolbar, @NonNull Button updateButton, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.hearstLogo = hearstLogo;
    this.legalInfo = legalInfo;
    this.logo = logo;
    this.progressBar = progressBar;
    this.scrollView2 = scrollView2;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutTheAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutTheAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root.
    // Attaching is then done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about_the_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutTheAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is updated before each one. When several views are
    // missing, the exception therefore names the first of them.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.hearstLogo;
      ImageView hearstLogo = ViewBindings.findChildViewById(rootView, id);
      if (hearstLogo == null) {
        break missingId;
      }

      id = R.id.legalInfo;
      LinkTextView legalInfo = ViewBindings.findChildViewById(rootView, id);
      if (legalInfo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // At this point all nine references are non-null, matching the @NonNull fields.
      return new FragmentAboutTheAppBinding((ConstraintLayout) rootView, appbar, hearstLogo,
          legalInfo, logo, progressBar, scrollView2, toolbar, updateButton, versionTextView);
    }
    // id still holds the failed lookup, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
