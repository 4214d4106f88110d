/*
 * Collects the children of a ConstraintLayout code-entry screen into public final fields: an app
 * bar, a resend button, a Group, two Guidelines, a progress bar, a toolbar, text labels, a PinView
 * and a stub view. bind searches for each resource ID in a fixed sequence. It throws a
 * NullPointerException naming the first ID not found. Only when all are present does it cast the
 * root and call the private constructor. Unlike FilterBinding, the view under vStub is kept as a
 * plain View, with no nested binding built from it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class SmsCodeBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Found under btnResendCode, so the field name does not match the ID.
   */
  @NonNull
  public final MaterialButton resendButton;

  /**
   * A ConstraintLayout Group found under gRequestCodeAgain. It is stored like any view.
   */
  @NonNull
  public final Group requestCodeAgainGroup;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Found under pbLoading.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView incorrectCode;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView requestSmsViaCall;

  @NonNull
  public final TextView requestSmsViaWhatsApp;

  /**
   * Found under tvSmsCode but typed as PinView from the com.chaos.view library rather than
   * TextView.
   */
  @NonNull
  public final PinView smsCode;

  @NonNull
  public final TextView time;

  /**
   * The view under vStub, kept as a plain View with no binding of its own.
   */
  @NonNull
  public final View stubView;

  /**
   * Private and unchecked: it copies references that bind has already checked for null. Several
   * adjacent parameters are TextViews, so their order must match the call in bind exactly.
   */
  private SmsCodeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton resendButton, @NonNull Group requestCodeAgainGroup,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ProgressBar loadingProgress, @NonNull MaterialToolbar toolbar,
      @NonNull TextView header, @NonNull TextView incorrectCode, @NonNull TextView phone,
      @NonNull TextView requestSmsViaCall, @NonNull TextView requestSmsViaWhatsApp,
      @NonNull PinView smsCode, @NonNull TextView time, @NonNull View stubView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.resendButton = resendButton;
    this.requestCodeAgainGroup = requestCodeAgainGroup;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
    this.header = header;
    this.incorrectCode = incorrectCode;
    this.phone = phone;
    this.requestSmsViaCall = requestSmsViaCall;
    this.requestSmsViaWhatsApp = requestSmsViaWhatsApp;
    this.smsCode = smsCode;
    this.time = time;
    this.stubView = stubView;
  }

  /**
   * Returns the root that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout containing every ID below. Otherwise this throws and
   * returns nothing.
   */
  @NonNull
  public static SmsCodeBinding bind(@NonNull View rootView) {
    // Updated before each search so that the throw after the block names the view that failed.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById looks only beneath rootView and yields null when no view matches. Each
      // null becomes a break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnResendCode;
      MaterialButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.gRequestCodeAgain;
      Group requestCodeAgainGroup = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeAgainGroup == null) {
        break missingId;
      }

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

      id = R.id.pbLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tvIncorrectCode;
      TextView incorrectCode = ViewBindings.findChildViewById(rootView, id);
      if (incorrectCode == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.tvRequestSmsViaCall;
      TextView requestSmsViaCall = ViewBindings.findChildViewById(rootView, id);
      if (requestSmsViaCall == null) {
        break missingId;
      }

      id = R.id.tvRequestSmsViaWhatsApp;
      TextView requestSmsViaWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (requestSmsViaWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvSmsCode;
      // The generic lookup result is cast to PinView on assignment, so any other class at
      // tvSmsCode fails here with ClassCastException, not with the missing-view message.
      PinView smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // Reached only when every search found a view. The cast to ConstraintLayout can still throw
      // if the root has another type.
      return new SmsCodeBinding((ConstraintLayout) rootView, appBar, resendButton,
          requestCodeAgainGroup, endGuideline, startGuideline, loadingProgress, toolbar, header,
          incorrectCode, phone, requestSmsViaCall, requestSmsViaWhatsApp, smsCode, time, stubView);
    }
    // Converts the failed numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
