/*
 * Inflates fragment_select_offer_time_period and binds nine required children by id into final
 * fields. It takes the same path as the other bindings: the inflate overloads lead to bind, which
 * finds every view or throws. Both the root and periodStartDivider are typed as LinearLayout.
 * Changing the view type of either in the layout makes bind fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the execution period screen: app bar with toolbar, the start and end dates, the any-hour box, the container of the hour tiles, the chosen hours and the save button.
 */
public final class FragmentSelectOfferTimePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CheckBox invoiceCheckBox;

  @NonNull
  public final TextView periodEnd;

  @NonNull
  public final TextView periodStart;

  @NonNull
  public final LinearLayout periodStartDivider;

  @NonNull
  public final MaterialButton savePeriodButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedHours;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind passes the views in the order the fields are declared, which is alphabetical by
   * id.
   */
  private FragmentSelectOfferTimePeriodBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull CheckBox invoiceCheckBox, @NonNull TextView periodEnd, @NonNull TextView periodStart, @NonNull LinearLayout periodStartDivider, @NonNull MaterialButton savePeriodButton, @NonNull NestedScrollView scrollView, @NonNull TextView selectedHours, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.invoiceCheckBox = invoiceCheckBox;
    this.periodEnd = periodEnd;
    this.periodStart = periodStart;
    this.periodStartDivider = periodStartDivider;
    this.savePeriodButton = savePeriodButton;
    this.scrollView = scrollView;
    this.selectedHours = selectedHours;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectOfferTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectOfferTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand only when attachToParent is true. Passing true with
    // a null parent ends in addView being called on null.
    View root = inflater.inflate(R.layout.fragment_select_offer_time_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectOfferTimePeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nine lookups run in alphabetical id order. The first null breaks out with id still on that
    // view, so later views are not checked and each call reports only one missing view.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.invoiceCheckBox;
      CheckBox invoiceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCheckBox == null) {
        break missingId;
      }

      id = R.id.periodEnd;
      TextView periodEnd = ViewBindings.findChildViewById(rootView, id);
      if (periodEnd == null) {
        break missingId;
      }

      id = R.id.periodStart;
      TextView periodStart = ViewBindings.findChildViewById(rootView, id);
      if (periodStart == null) {
        break missingId;
      }

      id = R.id.periodStartDivider;
      // If the view with this id is not a LinearLayout, the assignment throws ClassCastException
      // here rather than breaking to the missing-view message.
      LinearLayout periodStartDivider = ViewBindings.findChildViewById(rootView, id);
      if (periodStartDivider == null) {
        break missingId;
      }

      id = R.id.savePeriodButton;
      MaterialButton savePeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (savePeriodButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedHours;
      TextView selectedHours = ViewBindings.findChildViewById(rootView, id);
      if (selectedHours == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is the last step. A layout whose root is not a LinearLayout throws here,
      // after all nine views were found.
      return new FragmentSelectOfferTimePeriodBinding((LinearLayout) rootView, appBar, invoiceCheckBox, periodEnd, periodStart, periodStartDivider, savePeriodButton, scrollView, selectedHours, toolbar);
    }
    // getResourceName gives the package:type/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
