/*
 * Binds a requests-list screen: an app bar, a toolbar and a nested content binding under a
 * LinearLayout root. bind is the only factory. It looks the three children up in order and wraps
 * the content view with ForceMatchRequestsContentBinding.bind before building the instance. It
 * throws, naming the id, if any of the three is absent.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_force_match_requests_list.
 */
public final class FragmentForceMatchRequestsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Produced by ForceMatchRequestsContentBinding.bind from the view found under R.id.content.
   * Callers reach that section's children through it.
   */
  @NonNull
  public final ForceMatchRequestsContentBinding content;

  private FragmentForceMatchRequestsListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ForceMatchRequestsContentBinding content) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceMatchRequestsListBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is the first one whose lookup returned null; for example, a missing toolbar
    // is reported even if content is also missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind only runs after the app bar and toolbar were found.
      ForceMatchRequestsContentBinding binding_content = ForceMatchRequestsContentBinding.bind(content);

      // Fails with a ClassCastException if the root is not a LinearLayout.
      return new FragmentForceMatchRequestsListBinding((LinearLayout) rootView, appBarLayout,
          toolbar, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
