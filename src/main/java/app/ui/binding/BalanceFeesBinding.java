/*
 * Binds a layout whose root is a ConstraintLayout by resolving 29 required child views once and
 * exposing them as public final fields. The children are nested ConstraintLayouts,
 * ShimmerFrameLayouts, TextViews and the layout helpers Barrier, Group and Guideline. bind is the
 * only way to get an instance. It runs every lookup in a fixed order and either returns a fully
 * populated binding or throws on the first absent ID, so no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import mx.youfix.client.R;

public final class BalanceFeesBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the incoming view to this type, and
   * getRoot is its only accessor.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clBalance;

  public final ConstraintLayout clPrematchFee;

  public final ConstraintLayout clRespondFee;

  /**
   * Barrier, Group and Guideline are ConstraintLayout layout helpers rather than content views,
   * but they still carry IDs, so bind finds them the same way it finds the text views.
   */
  public final Barrier feeBarrier;

  /**
   * gBonus is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references in the layout.
   */
  public final Group gBonus;

  public final Guideline glBalanceCenterVertical;

  public final Guideline glCenterVertical;

  public final Guideline glEndVertical;

  public final Guideline glEndVerticalRespondFee;

  public final Guideline glStartVertical;

  public final Guideline glStartVerticalRespondFee;

  /**
   * Each ShimmerFrameLayout comes from the Shimmer library and can run a shimmer animation over
   * its content. There are five: one for the balance and two each for the prematch and respond
   * fees.
   */
  public final ShimmerFrameLayout shBalance;

  public final ShimmerFrameLayout shPrematchFee;

  public final ShimmerFrameLayout shPrematchFeeValue;

  public final ShimmerFrameLayout shRespondFee;

  public final ShimmerFrameLayout shRespondFeeValue;

  public final TextView tvBalanceTitle;

  public final TextView tvBalanceValue;

  public final TextView tvBonusDescription;

  public final TextView tvBonusTitle;

  public final TextView tvBonusValue;

  public final TextView tvPrematchFeeDescription;

  public final TextView tvPrematchFeeTitle;

  public final TextView tvPrematchFeeValue;

  public final TextView tvRespondFeeDescription;

  public final TextView tvRespondFeeTitle;

  public final TextView tvRespondFeeValue;

  /**
   * These struck-through views are separate from tvPrematchFeeValue and tvRespondFeeValue, so each
   * fee block holds two distinct value text views.
   */
  public final TextView tvStruckThroughPrematchFeeValue;

  public final TextView tvStruckThroughRespondFeeValue;

  /**
   * Stores the resolved views as given and does no checks of its own. Because it is private,
   * bind's null checks are what guarantee that every field is non-null.
   */
  private BalanceFeesBinding(ConstraintLayout rootView, ConstraintLayout clBalance,
      ConstraintLayout clPrematchFee, ConstraintLayout clRespondFee, Barrier feeBarrier,
      Group gBonus, Guideline glBalanceCenterVertical, Guideline glCenterVertical,
      Guideline glEndVertical, Guideline glEndVerticalRespondFee, Guideline glStartVertical,
      Guideline glStartVerticalRespondFee, ShimmerFrameLayout shBalance,
      ShimmerFrameLayout shPrematchFee, ShimmerFrameLayout shPrematchFeeValue,
      ShimmerFrameLayout shRespondFee, ShimmerFrameLayout shRespondFeeValue, TextView tvBalanceTitle,
      TextView tvBalanceValue, TextView tvBonusDescription, TextView tvBonusTitle,
      TextView tvBonusValue, TextView tvPrematchFeeDescription, TextView tvPrematchFeeTitle,
      TextView tvPrematchFeeValue, TextView tvRespondFeeDescription, TextView tvRespondFeeTitle,
      TextView tvRespondFeeValue, TextView tvStruckThroughPrematchFeeValue,
      TextView tvStruckThroughRespondFeeValue) {
    this.rootView = rootView;
    this.clBalance = clBalance;
    this.clPrematchFee = clPrematchFee;
    this.clRespondFee = clRespondFee;
    this.feeBarrier = feeBarrier;
    this.gBonus = gBonus;
    this.glBalanceCenterVertical = glBalanceCenterVertical;
    this.glCenterVertical = glCenterVertical;
    this.glEndVertical = glEndVertical;
    this.glEndVerticalRespondFee = glEndVerticalRespondFee;
    this.glStartVertical = glStartVertical;
    this.glStartVerticalRespondFee = glStartVerticalRespondFee;
    this.shBalance = shBalance;
    this.shPrematchFee = shPrematchFee;
    this.shPrematchFeeValue = shPrematchFeeValue;
    this.shRespondFee = shRespondFee;
    this.shRespondFeeValue = shRespondFeeValue;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvBalanceValue = tvBalanceValue;
    this.tvBonusDescription = tvBonusDescription;
    this.tvBonusTitle = tvBonusTitle;
    this.tvBonusValue = tvBonusValue;
    this.tvPrematchFeeDescription = tvPrematchFeeDescription;
    this.tvPrematchFeeTitle = tvPrematchFeeTitle;
    this.tvPrematchFeeValue = tvPrematchFeeValue;
    this.tvRespondFeeDescription = tvRespondFeeDescription;
    this.tvRespondFeeTitle = tvRespondFeeTitle;
    this.tvRespondFeeValue = tvRespondFeeValue;
    this.tvStruckThroughPrematchFeeValue = tvStruckThroughPrematchFeeValue;
    this.tvStruckThroughRespondFeeValue = tvStruckThroughRespondFeeValue;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, narrowed from View by the cast
   * there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView.
   * The order of the steps below decides which ID is reported when several are absent. Reordering
   * them changes the error message but not the result on success.
   */
  @NonNull
  public static BalanceFeesBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, when a check breaks out of the labelled block, it still
    // holds the ID that was just found missing.
    int id;
    // Labelled block: any failed check jumps past the return straight to the error code after the
    // block, so no step needs its own throw.
    missingId: {
      id = R.id.clBalance;
      // findChildViewById is generic, so its result is assigned to the declared type without an
      // explicit cast. A view of another class under this ID would fail with ClassCastException at
      // the assignment.
      ConstraintLayout clBalance = ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.clPrematchFee;
      ConstraintLayout clPrematchFee = ViewBindings.findChildViewById(rootView, id);
      if (clPrematchFee == null) {
        break missingId;
      }

      id = R.id.clRespondFee;
      ConstraintLayout clRespondFee = ViewBindings.findChildViewById(rootView, id);
      if (clRespondFee == null) {
        break missingId;
      }

      id = R.id.feeBarrier;
      Barrier feeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (feeBarrier == null) {
        break missingId;
      }

      id = R.id.gBonus;
      Group gBonus = ViewBindings.findChildViewById(rootView, id);
      if (gBonus == null) {
        break missingId;
      }

      id = R.id.glBalanceCenterVertical;
      Guideline glBalanceCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (glBalanceCenterVertical == null) {
        break missingId;
      }

      id = R.id.glCenterVertical;
      Guideline glCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (glCenterVertical == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glEndVerticalRespondFee;
      Guideline glEndVerticalRespondFee = ViewBindings.findChildViewById(rootView, id);
      if (glEndVerticalRespondFee == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.glStartVerticalRespondFee;
      Guideline glStartVerticalRespondFee = ViewBindings.findChildViewById(rootView, id);
      if (glStartVerticalRespondFee == null) {
        break missingId;
      }

      // Shimmer containers are checked before any text view. If a shimmer and a text view are both
      // missing, the shimmer's ID is the one reported.
      id = R.id.shBalance;
      ShimmerFrameLayout shBalance = ViewBindings.findChildViewById(rootView, id);
      if (shBalance == null) {
        break missingId;
      }

      id = R.id.shPrematchFee;
      ShimmerFrameLayout shPrematchFee = ViewBindings.findChildViewById(rootView, id);
      if (shPrematchFee == null) {
        break missingId;
      }

      id = R.id.shPrematchFeeValue;
      ShimmerFrameLayout shPrematchFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (shPrematchFeeValue == null) {
        break missingId;
      }

      id = R.id.shRespondFee;
      ShimmerFrameLayout shRespondFee = ViewBindings.findChildViewById(rootView, id);
      if (shRespondFee == null) {
        break missingId;
      }

      id = R.id.shRespondFeeValue;
      ShimmerFrameLayout shRespondFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (shRespondFeeValue == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvBalanceValue;
      TextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tvBonusDescription;
      TextView tvBonusDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusDescription == null) {
        break missingId;
      }

      id = R.id.tvBonusTitle;
      TextView tvBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusTitle == null) {
        break missingId;
      }

      id = R.id.tvBonusValue;
      TextView tvBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusValue == null) {
        break missingId;
      }

      id = R.id.tvPrematchFeeDescription;
      TextView tvPrematchFeeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrematchFeeDescription == null) {
        break missingId;
      }

      id = R.id.tvPrematchFeeTitle;
      TextView tvPrematchFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrematchFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvPrematchFeeValue;
      TextView tvPrematchFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrematchFeeValue == null) {
        break missingId;
      }

      id = R.id.tvRespondFeeDescription;
      TextView tvRespondFeeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondFeeDescription == null) {
        break missingId;
      }

      id = R.id.tvRespondFeeTitle;
      TextView tvRespondFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvRespondFeeValue;
      TextView tvRespondFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondFeeValue == null) {
        break missingId;
      }

      // The two struck-through views are the last required lookups; reaching the return means all
      // 29 IDs resolved.
      id = R.id.tvStruckThroughPrematchFeeValue;
      TextView tvStruckThroughPrematchFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStruckThroughPrematchFeeValue == null) {
        break missingId;
      }

      id = R.id.tvStruckThroughRespondFeeValue;
      TextView tvStruckThroughRespondFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStruckThroughRespondFeeValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found. A root of the
      // wrong type therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new BalanceFeesBinding((ConstraintLayout) rootView, clBalance, clPrematchFee,
          clRespondFee, feeBarrier, gBonus, glBalanceCenterVertical, glCenterVertical, glEndVertical,
          glEndVerticalRespondFee, glStartVertical, glStartVerticalRespondFee, shBalance,
          shPrematchFee, shPrematchFeeValue, shRespondFee, shRespondFeeValue, tvBalanceTitle,
          tvBalanceValue, tvBonusDescription, tvBonusTitle, tvBonusValue, tvPrematchFeeDescription,
          tvPrematchFeeTitle, tvPrematchFeeValue, tvRespondFeeDescription, tvRespondFeeTitle,
          tvRespondFeeValue, tvStruckThroughPrematchFeeValue, tvStruckThroughRespondFeeValue);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing feeBarrier yields the message text followed by a resource name ending in
    // id/feeBarrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
