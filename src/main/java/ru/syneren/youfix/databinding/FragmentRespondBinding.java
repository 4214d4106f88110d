/*
 * Wraps the screen showing one contractor's response. Its CoordinatorLayout root holds an app bar
 * with an included contractor-profile header, the about, experience, education, languages and
 * address sections, a portfolio area, a reviews block with a nested binding, and phone and action
 * buttons over loading views. The static bind finds all twenty-four children in a fixed order and
 * binds the two included layouts through their own classes as it reaches them. It then hands
 * everything to the private constructor. A missing id stops binding with a NullPointerException
 * naming that id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binds the views of R.layout.fragment_respond: the responding executor's header, portfolio, reviews and the action buttons.
 */
public final class FragmentRespondBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ContractorProfileBinding from another package, wrapping the included header inside the app
   * bar; the header's own views are reached through it.
   */
  @NonNull
  public final ContractorProfileBinding executorInfoToolbar;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final ImageView ivVerified;

  /**
   * Each profile section has a title view and a value view as separate required fields. Hiding a
   * section therefore means changing both of them, and both ids must stay in the layout.
   */
  @NonNull
  public final TextView tvExperienceTitle;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvEducationTitle;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvLanguagesTitle;

  @NonNull
  public final TextView tvLanguages;

  @NonNull
  public final FrameLayout flAddress;

  @NonNull
  public final TextView tvPortfolioTitle;

  /**
   * llContent and clContent are distinct lookups under different ids, and both are required.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llReviews;

  @NonNull
  public final TextView tvReviewsCount;

  @NonNull
  public final TextView tvAllReviews;

  /**
   * A nested binding for the included reviews list, bound by RespondReviewsContentBinding after
   * the review count and all-reviews views are found.
   */
  @NonNull
  public final RespondReviewsContentBinding reviewsContent;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final MaterialButton btnPhone;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * vStub is a plain View, so any view class under that id passes the lookup.
   */
  @NonNull
  public final View vStub;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Twenty-five parameters, many of them TextView or LinearLayout. The order must match the call
   * in bind, because swapping same-typed arguments compiles and silently binds the wrong view.
   */
  private FragmentRespondBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ContractorProfileBinding executorInfoToolbar, @NonNull LinearLayout clContent, @NonNull LinearLayout llAbout, @NonNull TextView tvAbout, @NonNull ImageView ivVerified, @NonNull TextView tvExperienceTitle, @NonNull TextView tvExperience, @NonNull TextView tvEducationTitle, @NonNull TextView tvEducation, @NonNull TextView tvLanguagesTitle, @NonNull TextView tvLanguages, @NonNull FrameLayout flAddress, @NonNull TextView tvPortfolioTitle, @NonNull LinearLayout llContent, @NonNull LinearLayout llReviews, @NonNull TextView tvReviewsCount, @NonNull TextView tvAllReviews, @NonNull RespondReviewsContentBinding reviewsContent, @NonNull LinearLayout llButtons, @NonNull MaterialButton btnPhone, @NonNull MaterialButton btnAction, @NonNull View vStub, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.executorInfoToolbar = executorInfoToolbar;
    this.clContent = clContent;
    this.llAbout = llAbout;
    this.tvAbout = tvAbout;
    this.ivVerified = ivVerified;
    this.tvExperienceTitle = tvExperienceTitle;
    this.tvExperience = tvExperience;
    this.tvEducationTitle = tvEducationTitle;
    this.tvEducation = tvEducation;
    this.tvLanguagesTitle = tvLanguagesTitle;
    this.tvLanguages = tvLanguages;
    this.flAddress = flAddress;
    this.tvPortfolioTitle = tvPortfolioTitle;
    this.llContent = llContent;
    this.llReviews = llReviews;
    this.tvReviewsCount = tvReviewsCount;
    this.tvAllReviews = tvAllReviews;
    this.reviewsContent = reviewsContent;
    this.llButtons = llButtons;
    this.btnPhone = btnPhone;
    this.btnAction = btnAction;
    this.vStub = vStub;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The included header is the second lookup. If it is missing, or ContractorProfileBinding.bind
   * throws for one of its inner views, none of the content, review or button ids are checked.
   */
  @NonNull
  public static FragmentRespondBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to look up. After a break, the error path reports that
    // id; for example, a missing tvEducation is reported even though tvEducationTitle was found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) break missingId;
      id = R.id.executorInfoToolbar;
      View executorInfoToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoToolbarView == null) break missingId;
      ContractorProfileBinding executorInfoToolbar = ContractorProfileBinding.bind(executorInfoToolbarView);
      id = R.id.clContent;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) break missingId;
      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) break missingId;
      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) break missingId;
      id = R.id.ivVerified;
      // The generic lookup takes its type from this assignment, so a view of a different class
      // under ivVerified throws ClassCastException instead of yielding null.
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) break missingId;
      id = R.id.tvExperienceTitle;
      TextView tvExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTitle == null) break missingId;
      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) break missingId;
      id = R.id.tvEducationTitle;
      TextView tvEducationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationTitle == null) break missingId;
      id = R.id.tvEducation;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) break missingId;
      id = R.id.tvLanguagesTitle;
      TextView tvLanguagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesTitle == null) break missingId;
      id = R.id.tvLanguages;
      TextView tvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguages == null) break missingId;
      id = R.id.flAddress;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
      if (flAddress == null) break missingId;
      id = R.id.tvPortfolioTitle;
      TextView tvPortfolioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPortfolioTitle == null) break missingId;
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) break missingId;
      id = R.id.llReviews;
      LinearLayout llReviews = ViewBindings.findChildViewById(rootView, id);
      if (llReviews == null) break missingId;
      id = R.id.tvReviewsCount;
      TextView tvReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsCount == null) break missingId;
      id = R.id.tvAllReviews;
      TextView tvAllReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvAllReviews == null) break missingId;
      id = R.id.reviewsContent;
      View reviewsContentView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsContentView == null) break missingId;
      // Bound immediately after its view is found, so a fault inside the reviews include stops
      // binding before llButtons, the buttons and the loading views are looked up.
      RespondReviewsContentBinding reviewsContent = RespondReviewsContentBinding.bind(reviewsContentView);
      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) break missingId;
      id = R.id.btnPhone;
      MaterialButton btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) break missingId;
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) break missingId;
      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) break missingId;
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) break missingId;
      // The root is cast to CoordinatorLayout only here, so a wrong root type is detected after
      // every lookup has already succeeded.
      return new FragmentRespondBinding((CoordinatorLayout) rootView, appBar, executorInfoToolbar, clContent, llAbout, tvAbout, ivVerified, tvExperienceTitle, tvExperience, tvEducationTitle, tvEducation, tvLanguagesTitle, tvLanguages, flAddress, tvPortfolioTitle, llContent, llReviews, tvReviewsCount, tvAllReviews, reviewsContent, llButtons, btnPhone, btnAction, vStub, pbLoading);
    }
    // getResourceName turns the stored id into its package:id/name form for the exception message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
