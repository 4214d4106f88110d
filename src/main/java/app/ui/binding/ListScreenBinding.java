/*
 * Binds a list screen with a coordinator root. bind locates a banner card, its container, a
 * connection status text view, a main container, a payment onboarding overlay, a progress bar and
 * a plain view, storing them in public final fields. The banner is bound as a nested
 * BannerCardBinding, so the banner's own contents are handled by that class's bind. Lookups stop
 * at the first missing id, which the exception names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the banner subtree, created in bind from the view with id banner.
   */
  @NonNull
  public final BannerCardBinding banner;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView connectionStatusText;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout paymentOnboardingOverlay;

  @NonNull
  public final ProgressBar listLoadingProgress;

  @NonNull
  public final View stubView;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull BannerCardBinding banner,
      @NonNull FrameLayout bannerContainer, @NonNull TextView connectionStatusText,
      @NonNull FrameLayout mainContainer, @NonNull FrameLayout paymentOnboardingOverlay,
      @NonNull ProgressBar listLoadingProgress, @NonNull View stubView) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.connectionStatusText = connectionStatusText;
    this.mainContainer = mainContainer;
    this.paymentOnboardingOverlay = paymentOnboardingOverlay;
    this.listLoadingProgress = listLoadingProgress;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Runs before every other lookup below, so a failure inside the banner's own bind surfaces
      // first, even when later ids here are also absent.
      BannerCardBinding bannerBinding = BannerCardBinding.bind(banner);

      id = R.id.flBannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.flConnectionStatus;
      // This lookup requires a TextView; a view of another class with this id fails with
      // ClassCastException at this assignment.
      TextView connectionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusText == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.paymentOnboardingOverlay;
      FrameLayout paymentOnboardingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnboardingOverlay == null) {
        break missingId;
      }

      id = R.id.pbListLoading;
      ProgressBar listLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (listLoadingProgress == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The coordinator cast comes last, so a wrong root type is detected only once every child
      // lookup has passed.
      return new ListScreenBinding((CoordinatorLayout) rootView, bannerBinding, bannerContainer,
          connectionStatusText, mainContainer, paymentOnboardingOverlay, listLoadingProgress,
          stubView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
