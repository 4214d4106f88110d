/*
 * Binds a CoordinatorLayout screen with an app bar and toolbar, a NestedScrollView, an inner
 * ConstraintLayout, an image, a text view and a button. bind looks up each child by id, takes the
 * root itself as contentRoot, and constructs the binding only after every lookup succeeds. The
 * first missing id stops the sequence and is reported in a NullPointerException. getRoot and
 * contentRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ProfileBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnProfile;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not found by id: bind fills it with the root view itself.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvComment;

  private ProfileBinding2(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnProfile, @NonNull ConstraintLayout clContent,
      @NonNull CoordinatorLayout contentRoot, @NonNull ImageView ivAvatar,
      @NonNull NestedScrollView nsvContent, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnProfile = btnProfile;
    this.clContent = clContent;
    this.contentRoot = contentRoot;
    this.ivAvatar = ivAvatar;
    this.nsvContent = nsvContent;
    this.toolbar = toolbar;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      MaterialButton btnProfile = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException after appBar, btnProfile and clContent are found but before the later
      // ids are checked.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object.
      return new ProfileBinding2((CoordinatorLayout) rootView, appBar, btnProfile, clContent,
          contentRoot, ivAvatar, nsvContent, toolbar, tvComment);
    }
    // id holds the first absent id in lookup order. A missing nsvContent, for example, is reported
    // only if appBar, btnProfile, clContent and ivAvatar were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
