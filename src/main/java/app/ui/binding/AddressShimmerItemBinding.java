/*
 * Holds direct references to the views of an address row whose root is a LinearLayout, including a
 * nested card that has its own binding. bind searches the root once, in a fixed order, and builds
 * the instance only when every required view exists. The first missing view ends the search with a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import mx.youfix.client.R;

public final class AddressShimmerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout titleShimmer;

  @NonNull
  public final TextView addressTitleText;

  @NonNull
  public final TextView selectedAddressTitleText;

  /**
   * Wraps the view with id vAddressPreview, so callers reach the card's children through this
   * nested binding rather than through the raw view.
   */
  @NonNull
  public final AddressCardBinding addressPreview;

  @NonNull
  public final View separator;

  private AddressShimmerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout titleShimmer, @NonNull TextView addressTitleText,
      @NonNull TextView selectedAddressTitleText, @NonNull AddressCardBinding addressPreview,
      @NonNull View separator) {
    this.rootView = rootView;
    this.titleShimmer = titleShimmer;
    this.addressTitleText = addressTitleText;
    this.selectedAddressTitleText = selectedAddressTitleText;
    this.addressPreview = addressPreview;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressShimmerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is the single error exit. Each failed lookup breaks out with id still
    // holding the id that was not found, and only the success path returns from inside the block.
    missingId: {
      id = R.id.shimmerFLAddAddressTitle;
      ShimmerFrameLayout titleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (titleShimmer == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView addressTitleText = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleText == null) {
        break missingId;
      }

      id = R.id.tvAddressTitleSelected;
      TextView selectedAddressTitleText = ViewBindings.findChildViewById(rootView, id);
      if (selectedAddressTitleText == null) {
        break missingId;
      }

      id = R.id.vAddressPreview;
      View vAddressPreview = ViewBindings.findChildViewById(rootView, id);
      if (vAddressPreview == null) {
        break missingId;
      }
      // The nested bind runs only after the preview view was found. Any exception it throws
      // propagates unchanged and does not reach the message below.
      AddressCardBinding binding_vAddressPreview = AddressCardBinding.bind(vAddressPreview);

      id = R.id.vSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every lookup succeeded, so a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new AddressShimmerItemBinding((LinearLayout) rootView, titleShimmer, addressTitleText,
          selectedAddressTitleText, binding_vAddressPreview, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
