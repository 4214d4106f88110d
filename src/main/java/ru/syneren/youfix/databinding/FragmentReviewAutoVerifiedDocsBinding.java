/*
 * Holds direct references to the review screen's views so callers do not repeat id lookups.
 * inflate creates the view tree and passes its root to bind. bind looks up each required child in
 * a fixed order and wraps the content and awaitView subtrees in their own bindings. It builds the
 * object only after every lookup succeeds; otherwise it throws a NullPointerException naming the
 * missing id, so no instance exists with a view unset.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.syneren.youfix.ui.lanratra.flow.host.ui.RegistrationStepsView;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_review_auto_verified_docs; content and awaitView are nested bindings.
 */
public final class FragmentReviewAutoVerifiedDocsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast to LinearLayout in bind runs after every child has been
   * found, so a root of another type that has all its children fails there with ClassCastException
   * instead of the missing-id message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RegistrationStepsView stepsView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final ShimmerFrameLayout skeleton;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Nested binding over the view with id content. Its own bind checks that subtree's children, so
   * a child missing there throws from that class and names that child's id.
   */
  @NonNull
  public final LayoutReviewAutoVerifiedDocsContentBinding content;

  @NonNull
  public final LayoutAwaitAutoVerifiedDocsBinding awaitView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSecondary;

  /**
   * Private, and bind is its only caller, so every argument has already been found non-null.
   */
  private FragmentReviewAutoVerifiedDocsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RegistrationStepsView stepsView, @NonNull TextView stepNumber, @NonNull ShimmerFrameLayout skeleton, @NonNull NestedScrollView scrollContent, @NonNull LayoutReviewAutoVerifiedDocsContentBinding content, @NonNull LayoutAwaitAutoVerifiedDocsBinding awaitView, @NonNull LinearLayout buttons, @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.stepsView = stepsView;
    this.stepNumber = stepNumber;
    this.skeleton = skeleton;
    this.scrollContent = scrollContent;
    this.content = content;
    this.awaitView = awaitView;
    this.buttons = buttons;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewAutoVerifiedDocsBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout's own root, not parent,
    // because bind needs that root; attaching is then done by hand. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_review_auto_verified_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewAutoVerifiedDocsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the view
    // that was not found, and the lines after the block name it. For example, if stepNumber is
    // absent, toolbar and stepsView are found and the message names stepNumber.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.stepsView;
      RegistrationStepsView stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.stepNumber;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.skeleton;
      ShimmerFrameLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.content;
      // Fetched as a plain View because only the nested binding needs its concrete children.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      LayoutReviewAutoVerifiedDocsContentBinding binding_content = LayoutReviewAutoVerifiedDocsContentBinding.bind(content);

      id = R.id.awaitView;
      View awaitView = ViewBindings.findChildViewById(rootView, id);
      if (awaitView == null) {
        break missingId;
      }
      LayoutAwaitAutoVerifiedDocsBinding binding_awaitView = LayoutAwaitAutoVerifiedDocsBinding.bind(awaitView);

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      return new FragmentReviewAutoVerifiedDocsBinding((LinearLayout) rootView, toolbar, stepsView, stepNumber, skeleton, scrollContent, binding_content, binding_awaitView, buttons, btnPrimary, btnSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
