/*
 * Binds a review screen: a ConstraintLayout root with an app bar and toolbar, a NestedScrollView,
 * a description text and a ProgressBar. It also has a stub view, a wrapper holding send and
 * not-completed buttons, and a review form bound through ReviewFormBinding. bind searches ten ids
 * in field order and builds the nested form binding as soon as its host is found. It takes
 * container from the root itself rather than by a search.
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

public final class TaskReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnSendReview;

  @NonNull
  public final MaterialButton btnTaskNotCompleted;

  /**
   * The LinearLayoutCompat around both buttons; bound apart from them, so the layout must keep all
   * three ids.
   */
  @NonNull
  public final LinearLayoutCompat buttonsWrapper;

  /**
   * The nested binding for the content child, not the content view itself.
   */
  @NonNull
  public final ReviewFormBinding contentBinding;

  /**
   * The same object as the private root, exposed publicly under the name container.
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

  private TaskReviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnSendReview, @NonNull MaterialButton btnTaskNotCompleted,
      @NonNull LinearLayoutCompat buttonsWrapper, @NonNull ReviewFormBinding contentBinding,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull NestedScrollView nsvContent, @NonNull ProgressBar pbLoading,
      @NonNull MaterialToolbar toolbar, @NonNull View vStub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSendReview = btnSendReview;
    this.btnTaskNotCompleted = btnTaskNotCompleted;
    this.buttonsWrapper = buttonsWrapper;
    this.contentBinding = contentBinding;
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
    return rootView;
  }

  @NonNull
  public static TaskReviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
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

      id = R.id.btnTaskNotCompleted;
      MaterialButton btnTaskNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskNotCompleted == null) {
        break missingId;
      }

      id = R.id.buttonsWrapper;
      LinearLayoutCompat buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The form is bound before the root cast and the remaining lookups. An exception from the
      // form's bind, or a wrong root type, is therefore reported before any absent description,
      // nsvContent, pbLoading, toolbar or vStub.
      ReviewFormBinding contentBinding = ReviewFormBinding.bind(content);

      // Cast rather than looked up, because the child search never returns the root; a root of
      // another type throws ClassCastException at this point.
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

      return new TaskReviewBinding((ConstraintLayout) rootView, appBar, btnSendReview,
          btnTaskNotCompleted, buttonsWrapper, contentBinding, container, description, nsvContent,
          pbLoading, toolbar, vStub);
    }
    // id keeps the last value assigned, so an absent content child is reported under the content
    // id, and the form's own views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
