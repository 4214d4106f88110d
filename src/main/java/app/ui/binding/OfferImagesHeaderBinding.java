/*
 * Binds a collapsing header whose AppBarLayout root hosts a CollapsingToolbarLayout, a
 * MaterialToolbar, a RecyclerView of offer images and a ScrollingPagerIndicator. bind is the only
 * entry point. It takes the app bar from the root itself and searches the three other children, in
 * the same fail-fast way as the other bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class OfferImagesHeaderBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView; it is exposed publicly under its own name, while rootView stays
   * behind getRoot.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final RecyclerView rvOfferImages;

  @NonNull
  public final ScrollingPagerIndicator spiOfferImages;

  @NonNull
  public final MaterialToolbar toolbar;

  private OfferImagesHeaderBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull RecyclerView rvOfferImages,
      @NonNull ScrollingPagerIndicator spiOfferImages, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingLayout = collapsingLayout;
    this.rvOfferImages = rvOfferImages;
    this.spiOfferImages = spiOfferImages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferImagesHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The root is bound by a cast instead of a lookup because the child search never returns the
      // root. This cast runs before id is first set, so a root of another type fails with
      // ClassCastException before any lookup.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.rvOfferImages;
      RecyclerView rvOfferImages = ViewBindings.findChildViewById(rootView, id);
      if (rvOfferImages == null) {
        break missingId;
      }

      id = R.id.spiOfferImages;
      ScrollingPagerIndicator spiOfferImages = ViewBindings.findChildViewById(rootView, id);
      if (spiOfferImages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time here, and this cast cannot fail because the first one
      // already succeeded; appBar and the private root end up as one view.
      return new OfferImagesHeaderBinding((AppBarLayout) rootView, appBar, collapsingLayout,
          rvOfferImages, spiOfferImages, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
