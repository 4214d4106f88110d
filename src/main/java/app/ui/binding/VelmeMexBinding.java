/*
 * Binds a layout whose root is a CoordinatorLayout by resolving its required children: an
 * AppBarLayout, two MaterialButtons, a CheckBox, layouts, Groups, Guidelines, a ProgressBar, a
 * RecyclerView, TextViews and a plain View. bind checks each child in a fixed order and returns a
 * binding only when all are present; otherwise it throws, naming the first missing ID. Two
 * children are kept as nested bindings, ContractorProfileBinding and TaskListBinding, built from
 * the views found, so their inner views are reached through those objects.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class VelmeMexBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; bind's final cast fixes this type, and getRoot is the
   * only accessor.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final MaterialButton btnPrimaryAction;

  public final MaterialButton btnSecondaryAction;

  public final CheckBox cbHasPaymentTerminal;

  public final ConstraintLayout clContent;

  /**
   * Holds a nested binding rather than a view. The View found under R.id.executorInfoToolbar is
   * handed to ContractorProfileBinding.bind, and only that call's result is kept.
   */
  public final ContractorProfileBinding executorInfoToolbar;

  public final FrameLayout flAddress;

  /**
   * gComment and groupRecycler are ConstraintLayout Groups, so setting the visibility of either
   * one applies it to each view that group references.
   */
  public final Group gComment;

  public final Guideline glEndVertical;

  public final Guideline glStartVertical;

  public final Group groupRecycler;

  public final LinearLayout llButtons;

  public final LinearLayout llContent;

  public final ProgressBar pbLoading;

  /**
   * Also a nested binding, built by TaskListBinding.bind from the view under R.id.reviewsContent.
   */
  public final TaskListBinding reviewsContent;

  public final RecyclerView rvPortfolio;

  public final TextView tvAboutTitle;

  public final TextView tvAboutValue;

  public final TextView tvExperienceTitle;

  public final TextView tvExperienceValue;

  public final TextView tvLanguagesTitle;

  public final TextView tvLanguagesValue;

  public final TextView tvPortfolioTitle;

  public final TextView tvReviews;

  public final TextView tvReviewsNumber;

  public final TextView tvSeeAll;

  /**
   * Typed as plain View, so any View subclass under this ID is accepted.
   */
  public final View vStub;

  /**
   * Only stores the arguments. Being private, it is reached only through bind, which has already
   * checked every argument for null.
   */
  private VelmeMexBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      MaterialButton btnPrimaryAction, MaterialButton btnSecondaryAction,
      CheckBox cbHasPaymentTerminal, ConstraintLayout clContent,
      ContractorProfileBinding executorInfoToolbar, FrameLayout flAddress, Group gComment,
      Guideline glEndVertical, Guideline glStartVertical, Group groupRecycler, LinearLayout llButtons,
      LinearLayout llContent, ProgressBar pbLoading, TaskListBinding reviewsContent,
      RecyclerView rvPortfolio, TextView tvAboutTitle, TextView tvAboutValue,
      TextView tvExperienceTitle, TextView tvExperienceValue, TextView tvLanguagesTitle,
      TextView tvLanguagesValue, TextView tvPortfolioTitle, TextView tvReviews,
      TextView tvReviewsNumber, TextView tvSeeAll, View vStub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPrimaryAction = btnPrimaryAction;
    this.btnSecondaryAction = btnSecondaryAction;
    this.cbHasPaymentTerminal = cbHasPaymentTerminal;
    this.clContent = clContent;
    this.executorInfoToolbar = executorInfoToolbar;
    this.flAddress = flAddress;
    this.gComment = gComment;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.groupRecycler = groupRecycler;
    this.llButtons = llButtons;
    this.llContent = llContent;
    this.pbLoading = pbLoading;
    this.reviewsContent = reviewsContent;
    this.rvPortfolio = rvPortfolio;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAboutValue = tvAboutValue;
    this.tvExperienceTitle = tvExperienceTitle;
    this.tvExperienceValue = tvExperienceValue;
    this.tvLanguagesTitle = tvLanguagesTitle;
    this.tvLanguagesValue = tvLanguagesValue;
    this.tvPortfolioTitle = tvPortfolioTitle;
    this.tvReviews = tvReviews;
    this.tvReviewsNumber = tvReviewsNumber;
    this.tvSeeAll = tvSeeAll;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelmeMexBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path can name it. It is also set for the two
    // nested-binding children, so a missing root view for either takes the same path.
    int id;
    // Any failed check breaks out of this labelled block, skipping the return and falling through
    // to the error code after it.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the descendants of rootView. The generic result is checked
      // against the declared type at the assignment, so a view of another class here fails with
      // ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnPrimaryAction;
      MaterialButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.btnSecondaryAction;
      MaterialButton btnSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondaryAction == null) {
        break missingId;
      }

      id = R.id.cbHasPaymentTerminal;
      CheckBox cbHasPaymentTerminal = ViewBindings.findChildViewById(rootView, id);
      if (cbHasPaymentTerminal == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.executorInfoToolbar;
      // Fetched as a plain View because it is handed to ContractorProfileBinding.bind instead of
      // being stored directly.
      View executorInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoToolbar == null) {
        break missingId;
      }
      // The nested layout is bound in the middle of the sequence. If ContractorProfileBinding.bind
      // throws, that exception leaves this method directly, and the lookups from flAddress onward
      // never run.
      ContractorProfileBinding binding_executorInfoToolbar = ContractorProfileBinding.bind(executorInfoToolbar);

      id = R.id.flAddress;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
      if (flAddress == null) {
        break missingId;
      }

      id = R.id.gComment;
      Group gComment = ViewBindings.findChildViewById(rootView, id);
      if (gComment == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.groupRecycler;
      Group groupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupRecycler == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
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

      id = R.id.reviewsContent;
      // Same pattern as executorInfoToolbar: a plain View that becomes the root of a
      // TaskListBinding.
      View reviewsContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewsContent == null) {
        break missingId;
      }
      // Runs before rvPortfolio and the text views are looked up, so a failure inside
      // TaskListBinding.bind surfaces before any later child is checked.
      TaskListBinding binding_reviewsContent = TaskListBinding.bind(reviewsContent);

      id = R.id.rvPortfolio;
      RecyclerView rvPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (rvPortfolio == null) {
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

      id = R.id.tvReviews;
      TextView tvReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvReviews == null) {
        break missingId;
      }

      id = R.id.tvReviewsNumber;
      TextView tvReviewsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsNumber == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.vStub;
      // Last required lookup; reaching the return below means every ID in this method resolved.
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all children are found. A wrong
      // root type therefore fails with ClassCastException rather than the missing-view message.
      // The nested bindings, not their root views, are passed on.
      return new VelmeMexBinding((CoordinatorLayout) rootView, appBar, btnPrimaryAction,
          btnSecondaryAction, cbHasPaymentTerminal, clContent, binding_executorInfoToolbar,
          flAddress, gComment, glEndVertical, glStartVertical, groupRecycler, llButtons, llContent,
          pbLoading, binding_reviewsContent, rvPortfolio, tvAboutTitle, tvAboutValue,
          tvExperienceTitle, tvExperienceValue, tvLanguagesTitle, tvLanguagesValue,
          tvPortfolioTitle, tvReviews, tvReviewsNumber, tvSeeAll, vStub);
    }
    // getResourceName maps the stored ID to its package:type/entry form; for example, a missing
    // tvSeeAll gives a message ending in id/tvSeeAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
