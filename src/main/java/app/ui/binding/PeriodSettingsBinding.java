/*
 * Holds typed references to a period settings screen rooted in a CoordinatorLayout. The views
 * include an app bar and toolbar, a scrollable content area, a time picker container, start and
 * end labels and values, selected hours text, an invoice checkbox, dividers and a save button.
 * bind takes an already inflated root and looks up eighteen required views by id in a fixed order;
 * the first one not found stops the search and is named in a NullPointerException. content here is
 * a separate ConstraintLayout found by R.id.clContent, unlike the content fields of
 * AccountInfoBinding2, BottomSheetConfirmationBinding and ComplaintsListBinding, which are the
 * root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class PeriodSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and distinct from content, which is found by id under this root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton savePeriodButton;

  @NonNull
  public final CheckBox invoiceCheckBox;

  /**
   * Looked up by R.id.clContent rather than cast from the root, so it can be missing and is
   * checked like any other child.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as FrameLayout, so the view under R.id.flTiledTimePicker must be a FrameLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout timePicker;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Held as a plain View, so any view type with R.id.increasableView is accepted.
   */
  @NonNull
  public final View increasableView;

  @NonNull
  public final NestedScrollView offerContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView endValue;

  @NonNull
  public final TextView periodEnd;

  @NonNull
  public final TextView periodStart;

  @NonNull
  public final TextView selectedHours;

  @NonNull
  public final TextView startValue;

  @NonNull
  public final View datesDivider;

  @NonNull
  public final View periodStartDivider;

  private PeriodSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton savePeriodButton, @NonNull CheckBox invoiceCheckBox,
      @NonNull ConstraintLayout content, @NonNull FrameLayout timePicker,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull View increasableView, @NonNull NestedScrollView offerContent,
      @NonNull MaterialToolbar toolbar, @NonNull TextView descriptionLabel,
      @NonNull TextView endValue, @NonNull TextView periodEnd, @NonNull TextView periodStart,
      @NonNull TextView selectedHours, @NonNull TextView startValue, @NonNull View datesDivider,
      @NonNull View periodStartDivider) {
    // Each parameter is stored unchanged in the matching field; bind passes them in the order it
    // looked them up, after the cast root.
    this.rootView = rootView;
    this.appBar = appBar;
    this.savePeriodButton = savePeriodButton;
    this.invoiceCheckBox = invoiceCheckBox;
    this.content = content;
    this.timePicker = timePicker;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.increasableView = increasableView;
    this.offerContent = offerContent;
    this.toolbar = toolbar;
    this.descriptionLabel = descriptionLabel;
    this.endValue = endValue;
    this.periodEnd = periodEnd;
    this.periodStart = periodStart;
    this.selectedHours = selectedHours;
    this.startValue = startValue;
    this.datesDivider = datesDivider;
    this.periodStartDivider = periodStartDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      // Eighteen lookups follow in this order, and each break leaves id on the one that failed.
      // For example, if tvSelectedHours and vDatesDivider are both absent, the checks stop at
      // tvSelectedHours and the message names it, never reaching the divider.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSavePeriod;
      MaterialButton savePeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (savePeriodButton == null) {
        break missingId;
      }

      id = R.id.cbInvoiceRequired;
      CheckBox invoiceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCheckBox == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flTiledTimePicker;
      FrameLayout timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.increasableView;
      View increasableView = ViewBindings.findChildViewById(rootView, id);
      if (increasableView == null) {
        break missingId;
      }

      // offerContent is a NestedScrollView found by its own id and is separate from content; bind
      // requires both.
      id = R.id.nsvOfferContent;
      NestedScrollView offerContent = ViewBindings.findChildViewById(rootView, id);
      if (offerContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvEndValue;
      TextView endValue = ViewBindings.findChildViewById(rootView, id);
      if (endValue == null) {
        break missingId;
      }

      id = R.id.tvPeriodEnd;
      TextView periodEnd = ViewBindings.findChildViewById(rootView, id);
      if (periodEnd == null) {
        break missingId;
      }

      id = R.id.tvPeriodStart;
      TextView periodStart = ViewBindings.findChildViewById(rootView, id);
      if (periodStart == null) {
        break missingId;
      }

      id = R.id.tvSelectedHours;
      TextView selectedHours = ViewBindings.findChildViewById(rootView, id);
      if (selectedHours == null) {
        break missingId;
      }

      id = R.id.tvStartValue;
      TextView startValue = ViewBindings.findChildViewById(rootView, id);
      if (startValue == null) {
        break missingId;
      }

      id = R.id.vDatesDivider;
      View datesDivider = ViewBindings.findChildViewById(rootView, id);
      if (datesDivider == null) {
        break missingId;
      }

      id = R.id.vPeriodStartDivider;
      View periodStartDivider = ViewBindings.findChildViewById(rootView, id);
      if (periodStartDivider == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all eighteen lookups pass, so a missing
      // child is reported before a wrong root type would throw ClassCastException.
      return new PeriodSettingsBinding((CoordinatorLayout) rootView, appBar, savePeriodButton,
          invoiceCheckBox, content, timePicker, endGuideline, startGuideline, increasableView,
          offerContent, toolbar, descriptionLabel, endValue, periodEnd, periodStart, selectedHours,
          startValue, datesDivider, periodStartDivider);
    }
    // getResourceName gives the package:type/name form, for example <package>:id/tvEndValue when
    // tvEndValue was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
