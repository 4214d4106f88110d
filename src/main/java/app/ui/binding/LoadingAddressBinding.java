/*
 * Binds a ConstraintLayout loading placeholder: a Group, two ShimmerFrameLayout views and two
 * TextViews are looked up by id in bind and held as final fields. bind checks each child in turn
 * and throws on the first one missing. Only after all five are found does it cast the root and
 * build the instance that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import mx.youfix.client.R;

public final class LoadingAddressBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ShimmerFrameLayout fullAddressShimmer;

  @NonNull
  public final ShimmerFrameLayout headerShimmer;

  @NonNull
  public final TextView fullAddressText;

  @NonNull
  public final TextView headerText;

  private LoadingAddressBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull Group loadingGroup,
      @NonNull ShimmerFrameLayout fullAddressShimmer,
      @NonNull ShimmerFrameLayout headerShimmer,
      @NonNull TextView fullAddressText,
      @NonNull TextView headerText) {
    this.rootLayout = rootLayout;
    this.loadingGroup = loadingGroup;
    this.fullAddressShimmer = fullAddressShimmer;
    this.headerShimmer = headerShimmer;
    this.fullAddressText = fullAddressText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * All five child lookups run before the root is cast, so a root that is not a ConstraintLayout
   * fails with ClassCastException only once every child was found.
   */
  @NonNull
  public static LoadingAddressBinding bind(@NonNull View view) {
    int id;
    missingId: {
        // Example: if shHeader is absent, id still holds R.id.shHeader when the nested checks fall
        // through. The error then names shHeader, and tvFullAddress and tvHeader are never
        // searched.
        id = R.id.gLoading;
        Group loadingGroup = ViewBindings.findChildViewById(view, id);
        if (loadingGroup != null) {
            id = R.id.shFullAddress;
            ShimmerFrameLayout fullAddressShimmer = ViewBindings.findChildViewById(view, id);
            if (fullAddressShimmer != null) {
                id = R.id.shHeader;
                ShimmerFrameLayout headerShimmer = ViewBindings.findChildViewById(view, id);
                if (headerShimmer != null) {
                    id = R.id.tvFullAddress;
                    TextView fullAddressText = ViewBindings.findChildViewById(view, id);
                    if (fullAddressText != null) {
                        id = R.id.tvHeader;
                        TextView headerText = ViewBindings.findChildViewById(view, id);
                        if (headerText != null) {
                          return new LoadingAddressBinding((ConstraintLayout) view, loadingGroup,
                              fullAddressShimmer, headerShimmer, fullAddressText, headerText);
                        }
                    }
                }
            }
        }

        break missingId;
    }
    // Reached only after a null lookup; the stored id is converted to its resource name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
