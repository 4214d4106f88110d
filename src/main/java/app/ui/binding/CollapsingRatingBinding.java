/*
 * Binds a profile-style screen whose CoordinatorLayout root holds a collapsing app bar with an
 * avatar, a full name, a rating bar and text views for the rating, deals and reviews, plus a
 * content view wrapped in a TaskListBinding. bind runs twelve lookups in a fixed order inside a
 * labeled block. It stores the current id before each one and breaks out to a single throw at the
 * first null. The root is cast and the constructor called only when all lookups succeed, so every
 * public field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.willy.ratingbar.BaseRatingBar;

import mx.youfix.client.R;

public final class CollapsingRatingBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingLayout;

  /**
   * Holds the TaskListBinding built from the content view, not the view itself.
   */
  public final TaskListBinding content;

  public final Guideline centerGuideline;

  public final ImageView avatar;

  public final LinearLayout contentLayout;

  public final BaseRatingBar ratingBar;

  public final MaterialToolbar toolbar;

  public final TextView deals;

  public final TextView fullName;

  public final TextView rating;

  public final TextView reviews;

  private CollapsingRatingBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingLayout, TaskListBinding content, Guideline centerGuideline,
      ImageView avatar, LinearLayout contentLayout, BaseRatingBar ratingBar,
      MaterialToolbar toolbar, TextView deals, TextView fullName, TextView rating,
      TextView reviews) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingLayout = collapsingLayout;
    this.content = content;
    this.centerGuideline = centerGuideline;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
    this.deals = deals;
    this.fullName = fullName;
    this.rating = rating;
    this.reviews = reviews;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order appBar, collapsingLayout, content, glCenterVertical,
   * ivAvatarContractor, llContent, srbRating, toolbar, tvDeals, tvFullNameContractor, tvRating,
   * tvReviews. When several are absent, the earliest in this order is the one reported.
   */
  public static CollapsingRatingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      // Uses the content id from the com.appsflyer R class. The found view is passed to
      // TaskListBinding.bind before the remaining lookups, so anything thrown inside that call
      // happens ahead of the checks from glCenterVertical onward.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      TaskListBinding binding_content = TaskListBinding.bind(content);

      id = R.id.glCenterVertical;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.ivAvatarContractor;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.tvDeals;
      TextView deals = ViewBindings.findChildViewById(rootView, id);
      if (deals == null) {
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

      id = R.id.tvReviews;
      TextView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups, so a root of another
      // type fails with ClassCastException rather than with the missing-view message.
      return new CollapsingRatingBinding((CoordinatorLayout) rootView, appBar, collapsingLayout,
          binding_content, centerGuideline, avatar, contentLayout, ratingBar, toolbar, deals,
          fullName, rating, reviews);
    }
    // Example: with every view present except tvRating and tvReviews, the tvRating lookup breaks
    // first. id is then R.id.tvRating and the message names that resource, never tvReviews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
