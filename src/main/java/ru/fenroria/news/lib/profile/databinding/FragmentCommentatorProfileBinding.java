/*
 * Binds the commentator profile layout to typed fields so callers never look views up themselves.
 * inflate builds the tree from R.layout.fragment_commentator_profile and hands its root to bind.
 * bind finds twenty-five child views by ID and passes them, with the root LinearLayout, to the
 * private constructor. Because bind is the only caller of that constructor and checks each view
 * first, every field of a binding it returns is non-null. A caller either inflates a new tree or
 * binds one inflated elsewhere, then uses getRoot to attach or show it.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.fenroria.news.lib.core.ui.widget.EmptyStateView;
import ru.fenroria.news.lib.profile.R;

public final class FragmentCommentatorProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root view to LinearLayout, so a
   * layout whose root has another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Bound to the view with ID appBar_content, so the field name does not match the ID spelling
   * exactly.
   */
  @NonNull
  public final AppBarLayout appBarContent;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView email;

  @NonNull
  public final EmptyStateView emptyStateView;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final TextView name;

  @NonNull
  public final ViewPager pager;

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
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Barrier topBarrier;

  /**
   * Holds the view with ID top_divider. The field below, topDivider1, holds the view whose ID is
   * topDivider, so the two field names do not match their IDs one to one.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View topDivider1;

  /**
   * Only bind calls this, after each lookup has been checked for null. The arguments therefore
   * arrive in field order and none of them is null.
   */
  private FragmentCommentatorProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutText, @NonNull TextView aboutTitle, @NonNull View ageDivider,
      @NonNull TextView ageText, @NonNull TextView ageTitle, @NonNull AppBarLayout appBarContent,
      @NonNull ImageView avatar, @NonNull Barrier barrier, @NonNull View bottomDivider,
      @NonNull TextView email, @NonNull EmptyStateView emptyStateView, @NonNull FrameLayout flName,
      @NonNull TextView name, @NonNull ViewPager pager, @NonNull View registerDivider,
      @NonNull TextView registerText, @NonNull TextView registerTitle, @NonNull View sexDivider,
      @NonNull TextView sexText, @NonNull TextView sexTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabs,
      @NonNull Barrier topBarrier, @NonNull View topDivider, @NonNull View topDivider1) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.ageDivider = ageDivider;
    this.ageText = ageText;
    this.ageTitle = ageTitle;
    this.appBarContent = appBarContent;
    this.avatar = avatar;
    this.barrier = barrier;
    this.bottomDivider = bottomDivider;
    this.email = email;
    this.emptyStateView = emptyStateView;
    this.flName = flName;
    this.name = name;
    this.pager = pager;
    this.registerDivider = registerDivider;
    this.registerText = registerText;
    this.registerTitle = registerTitle;
    this.sexDivider = sexDivider;
    this.sexText = sexText;
    this.sexTitle = sexTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabs = tabs;
    this.topBarrier = topBarrier;
    this.topDivider = topDivider;
    this.topDivider1 = topDivider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentatorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentatorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. The false flag
    // keeps inflate returning the layout's own root rather than the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_commentator_profile, parent, false);
    // Attaching is done here by hand. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentatorProfileBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found. The code after the block reads it.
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

      id = R.id.appBar_content;
      AppBarLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      id = R.id.avatar;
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

      id = R.id.emptyStateView;
      EmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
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

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Two similar IDs are looked up separately. top_divider fills topDivider, and topDivider,
      // checked next, fills topDivider1. Swapping them would bind the wrong dividers without any
      // error.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (topDivider1 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The root itself is cast rather than
      // looked up, so its class must be LinearLayout.
      return new FragmentCommentatorProfileBinding((LinearLayout) rootView, aboutText, aboutTitle,
          ageDivider, ageText, ageTitle, appBarContent, avatar, barrier, bottomDivider, email,
          emptyStateView, flName, name, pager, registerDivider, registerText, registerTitle,
          sexDivider, sexText, sexTitle, swipeRefreshLayout, tabs, topBarrier, topDivider,
          topDivider1);
    }
    // getResourceName returns the full name. For example, if avatar were missing, the message
    // would end in ":id/avatar" after the package name. An ID with no resource name would make
    // this call throw Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
