/*
 * Binds the filters screen layout. bind finds the app bar, the frame container, the mode switch
 * and the toolbar by ID. It then finds the vFiltersBar view and binds it in turn with
 * FiltersBarBinding, so the nested bar is reachable as filtersBar. Any missing view among these
 * stops the walk with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.SimpleTextSwitch;

public final class FiltersScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final SimpleTextSwitch modeSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A nested binding rather than a view; its root is the view found under ID vFiltersBar.
   */
  @NonNull
  public final FiltersBarBinding filtersBar;

  private FiltersScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final FrameLayout flContainer,
      @NonNull final SimpleTextSwitch modeSwitch, @NonNull final MaterialToolbar toolbar,
      @NonNull final FiltersBarBinding filtersBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flContainer = flContainer;
    this.modeSwitch = modeSwitch;
    this.toolbar = toolbar;
    this.filtersBar = filtersBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersScreenBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.flContainer;
      final FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.modeSwitch;
      final SimpleTextSwitch modeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vFiltersBar;
      final View vFiltersBar = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersBar == null) {
        break missingId;
      }
      // Runs only after vFiltersBar is found. Any failure inside FiltersBarBinding.bind surfaces
      // from that call, not from the handler after this block.
      final FiltersBarBinding filtersBar = FiltersBarBinding.bind(vFiltersBar);

      // The cast requires rootView to be a ConstraintLayout. It runs last, after every lookup and
      // the nested bind.
      return new FiltersScreenBinding((ConstraintLayout) rootView, appBar, flContainer, modeSwitch,
          toolbar, filtersBar);
    }
    // Suppose modeSwitch is absent. appBar and flContainer pass, id is R.id.modeSwitch, and the
    // message ends with that ID's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
