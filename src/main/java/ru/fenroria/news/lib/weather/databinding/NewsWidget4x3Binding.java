/*
 * Binds the news_widget_4x3 layout. inflate produces the view tree from that layout and passes the
 * root to bind, which finds nine required descendants in a fixed order, among them a ListView and
 * a ProgressBar. The root is cast to RelativeLayout and kept for getRoot. Every field is final and
 * non-null once built. If any lookup fails, bind throws and no binding is created.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.weather.R;

public final class NewsWidget4x3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appwidgetEmptyView;

  @NonNull
  public final ListView appwidgetListView;

  @NonNull
  public final ImageView appwidgetLogo;

  @NonNull
  public final TextView appwidgetTimeList;

  @NonNull
  public final TextView appwidgetTitleNewsClick;

  @NonNull
  public final ImageView appwidgetUpdateIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout updateClickRegion;

  @NonNull
  public final TextView viewBottom;

  /**
   * Private; reached from bind only when all nine views were found.
   */
  private NewsWidget4x3Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView appwidgetEmptyView, @NonNull ListView appwidgetListView,
      @NonNull ImageView appwidgetLogo, @NonNull TextView appwidgetTimeList,
      @NonNull TextView appwidgetTitleNewsClick, @NonNull ImageView appwidgetUpdateIcon,
      @NonNull ProgressBar progress, @NonNull RelativeLayout updateClickRegion,
      @NonNull TextView viewBottom) {
    this.rootView = rootView;
    this.appwidgetEmptyView = appwidgetEmptyView;
    this.appwidgetListView = appwidgetListView;
    this.appwidgetLogo = appwidgetLogo;
    this.appwidgetTimeList = appwidgetTimeList;
    this.appwidgetTitleNewsClick = appwidgetTitleNewsClick;
    this.appwidgetUpdateIcon = appwidgetUpdateIcon;
    this.progress = progress;
    this.updateClickRegion = updateClickRegion;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the same root that bind received and searched.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsWidget4x3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsWidget4x3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned view is the layout root rather than the parent,
    // which bind requires. Attaching is done separately, so passing true with a null parent throws
    // in addView.
    View root = inflater.inflate(R.layout.news_widget_4x3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsWidget4x3Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Because id is reassigned before each lookup, after a break it still holds the view that
    // failed. If appwidgetLogo and viewBottom are both absent, appwidgetLogo is checked earlier
    // and ends up in the message.
    missingId: {
      id = R.id.appwidgetEmptyView;
      // findChildViewById searches within the root's children and returns null when nothing
      // matches, which sends control to the error path.
      TextView appwidgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetEmptyView == null) {
        break missingId;
      }

      id = R.id.appwidgetListView;
      ListView appwidgetListView = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetListView == null) {
        break missingId;
      }

      id = R.id.appwidgetLogo;
      ImageView appwidgetLogo = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetLogo == null) {
        break missingId;
      }

      id = R.id.appwidgetTimeList;
      TextView appwidgetTimeList = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetTimeList == null) {
        break missingId;
      }

      id = R.id.appwidgetTitleNewsClick;
      TextView appwidgetTitleNewsClick = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetTitleNewsClick == null) {
        break missingId;
      }

      id = R.id.appwidgetUpdateIcon;
      ImageView appwidgetUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetUpdateIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.updateClickRegion;
      RelativeLayout updateClickRegion = ViewBindings.findChildViewById(rootView, id);
      if (updateClickRegion == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      TextView viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root is some other
      // view type.
      return new NewsWidget4x3Binding((RelativeLayout) rootView, appwidgetEmptyView,
          appwidgetListView, appwidgetLogo, appwidgetTimeList, appwidgetTitleNewsClick,
          appwidgetUpdateIcon, progress, updateClickRegion, viewBottom);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
