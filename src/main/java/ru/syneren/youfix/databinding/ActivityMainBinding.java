/*
 * Holds typed references to the main activity's root layout and is built only through bind, which
 * receives an already inflated root and either fills every field or throws. bind looks each id up
 * in a fixed order, wraps the included notification layout in its own binding, and passes
 * everything to the private constructor. getRoot then returns that same root. No inflate method is
 * declared here, so the caller inflates the layout first.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the main activity's shell: the screens' container, the network status line, the sliding
 * status notification, the onboarding overlay and the loading overlay with its progress bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. Its FrameLayout type comes from the cast bind
   * applies to the view it is given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final FrameLayout notificationLayout;

  /**
   * A nested binding for the included notification layout, not a view; that layout's own views are
   * reached through it.
   */
  @NonNull
  public final StatusNotificationBinding notificationContent;

  @NonNull
  public final FrameLayout onboardingOverlay;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull TextView tvNetworkStatus, @NonNull FrameLayout notificationLayout,
      @NonNull StatusNotificationBinding notificationContent,
      @NonNull FrameLayout onboardingOverlay, @NonNull View loadingOverlay,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.tvNetworkStatus = tvNetworkStatus;
    this.notificationLayout = notificationLayout;
    this.notificationContent = notificationContent;
    this.onboardingOverlay = onboardingOverlay;
    this.loadingOverlay = loadingOverlay;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * On success every field refers to a view found under rootView. rootView itself must be a
   * FrameLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }
      id = R.id.tvNetworkStatus;
      TextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkStatus == null) {
        break missingId;
      }
      id = R.id.notificationLayout;
      FrameLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }
      id = R.id.notificationContent;
      View notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }
      // The included layout is first found as a plain View and then wrapped, so the null check
      // above covers only that layout's root.
      StatusNotificationBinding notificationContentBinding = StatusNotificationBinding.bind(notificationContent);
      id = R.id.onboardingOverlay;
      FrameLayout onboardingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOverlay == null) {
        break missingId;
      }
      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      return new ActivityMainBinding((FrameLayout) rootView, mainContainer, tvNetworkStatus,
          notificationLayout, notificationContentBinding, onboardingOverlay, loadingOverlay,
          progressBar);
    }
    // Example: if mainContainer and tvNetworkStatus are found but notificationLayout is not, id is
    // R.id.notificationLayout, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
