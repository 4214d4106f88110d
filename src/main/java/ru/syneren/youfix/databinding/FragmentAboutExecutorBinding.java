/*
 * Holds typed references to the executor profile screen: an app bar, an action button, a payment
 * terminal checkbox, an address container, a content column, a loading indicator, title and value
 * text pairs, a stub view and a nested profile header binding. bind is the only way to create it.
 * It looks up fifteen ids under an already inflated CoordinatorLayout root in a fixed order, wraps
 * the header view in ContractorProfileBinding last, and passes everything to the private
 * constructor. A missing id stops the lookups and throws a NullPointerException naming that id, so
 * the binding is either complete or never built.
 */
package ru.syneren.youfix.databinding;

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
import app.ui.binding.ContractorProfileBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_about_executor: the executor's header, portfolio texts and blocks, address and call button.
 */
public final class FragmentAboutExecutorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its CoordinatorLayout type comes from the cast
   * bind applies to the view it is given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final CheckBox cbHasPaymentTerminal;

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
   * Typed as a plain View, so a view of any class under R.id.vStub satisfies the lookup.
   */
  @NonNull
  public final View vStub;

  /**
   * A nested binding from the app.ui.binding package, not a view. It is created from the view
   * under R.id.executorInfoToolbar, so its fields refer to views inside that part of the layout.
   */
  @NonNull
  public final ContractorProfileBinding executorInfoToolbar;

  private FragmentAboutExecutorBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btnAction, @NonNull CheckBox cbHasPaymentTerminal, @NonNull FrameLayout flAddress, @NonNull LinearLayout llContent, @NonNull ProgressBar pbLoading, @NonNull TextView tvAboutTitle, @NonNull TextView tvAboutValue, @NonNull TextView tvExperienceTitle, @NonNull TextView tvExperienceValue, @NonNull TextView tvLanguagesTitle, @NonNull TextView tvLanguagesValue, @NonNull TextView tvPortfolioTitle, @NonNull View vStub, @NonNull ContractorProfileBinding executorInfoToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.cbHasPaymentTerminal = cbHasPaymentTerminal;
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
    this.executorInfoToolbar = executorInfoToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in field order, from appBar through vStub, then executorInfoToolbar. rootView must
   * be a CoordinatorLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentAboutExecutorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) break missingId;
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) break missingId;
      id = R.id.cbHasPaymentTerminal;
      CheckBox cbHasPaymentTerminal = ViewBindings.findChildViewById(rootView, id);
      if (cbHasPaymentTerminal == null) break missingId;
      id = R.id.flAddress;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
      if (flAddress == null) break missingId;
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) break missingId;
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) break missingId;
      id = R.id.tvAboutTitle;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) break missingId;
      id = R.id.tvAboutValue;
      TextView tvAboutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutValue == null) break missingId;
      id = R.id.tvExperienceTitle;
      TextView tvExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTitle == null) break missingId;
      id = R.id.tvExperienceValue;
      TextView tvExperienceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceValue == null) break missingId;
      id = R.id.tvLanguagesTitle;
      TextView tvLanguagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesTitle == null) break missingId;
      id = R.id.tvLanguagesValue;
      TextView tvLanguagesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesValue == null) break missingId;
      id = R.id.tvPortfolioTitle;
      TextView tvPortfolioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPortfolioTitle == null) break missingId;
      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) break missingId;
      id = R.id.executorInfoToolbar;
      // Found as a plain View because it is only passed on to ContractorProfileBinding.bind. The
      // null check here covers the header's root, not the views inside it.
      View executorInfoToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoToolbarView == null) break missingId;
      ContractorProfileBinding executorInfoToolbar = ContractorProfileBinding.bind(executorInfoToolbarView);
      return new FragmentAboutExecutorBinding((CoordinatorLayout) rootView, appBar, btnAction, cbHasPaymentTerminal, flAddress, llContent, pbLoading, tvAboutTitle, tvAboutValue, tvExperienceTitle, tvExperienceValue, tvLanguagesTitle, tvLanguagesValue, tvPortfolioTitle, vStub, executorInfoToolbar);
    }
    // Example: with every view up to tvLanguagesValue present and tvPortfolioTitle absent, id
    // holds R.id.tvPortfolioTitle and the message names it, even if vStub or the header are also
    // absent.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
