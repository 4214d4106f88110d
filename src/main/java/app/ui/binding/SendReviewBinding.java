/*
 * Binds a ConstraintLayout screen with an app bar and toolbar, a scroll view, a progress bar, a
 * description TextView, a spacer View, a send button, a button wrapper and an embedded block
 * wrapped by ReviewFormBinding. bind finds nine children below the root in field order. It binds
 * the embedded block as soon as that view is found, so that step runs before the remaining
 * lookups. The root is stored twice: as the private root and as the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class SendReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnSendReview;

  @NonNull
  public final LinearLayoutCompat buttonsWrapper;

  /**
   * A nested binding rather than a view; it wraps the child found under the content id.
   */
  @NonNull
  public final ReviewFormBinding content;

  /**
   * The same object as root, so code holding the binding can reach the root layout through this
   * field without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View vStub;

  private SendReviewBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnSendReview, @NonNull LinearLayoutCompat buttonsWrapper,
      @NonNull ReviewFormBinding content, @NonNull ConstraintLayout container,
      @NonNull TextView description, @NonNull NestedScrollView nsvContent,
      @NonNull ProgressBar pbLoading, @NonNull MaterialToolbar toolbar, @NonNull View vStub) {
    this.root = root;
    this.appBar = appBar;
    this.btnSendReview = btnSendReview;
    this.buttonsWrapper = buttonsWrapper;
    this.content = content;
    this.container = container;
    this.description = description;
    this.nsvContent = nsvContent;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SendReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSendReview;
      MaterialButton btnSendReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReview == null) {
        break missingId;
      }

      id = R.id.buttonsWrapper;
      LinearLayoutCompat buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from a different R class. findChildViewById
      // matches only the integer, so the child must carry that same id value.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Binds the embedded block immediately; anything this call throws propagates from here, and
      // description and later views are never looked up.
      ReviewFormBinding contentBinding = ReviewFormBinding.bind(content);

      // The ConstraintLayout cast happens mid-sequence. A root of another type fails here, after
      // the embedded block is bound but before description is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      return new SendReviewBinding((ConstraintLayout) rootView, appBar, btnSendReview,
          buttonsWrapper, contentBinding, container, description, nsvContent, pbLoading, toolbar,
          vStub);
    }
    // id is the last lookup assigned before the break, e.g. R.id.pbLoading if only the progress
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
