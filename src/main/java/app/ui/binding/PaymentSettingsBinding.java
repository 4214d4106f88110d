/*
 * Binds a CoordinatorLayout screen with an app bar, an embedded header bound through
 * ContractorProfileBinding and a LinearLayout of about, experience, languages and portfolio texts.
 * It also holds an address frame, a payment-terminal CheckBox, an action button, a ProgressBar and
 * a stub view. bind visits fifteen ids in order. A nested binding is created as soon as its host
 * child is found, the remaining children are then looked up, and the root is cast last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class PaymentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final CheckBox cbHasPaymentTerminal;

  /**
   * Stores the nested binding built from the executorInfoToolbar child; the child view is not kept
   * as a separate field here.
   */
  @NonNull
  public final ContractorProfileBinding executorInfoToolbar;

  @NonNull
  public final FrameLayout flAddress;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvAboutValue;

  @NonNull
  public final TextView tvExperienceTitle;

  @NonNull
  public final TextView tvExperienceValue;

  @NonNull
  public final TextView tvLanguagesTitle;

  @NonNull
  public final TextView tvLanguagesValue;

  @NonNull
  public final TextView tvPortfolioTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind checks only that
   * a view with this id exists.
   */
  @NonNull
  public final View vStub;

  private PaymentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnAction, @NonNull CheckBox cbHasPaymentTerminal,
      @NonNull ContractorProfileBinding executorInfoToolbar, @NonNull FrameLayout flAddress,
      @NonNull LinearLayout llContent, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvAboutTitle, @NonNull TextView tvAboutValue,
      @NonNull TextView tvExperienceTitle, @NonNull TextView tvExperienceValue,
      @NonNull TextView tvLanguagesTitle, @NonNull TextView tvLanguagesValue,
      @NonNull TextView tvPortfolioTitle, @NonNull View vStub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.cbHasPaymentTerminal = cbHasPaymentTerminal;
    this.executorInfoToolbar = executorInfoToolbar;
    this.flAddress = flAddress;
    this.llContent = llContent;
    this.pbLoading = pbLoading;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAboutValue = tvAboutValue;
    this.tvExperienceTitle = tvExperienceTitle;
    this.tvExperienceValue = tvExperienceValue;
    this.tvLanguagesTitle = tvLanguagesTitle;
    this.tvLanguagesValue = tvLanguagesValue;
    this.tvPortfolioTitle = tvPortfolioTitle;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Every one of the fifteen ids must resolve to a descendant of rootView. A single absent id,
   * even vStub at the end, discards the views already found and throws.
   */
  @NonNull
  public static PaymentSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cbHasPaymentTerminal;
      CheckBox cbHasPaymentTerminal = ViewBindings.findChildViewById(rootView, id);
      if (cbHasPaymentTerminal == null) {
        break missingId;
      }

      id = R.id.executorInfoToolbar;
      // Looked up as a plain View because only its presence is checked here; its inner views are
      // resolved by ContractorProfileBinding.bind.
      View executorInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoToolbar == null) {
        break missingId;
      }
      // Runs before flAddress and the later children are searched, so an exception from the nested
      // bind surfaces even when a later outer child is also absent.
      ContractorProfileBinding executorInfoToolbarBinding = ContractorProfileBinding.bind(executorInfoToolbar);

      id = R.id.flAddress;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
      if (flAddress == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvAboutTitle;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tvAboutValue;
      TextView tvAboutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutValue == null) {
        break missingId;
      }

      id = R.id.tvExperienceTitle;
      TextView tvExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTitle == null) {
        break missingId;
      }

      id = R.id.tvExperienceValue;
      TextView tvExperienceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceValue == null) {
        break missingId;
      }

      id = R.id.tvLanguagesTitle;
      TextView tvLanguagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesTitle == null) {
        break missingId;
      }

      id = R.id.tvLanguagesValue;
      TextView tvLanguagesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesValue == null) {
        break missingId;
      }

      id = R.id.tvPortfolioTitle;
      TextView tvPortfolioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPortfolioTitle == null) {
        break missingId;
      }

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Each one after the root is a View
      // subtype except the fifth, which is the nested binding rather than the executorInfoToolbar
      // view.
      return new PaymentSettingsBinding((CoordinatorLayout) rootView, appBar, btnAction,
          cbHasPaymentTerminal, executorInfoToolbarBinding, flAddress, llContent, pbLoading,
          tvAboutTitle, tvAboutValue, tvExperienceTitle, tvExperienceValue, tvLanguagesTitle,
          tvLanguagesValue, tvPortfolioTitle, vStub);
    }
    // Reached only through a break, with id holding the last id assigned; if cbHasPaymentTerminal
    // is absent, the message names it even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
