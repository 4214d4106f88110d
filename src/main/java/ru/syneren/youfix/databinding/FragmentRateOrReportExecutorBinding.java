/*
 * Wraps a screen that either rates a contractor or reports the task as not completed, with a
 * FrameLayout root. The screen holds a toolbar, an included content block, two action buttons, and
 * loading views. The static bind walks the required ids in declaration order. It binds the
 * included content through RateOrReportContentBinding and builds the instance only when every id
 * was found. Otherwise it throws a NullPointerException carrying the first missing resource name.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_rate_or_report_executor: the rating form and the send and not-completed buttons.
 */
public final class FragmentRateOrReportExecutorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A nested binding for the included content block, found under the id contentBinding and bound
   * by its own class.
   */
  @NonNull
  public final RateOrReportContentBinding contentBinding;

  @NonNull
  public final LinearLayout buttonsWrapper;

  /**
   * The send and not-completed buttons share the MaterialButton type and are told apart only by
   * id. Each is required, even if a screen state shows only one of them.
   */
  @NonNull
  public final MaterialButton btnSendReview;

  @NonNull
  public final MaterialButton btnTaskNotCompleted;

  /**
   * vStub is typed as a plain View, so the lookup accepts any view class at that id.
   */
  @NonNull
  public final View vStub;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Takes already-verified references; it performs no null checks of its own.
   */
  private FragmentRateOrReportExecutorBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull RateOrReportContentBinding contentBinding, @NonNull LinearLayout buttonsWrapper, @NonNull MaterialButton btnSendReview, @NonNull MaterialButton btnTaskNotCompleted, @NonNull View vStub, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.contentBinding = contentBinding;
    this.buttonsWrapper = buttonsWrapper;
    this.btnSendReview = btnSendReview;
    this.btnTaskNotCompleted = btnTaskNotCompleted;
    this.vStub = vStub;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateOrReportExecutorBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved, so that a break leaves the failing id here for the error
    // message.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) break missingId;
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.contentBinding;
      View contentBindingView = ViewBindings.findChildViewById(rootView, id);
      if (contentBindingView == null) break missingId;
      // The nested bind can throw on its own missing inner views, so it fails before
      // buttonsWrapper and the later ids are looked up.
      RateOrReportContentBinding contentBinding = RateOrReportContentBinding.bind(contentBindingView);
      id = R.id.buttonsWrapper;
      LinearLayout buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) break missingId;
      id = R.id.btnSendReview;
      MaterialButton btnSendReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReview == null) break missingId;
      id = R.id.btnTaskNotCompleted;
      MaterialButton btnTaskNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskNotCompleted == null) break missingId;
      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) break missingId;
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) break missingId;
      // Both buttons are MaterialButton, so passing them in the wrong order would compile and swap
      // their roles. The root cast fails with ClassCastException if the layout root is not a
      // FrameLayout.
      return new FragmentRateOrReportExecutorBinding((FrameLayout) rootView, appBar, toolbar, contentBinding, buttonsWrapper, btnSendReview, btnTaskNotCompleted, vStub, pbLoading);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
