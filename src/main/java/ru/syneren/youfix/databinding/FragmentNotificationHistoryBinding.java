/*
 * Wraps a notification-history screen whose root is a LinearLayout, exposing its app bar, its
 * toolbar and a nested binding for the included paged-list content. The static bind looks up each
 * child by id. It binds the included content through that content's own binding class, and only
 * then builds the instance. The first view that cannot be found stops the process with a
 * NullPointerException that names its resource id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_notification_history.
 */
public final class FragmentNotificationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPagedListContentBinding content;

  private FragmentNotificationHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull ViewPagedListContentBinding content) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationHistoryBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that failed. If
    // appBar and toolbar are found but content is not, the message names content.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The included view is bound by its own class here, so a view missing inside it fails in
      // that bind before this constructor runs.
      ViewPagedListContentBinding content = ViewPagedListContentBinding.bind(contentView);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new FragmentNotificationHistoryBinding((LinearLayout) rootView, appBar, toolbar, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
