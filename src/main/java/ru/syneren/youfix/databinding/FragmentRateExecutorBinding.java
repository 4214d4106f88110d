/*
 * Wraps the screen for rating a contractor: a FrameLayout root holding the toolbar, an included
 * review form, a wrapper with the send button, and loading views. bind finds each required child
 * by id, in order. It binds the included form through ReviewFormBinding as soon as that view is
 * found. Any absent id ends binding with a NullPointerException naming that id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import app.ui.binding.ReviewFormBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_rate_executor: the review form of the contractor being rated and the send button.
 */
public final class FragmentRateExecutorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A binding from another package, wrapping the included review form; its inner views are reached
   * through this field and not as direct fields here.
   */
  @NonNull
  public final ReviewFormBinding content;

  @NonNull
  public final LinearLayout buttonsWrapper;

  @NonNull
  public final MaterialButton btnSendReview;

  /**
   * Typed as a plain View, so any view class registered under viewLoadingOverlay passes the
   * lookup.
   */
  @NonNull
  public final View viewLoadingOverlay;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentRateExecutorBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull ReviewFormBinding content, @NonNull LinearLayout buttonsWrapper, @NonNull MaterialButton btnSendReview, @NonNull View viewLoadingOverlay, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.content = content;
    this.buttonsWrapper = buttonsWrapper;
    this.btnSendReview = btnSendReview;
    this.viewLoadingOverlay = viewLoadingOverlay;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateExecutorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) break missingId;
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) break missingId;
      // The form is bound before buttonsWrapper is looked up. If ReviewFormBinding.bind throws for
      // a view inside the form, the button and loading ids are never checked.
      ReviewFormBinding content = ReviewFormBinding.bind(contentView);
      id = R.id.buttonsWrapper;
      LinearLayout buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) break missingId;
      id = R.id.btnSendReview;
      MaterialButton btnSendReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReview == null) break missingId;
      id = R.id.viewLoadingOverlay;
      View viewLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingOverlay == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // The cast requires the layout's root to be a FrameLayout. The constructor arguments must
      // keep their parameter order, because a mismatch between same-typed views would go
      // unnoticed.
      return new FragmentRateExecutorBinding((FrameLayout) rootView, appBar, toolbar, content, buttonsWrapper, btnSendReview, viewLoadingOverlay, progressBar);
    }
    // id still holds the id of the lookup that failed. For example, a missing progressBar is
    // reported by its resource name rather than by its number.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
