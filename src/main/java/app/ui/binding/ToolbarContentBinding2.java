/*
 * Binds a ConstraintLayout screen made of an app bar, a toolbar and a content view that is wrapped
 * in its own ContentHeaderBinding. bind looks up the app bar, then the content view, which it
 * hands straight to ContentHeaderBinding.bind, then the toolbar. It throws NullPointerException
 * naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class ToolbarContentBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ContentHeaderBinding content;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarContentBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final ContentHeaderBinding content,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContentBinding2 bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The content id is taken from the imported library R class rather than the app's R; only
      // its integer value matters to the lookup.
      id = com.appsflyer.R.id.content;
      final View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Built before the toolbar is checked, so a missing toolbar still throws after this nested
      // binding has been created.
      final ContentHeaderBinding binding_content = ContentHeaderBinding.bind(content);

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type shows up as ClassCastException rather than a
      // missing-view message.
      return new ToolbarContentBinding2((ConstraintLayout) rootView, appBar, binding_content,
          toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
