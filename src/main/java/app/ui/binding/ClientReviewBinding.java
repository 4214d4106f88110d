/*
 * Binds the client review screen: app bar, toolbar, two action buttons and their wrapper,
 * explanatory texts, a scroll container with a content column, a loading bar, a stub view, and a
 * nested review form binding. bind resolves the ids in sequence, and the form's view is handed to
 * ReviewFormBinding.bind for its own children. The first missing id ends the process with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ClientReviewBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppBarLayout appBar;

  public final MaterialButton sendReviewButton;

  public final MaterialButton notCompletedButton;

  public final LinearLayoutCompat buttonsWrapper;

  public final TextView reviewDescription;

  /**
   * Nested binding for the review form; its fields are reached as content.<field>, not directly on
   * this class.
   */
  public final ReviewFormBinding content;

  /**
   * Same object as root. It is not looked up by id but taken from the cast root view, so it
   * exposes the root under a second name.
   */
  public final ConstraintLayout rootLayout;

  public final LinearLayout contentColumn;

  public final NestedScrollView scrollContent;

  public final ProgressBar progressBar;

  public final MaterialToolbar toolbar;

  public final TextView explanation;

  public final View stub;

  private ClientReviewBinding(ConstraintLayout root, AppBarLayout appBar,
      MaterialButton sendReviewButton, MaterialButton notCompletedButton,
      LinearLayoutCompat buttonsWrapper, TextView reviewDescription, ReviewFormBinding content,
      ConstraintLayout rootLayout, LinearLayout contentColumn, NestedScrollView scrollContent,
      ProgressBar progressBar, MaterialToolbar toolbar, TextView explanation, View stub) {
    this.root = root;
    this.appBar = appBar;
    this.sendReviewButton = sendReviewButton;
    this.notCompletedButton = notCompletedButton;
    this.buttonsWrapper = buttonsWrapper;
    this.reviewDescription = reviewDescription;
    this.content = content;
    this.rootLayout = rootLayout;
    this.contentColumn = contentColumn;
    this.scrollContent = scrollContent;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.explanation = explanation;
    this.stub = stub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Order of checks: appBar, btnSendReview, btnTaskNotCompleted, buttonsWrapper,
   * clientReviewDescription, content, llContent, nsvContent, pbLoading, toolbar, tvExplanation,
   * vStub. A null at any step skips every step after it.
   */
  public static ClientReviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSendReview;
      MaterialButton sendReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (sendReviewButton == null) {
        break missingId;
      }

      id = R.id.btnTaskNotCompleted;
      MaterialButton notCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (notCompletedButton == null) {
        break missingId;
      }

      id = R.id.buttonsWrapper;
      LinearLayoutCompat buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      id = R.id.clientReviewDescription;
      TextView reviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (reviewDescription == null) {
        break missingId;
      }

      // The content id comes from a different package's R class than the app's own ids.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested form is bound right after its container is found. Its own lookups therefore run
      // before llContent and the rest are checked.
      ReviewFormBinding binding_content = ReviewFormBinding.bind(content);

      // This cast happens midway through the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, even if a later id such as vStub is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.llContent;
      LinearLayout contentColumn = ViewBindings.findChildViewById(rootView, id);
      if (contentColumn == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      // The stub is requested as a plain View, so any view type with this id passes.
      id = R.id.vStub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once (already cast) as rootLayout, so getRoot()
      // and rootLayout return the same instance.
      return new ClientReviewBinding((ConstraintLayout) rootView, appBar, sendReviewButton,
          notCompletedButton, buttonsWrapper, reviewDescription, binding_content, rootLayout,
          contentColumn, scrollContent, progressBar, toolbar, explanation, stub);
    }
    // id holds whichever lookup broke out. If toolbar is absent, id is R.id.toolbar and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
