/*
 * Binds a contractor profile header whose root is a `CollapsingToolbarLayout`. The root does
 * double duty: it is stored as `rootView` and also exposed as the public `collapsingToolbar`
 * field. `bind` finds the twelve other required views by ID: guidelines, a barrier, avatar,
 * toolbar, a rating bar and several text views. Lookups run in a fixed order and stop at the first
 * missing ID, which becomes the message of a `NullPointerException`. Callers call `bind` once on
 * the root and then read the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.willy.ratingbar.BaseRatingBar;

import mx.youfix.client.R;

public final class ContractorProfileBinding implements ViewBinding {
  @NonNull
  private final CollapsingToolbarLayout rootView;

  /**
   * The same object as `rootView`, so changes made through this field and through `getRoot` affect
   * the one view.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView contractorAvatar;

  @NonNull
  public final Barrier labelsBarrier;

  /**
   * A third-party rating widget; `bind` requires the view under `srbRating` to be this type.
   */
  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView accountStatus;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView deals;

  @NonNull
  public final TextView facebookConnected;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView rating;

  /**
   * Private: `bind` is the only way to get an instance, and only when every lookup succeeded.
   */
  private ContractorProfileBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView contractorAvatar,
      @NonNull Barrier labelsBarrier, @NonNull BaseRatingBar ratingBar,
      @NonNull MaterialToolbar toolbar, @NonNull TextView accountStatus, @NonNull TextView company,
      @NonNull TextView deals, @NonNull TextView facebookConnected, @NonNull TextView fullName,
      @NonNull TextView rating) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.contractorAvatar = contractorAvatar;
    this.labelsBarrier = labelsBarrier;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
    this.accountStatus = accountStatus;
    this.company = company;
    this.deals = deals;
    this.facebookConnected = facebookConnected;
    this.fullName = fullName;
    this.rating = rating;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up children in field order. A null result breaks out of the labeled block with `id` set
   * to that child's ID, and the code after the block reports it.
   */
  @NonNull
  public static ContractorProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The collapsing toolbar is the root itself, so it is cast rather than looked up.
      // `findChildViewById` only searches below the root and would not return it. This cast runs
      // before any lookup, so a root of another type throws `ClassCastException` before any
      // missing-view check.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;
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

      id = R.id.ivAvatarContractor;
      ImageView contractorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contractorAvatar == null) {
        break missingId;
      }

      id = R.id.labelsBarrier;
      Barrier labelsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelsBarrier == null) {
        break missingId;
      }

      id = R.id.srbRating;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView accountStatus = ViewBindings.findChildViewById(rootView, id);
      if (accountStatus == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.tvDeals;
      TextView deals = ViewBindings.findChildViewById(rootView, id);
      if (deals == null) {
        break missingId;
      }

      id = R.id.tv_facebook_connected;
      TextView facebookConnected = ViewBindings.findChildViewById(rootView, id);
      if (facebookConnected == null) {
        break missingId;
      }

      id = R.id.tvFullNameContractor;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // The root is cast again for the `rootView` argument; by now all twelve children were found
      // and both references are the same object.
      return new ContractorProfileBinding((CollapsingToolbarLayout) rootView, collapsingToolbar,
          endGuideline, startGuideline, contractorAvatar, labelsBarrier, ratingBar, toolbar,
          accountStatus, company, deals, facebookConnected, fullName, rating);
    }
    // Builds the message from the resource name of the last attempted ID. `getResourceName` throws
    // `Resources.NotFoundException` if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
