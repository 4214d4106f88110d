/*
 * Binds the item_subscription_type row: a ConstraintLayout root with a check box and four text
 * views for a plan's label, duration, name and price. Callers either inflate a fresh row, which is
 * optionally added to a parent and then bound, or call bind on a row they already hold. bind fills
 * every field or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * View binding for the {@code item_subscription_type} layout.
 */
public final class SubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox subscriptionCheckBox;

  @NonNull
  public final AppCompatTextView subscriptionLabel;

  @NonNull
  public final AppCompatTextView planDuration;

  @NonNull
  public final AppCompatTextView planName;

  @NonNull
  public final AppCompatTextView planPrice;

  private SubscriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox subscriptionCheckBox,
      @NonNull AppCompatTextView subscriptionLabel, @NonNull AppCompatTextView planDuration,
      @NonNull AppCompatTextView planName, @NonNull AppCompatTextView planPrice) {
    this.rootView = rootView;
    this.subscriptionCheckBox = subscriptionCheckBox;
    this.subscriptionLabel = subscriptionLabel;
    this.planDuration = planDuration;
    this.planName = planName;
    this.planPrice = planPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written to id just before its lookup, so on a break id identifies the missing
    // view. Checks follow id-name order, so if cbSubscription and tvSubscriptionPlanPrice are both
    // absent, only cbSubscription is reported.
    missingId: {
      id = R.id.cbSubscription;
      AppCompatCheckBox subscriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckBox == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionLabel;
      AppCompatTextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPlanDuration;
      AppCompatTextView planDuration = ViewBindings.findChildViewById(rootView, id);
      if (planDuration == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPlanName;
      AppCompatTextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPlanPrice;
      AppCompatTextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast comes last, so a root that is
      // not a ConstraintLayout throws ClassCastException rather than a missing-view error.
      return new SubscriptionItemBinding((ConstraintLayout) rootView, subscriptionCheckBox,
          subscriptionLabel, planDuration, planName, planPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. parent is passed only so the inflated root
    // gets layout params suited to it, and addView below does the attaching.
    View root = inflater.inflate(R.layout.item_subscription_type, parent, false);
    if (attachToParent) {
      // parent is declared nullable, but this line dereferences it, so attachToParent set to true
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
