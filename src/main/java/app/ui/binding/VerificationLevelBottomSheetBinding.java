/*
 * Builds and binds the bottom sheet inflated from
 * R.layout.bottom_sheet_verification_level_is_not_accepted_yet. The one-argument inflate delegates
 * to the three-argument one with no parent. That one inflates without attaching, optionally adds
 * the root to parent, and passes it to bind. bind checks the action button, the guidelines, the
 * image and the two texts by ID, and throws a NullPointerException naming the first absent one.
 * container is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class VerificationLevelBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private VerificationLevelBottomSheetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton btnAction, @NonNull final ConstraintLayout container,
      @NonNull final Guideline endGuideline, @NonNull final Guideline startGuideline,
      @NonNull final ImageView ivAnchor, @NonNull final TextView tvDescription,
      @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.container = container;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.ivAnchor = ivAnchor;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created without parent layout params and is
   * left unattached.
   */
  @NonNull
  public static VerificationLevelBottomSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationLevelBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The false here is fixed; attaching, when asked for, happens in the next step with addView.
    final View root = inflater.inflate(R.layout.bottom_sheet_verification_level_is_not_accepted_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationLevelBottomSheetBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAction;
      final MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // container comes from casting the root, not from a lookup, so it equals getRoot and cannot
      // lead to the missing-ID path.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // If a view with this ID is not an ImageView, the assignment fails with ClassCastException
      // rather than taking the missing-ID path.
      id = R.id.ivAnchor;
      final ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VerificationLevelBottomSheetBinding((ConstraintLayout) rootView, btnAction,
          container, endGuideline, startGuideline, ivAnchor, tvDescription, tvTitle);
    }
    // id holds the first lookup that returned null; the container step never sets it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
