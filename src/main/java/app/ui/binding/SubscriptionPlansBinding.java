/*
 * Binds the subscription plans screen. bind finds the background image, the proceed button, the
 * toolbar container, the icons, the progress bar, the plan list and the texts by ID. It then binds
 * the view_error child with ConnectionErrorBinding, so the error panel's button and texts are
 * reachable through viewError. The walk stops at the first ID that finds nothing and throws a
 * NullPointerException naming it. The returned object holds only references and never changes
 * after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Holds no logic beyond lookup: every field is final and is set once by the private constructor,
 * called from bind.
 */
public final class SubscriptionPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgWaves;

  @NonNull
  public final MaterialButton btnProceed;

  /**
   * Read from ID clToolbarContainer. The back and support icons are looked up from the root, not
   * through this container.
   */
  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final AppCompatImageView icHand;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSupport;

  /**
   * Found under ID pbLoading, the same ID name the add-address-by-index binding uses for its
   * progress bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvSubscriptionTypes;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvSubscriptionPlans;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A nested binding. Its root is the child with ID view_error, and its own fields come from
   * ConnectionErrorBinding.bind.
   */
  @NonNull
  public final ConnectionErrorBinding viewError;

  private SubscriptionPlansBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView bgWaves, @NonNull final MaterialButton btnProceed,
      @NonNull final ConstraintLayout toolbarContainer, @NonNull final AppCompatImageView icHand,
      @NonNull final AppCompatImageView ivBack, @NonNull final AppCompatImageView ivSupport,
      @NonNull final ProgressBar progressBar,
      @NonNull final RecyclerView rvSubscriptionTypes,
      @NonNull final AppCompatTextView tvDescription,
      @NonNull final AppCompatTextView tvSubscriptionPlans,
      @NonNull final AppCompatTextView tvSubtitle, @NonNull final AppCompatTextView tvTitle,
      @NonNull final ConnectionErrorBinding viewError) {
    this.rootView = rootView;
    this.bgWaves = bgWaves;
    this.btnProceed = btnProceed;
    this.toolbarContainer = toolbarContainer;
    this.icHand = icHand;
    this.ivBack = ivBack;
    this.ivSupport = ivSupport;
    this.progressBar = progressBar;
    this.rvSubscriptionTypes = rvSubscriptionTypes;
    this.tvDescription = tvDescription;
    this.tvSubscriptionPlans = tvSubscriptionPlans;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlansBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bgWaves;
      final AppCompatImageView bgWaves = ViewBindings.findChildViewById(rootView, id);
      if (bgWaves == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      final MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.clToolbarContainer;
      final ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.icHand;
      final AppCompatImageView icHand = ViewBindings.findChildViewById(rootView, id);
      if (icHand == null) {
        break missingId;
      }

      id = R.id.ivBack;
      final AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSupport;
      final AppCompatImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSubscriptionTypes;
      final RecyclerView rvSubscriptionTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionTypes == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPlans;
      final AppCompatTextView tvSubscriptionPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPlans == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      final AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Unlike the other IDs here, view_error uses an underscore. The lookup is typed as plain
      // View because only the nested bind uses it.
      id = R.id.view_error;
      final View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }
      // ConnectionErrorBinding.bind casts this child to ConstraintLayout and looks up its own IDs.
      // A view missing there throws from that call with that view's ID, not from the handler
      // below.
      final ConnectionErrorBinding binding_viewError = ConnectionErrorBinding.bind(viewError);

      // Every lookup and the nested bind have succeeded, but the outer root must still be a
      // ConstraintLayout for this cast.
      return new SubscriptionPlansBinding((ConstraintLayout) rootView, bgWaves, btnProceed,
          toolbarContainer, icHand, ivBack, ivSupport, progressBar, rvSubscriptionTypes,
          tvDescription, tvSubscriptionPlans, tvSubtitle, tvTitle, binding_viewError);
    }
    // Suppose rvSubscriptionTypes is absent. The seven lookups before it pass, id is
    // R.id.rvSubscriptionTypes, and later views such as tvTitle are never looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
