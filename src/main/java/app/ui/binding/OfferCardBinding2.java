/*
 * Binds an offer card screen under a CoordinatorLayout root. The screen has a swipe-to-refresh
 * layout, a content RecyclerView, a content ConstraintLayout, a card holding a file banner, a
 * flexbox of labels, a progress bar, a stub view, and three included layouts for the floating
 * status block, the photo app bar and the error view. Each included layout is found as a plain
 * view and wrapped in its own binding type, while plain widgets are stored as they are. bind
 * performs eleven id lookups in a fixed order and reports the first missing one through a single
 * throw.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import mx.youfix.client.R;

public final class OfferCardBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * A child found under clContent, distinct from the root.
   */
  public final ConstraintLayout container;

  /**
   * The same object as rootView; bind assigns the cast root to both.
   */
  public final CoordinatorLayout coordinator;

  public final CardView bannerCard;

  /**
   * Wrapper built by AttachedFilesItemBinding.bind from the fileBanner view, which bind requires
   * separately from its cvFileBanner card.
   */
  public final AttachedFilesItemBinding fileBanner;

  public final FlexboxLayout labels;

  public final OfferStatusBinding floatingBlock;

  public final ProgressBar progress;

  public final OfferImagesHeaderBinding photoAppBar;

  public final RecyclerView contentList;

  public final SwipeRefreshLayout refreshLayout;

  public final View stub;

  public final ConnectionErrorBinding errorView;

  private OfferCardBinding2(CoordinatorLayout rootView, ConstraintLayout container,
      CoordinatorLayout coordinator, CardView bannerCard, AttachedFilesItemBinding fileBanner,
      FlexboxLayout labels, OfferStatusBinding floatingBlock, ProgressBar progress,
      OfferImagesHeaderBinding photoAppBar, RecyclerView contentList,
      SwipeRefreshLayout refreshLayout, View stub, ConnectionErrorBinding errorView) {
    this.rootView = rootView;
    this.container = container;
    this.coordinator = coordinator;
    this.bannerCard = bannerCard;
    this.fileBanner = fileBanner;
    this.labels = labels;
    this.floatingBlock = floatingBlock;
    this.progress = progress;
    this.photoAppBar = photoAppBar;
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
    this.stub = stub;
    this.errorView = errorView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order clContent, cvFileBanner, fileBanner, flLabels, offer_floating_block,
   * pbLoading, photoAppBar, rvContent, srlOfferCard, vStub, view_error. The earliest absent id is
   * the one named in the exception.
   */
  public static OfferCardBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast runs after only the first lookup, so a root that is not a CoordinatorLayout
      // throws ClassCastException even if later ids are missing too.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.cvFileBanner;
      CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.fileBanner;
      View fileBanner = ViewBindings.findChildViewById(rootView, id);
      if (fileBanner == null) {
        break missingId;
      }
      // Each included view is wrapped right after it is found, so the nested bind calls run
      // between the plain lookups rather than at the end.
      AttachedFilesItemBinding binding_fileBanner = AttachedFilesItemBinding.bind(fileBanner);

      id = R.id.flLabels;
      FlexboxLayout labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.offer_floating_block;
      View floatingBlock = ViewBindings.findChildViewById(rootView, id);
      if (floatingBlock == null) {
        break missingId;
      }
      OfferStatusBinding binding_floatingBlock = OfferStatusBinding.bind(floatingBlock);

      id = R.id.pbLoading;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.photoAppBar;
      View photoAppBar = ViewBindings.findChildViewById(rootView, id);
      if (photoAppBar == null) {
        break missingId;
      }
      OfferImagesHeaderBinding binding_photoAppBar = OfferImagesHeaderBinding.bind(photoAppBar);

      id = R.id.rvContent;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.srlOfferCard;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.view_error;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_errorView = ConnectionErrorBinding.bind(errorView);

      return new OfferCardBinding2((CoordinatorLayout) rootView, container, coordinator, bannerCard,
          binding_fileBanner, labels, binding_floatingBlock, progress, binding_photoAppBar,
          contentList, refreshLayout, stub, binding_errorView);
    }
    // Example: if everything up to srlOfferCard is found but vStub is absent, id is R.id.vStub
    // when the break fires and the message carries its resource name; view_error is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
