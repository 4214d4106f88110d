/*
 * Holds typed references to the views of the offer_actual_payments layout: a ConstraintLayout root
 * with a barrier and seven text views for work cost, cash paid, the total sum to pay and a payment
 * label. Callers either build the layout through inflate, which then hands the new root to bind,
 * or pass an already inflated view straight to bind. bind looks up every required child once, in a
 * fixed order. It then either returns a binding whose fields never change or throws, naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ActualPaymentsBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out through getRoot as the ViewBinding contract
   * requires; it is the same object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper rather than a drawn view, yet bind requires it like the text views, so a
   * layout without it fails to bind.
   */
  @NonNull
  public final Barrier amountBarrier;

  @NonNull
  public final TextView tvPaidByCashTitle;

  @NonNull
  public final TextView tvPaidByCashValue;

  @NonNull
  public final TextView tvPaymentLabel;

  @NonNull
  public final TextView tvTotalSumToPayTitle;

  @NonNull
  public final TextView tvTotalSumToPayValue;

  @NonNull
  public final TextView tvWorkCostTitle;

  @NonNull
  public final TextView tvWorkCostValue;

  private ActualPaymentsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier amountBarrier,
      @NonNull TextView tvPaidByCashTitle, @NonNull TextView tvPaidByCashValue,
      @NonNull TextView tvPaymentLabel, @NonNull TextView tvTotalSumToPayTitle,
      @NonNull TextView tvTotalSumToPayValue, @NonNull TextView tvWorkCostTitle,
      @NonNull TextView tvWorkCostValue) {
    this.rootView = rootView;
    this.amountBarrier = amountBarrier;
    this.tvPaidByCashTitle = tvPaidByCashTitle;
    this.tvPaidByCashValue = tvPaidByCashValue;
    this.tvPaymentLabel = tvPaymentLabel;
    this.tvTotalSumToPayTitle = tvTotalSumToPayTitle;
    this.tvTotalSumToPayValue = tvTotalSumToPayValue;
    this.tvWorkCostTitle = tvWorkCostTitle;
    this.tvWorkCostValue = tvWorkCostValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root itself, still given
   * layout params built from parent. Attaching is then done by hand, so bind always searches the
   * new root and never the parent.
   */
  @NonNull
  public static ActualPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_actual_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualPaymentsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step writes its id into id before searching, so when a break leaves this block id names
    // the view that failed. With tvPaymentLabel and tvWorkCostValue both absent, only
    // tvPaymentLabel is reported.
    missingId: {
      id = R.id.amountBarrier;
      Barrier amountBarrier = ViewBindings.findChildViewById(rootView, id);
      if (amountBarrier == null) {
        break missingId;
      }

      id = R.id.tvPaidByCashTitle;
      TextView tvPaidByCashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidByCashTitle == null) {
        break missingId;
      }

      id = R.id.tvPaidByCashValue;
      TextView tvPaidByCashValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidByCashValue == null) {
        break missingId;
      }

      id = R.id.tvPaymentLabel;
      TextView tvPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalSumToPayTitle;
      TextView tvTotalSumToPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSumToPayTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalSumToPayValue;
      TextView tvTotalSumToPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSumToPayValue == null) {
        break missingId;
      }

      id = R.id.tvWorkCostTitle;
      TextView tvWorkCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkCostTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkCostValue;
      TextView tvWorkCostValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkCostValue == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // shows up as a ClassCastException instead of the missing-view error.
      return new ActualPaymentsBinding((ConstraintLayout) rootView, amountBarrier,
          tvPaidByCashTitle, tvPaidByCashValue, tvPaymentLabel, tvTotalSumToPayTitle,
          tvTotalSumToPayValue, tvWorkCostTitle, tvWorkCostValue);
    }
    // getResourceName turns the int id into its package:id/name form, which the exception message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
