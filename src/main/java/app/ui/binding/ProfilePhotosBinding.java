/*
 * Gives typed access to the views of an already inflated photo list screen whose root is a
 * CoordinatorLayout. bind looks up seven views below the root in a fixed order and throws with the
 * first missing id. It reuses the root itself as the coordinatorLayout field. The binding is
 * immutable and has no inflate factory.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ProfilePhotosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnProfile;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to it rather than
   * looking it up.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvComment;

  private ProfilePhotosBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnProfile, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout llContent, @NonNull NestedScrollView nsvContent,
      @NonNull RecyclerView rvPhoto, @NonNull MaterialToolbar toolbar, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnProfile = btnProfile;
    this.coordinatorLayout = coordinatorLayout;
    this.llContent = llContent;
    this.nsvContent = nsvContent;
    this.rvPhoto = rvPhoto;
    this.toolbar = toolbar;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      MaterialButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      // No lookup here: findChildViewById skips the view it is given, so an id sitting on the root
      // itself would never be found. The root is cast directly instead. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coordinatorLayout, so both fields
      // refer to one view.
      return new ProfilePhotosBinding((CoordinatorLayout) rootView, appBar, btnProfile,
          coordinatorLayout, llContent, nsvContent, rvPhoto, toolbar, tvComment);
    }
    // Names the first id that was not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
