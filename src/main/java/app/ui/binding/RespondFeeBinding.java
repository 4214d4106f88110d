/*
 * Binds a ConstraintLayout block that shows respond fees: three vertical guidelines, a
 * ShimmerFrameLayout, and six text views for the actual fee, original fee and free-respond title
 * and description. bind checks all ten children in declaration order and builds the binding only
 * when every one is found, naming the first absent id in a NullPointerException. The fields are
 * final and set once, so the tree is never searched again after bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import mx.youfix.client.R;

public final class RespondFeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * shimmerLayout is the ShimmerFrameLayout found under id shRespondFeeValue; the field name and
   * the id differ, so search the layout by the id when changing it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView actualFeeTitle;

  @NonNull
  public final TextView actualFeeValue;

  @NonNull
  public final TextView freeRespondDescription;

  @NonNull
  public final TextView freeRespondTitle;

  @NonNull
  public final TextView originFeeTitle;

  @NonNull
  public final TextView originFeeValue;

  /**
   * Takes eleven views in the same order bind finds them; apart from the root and the shimmer they
   * are all Guideline or TextView, so two of the same type passed in swapped order still compile.
   */
  private RespondFeeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline centerGuideline, @NonNull final Guideline endGuideline,
      @NonNull final Guideline startGuideline, @NonNull final ShimmerFrameLayout shimmerLayout,
      @NonNull final TextView actualFeeTitle, @NonNull final TextView actualFeeValue,
      @NonNull final TextView freeRespondDescription, @NonNull final TextView freeRespondTitle,
      @NonNull final TextView originFeeTitle, @NonNull final TextView originFeeValue) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.shimmerLayout = shimmerLayout;
    this.actualFeeTitle = actualFeeTitle;
    this.actualFeeValue = actualFeeValue;
    this.freeRespondDescription = freeRespondDescription;
    this.freeRespondTitle = freeRespondTitle;
    this.originFeeTitle = originFeeTitle;
    this.originFeeValue = originFeeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Ten lookups, each overwriting id first; e.g. if tvFreeRespondTitle is missing the block exits
   * after seven successful lookups, the two origin-fee views are never searched, and the message
   * names tvFreeRespondTitle.
   */
  @NonNull
  public static RespondFeeBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.glCenterVertical;
      final Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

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

      id = R.id.shRespondFeeValue;
      final ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvActualRespondFeeTitle;
      final TextView actualFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (actualFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvActualRespondFeeValue;
      final TextView actualFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (actualFeeValue == null) {
        break missingId;
      }

      id = R.id.tvFreeRespondDescription;
      final TextView freeRespondDescription = ViewBindings.findChildViewById(rootView, id);
      if (freeRespondDescription == null) {
        break missingId;
      }

      id = R.id.tvFreeRespondTitle;
      final TextView freeRespondTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeRespondTitle == null) {
        break missingId;
      }

      id = R.id.tvOriginRespondFeeTitle;
      final TextView originFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (originFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvOriginRespondFeeValue;
      final TextView originFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (originFeeValue == null) {
        break missingId;
      }

      // The root cast happens only once all ten children exist, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view message.
      return new RespondFeeBinding((ConstraintLayout) rootView, centerGuideline, endGuideline,
          startGuideline, shimmerLayout, actualFeeTitle, actualFeeValue, freeRespondDescription,
          freeRespondTitle, originFeeTitle, originFeeValue);
    }
    // Reached only by a break; the message carries the full resource name of id in
    // package:type/entry form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
