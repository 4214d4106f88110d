/*
 * Holds typed references to the views of an account info layout whose root is a ConstraintLayout.
 * bind takes an already inflated root and looks up eight required children by resource id in a
 * fixed order. It then either builds the holder or throws a NullPointerException naming the first
 * id it could not find. The constructor is private, so bind is the only way to get an instance,
 * and every field is set once and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AccountInfoBinding2 implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat accountInfoHolder;

  /**
   * Not looked up by id: bind casts the root itself, so content and getRoot() return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subscriptionInfo;

  private AccountInfoBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat accountInfoHolder, @NonNull ConstraintLayout content,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull TextView actionButton, @NonNull TextView balance, @NonNull TextView description,
      @NonNull TextView title, @NonNull TextView subscriptionInfo) {
    this.rootView = rootView;
    this.accountInfoHolder = accountInfoHolder;
    this.content = content;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.actionButton = actionButton;
    this.balance = balance;
    this.description = description;
    this.title = title;
    this.subscriptionInfo = subscriptionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInfoBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run one after another, and the first one that returns null breaks out of the block
      // with id still holding that view's resource id, so the later lookups are skipped. For
      // example, if tvAccountBalance is absent, id equals R.id.tvAccountBalance when the throw
      // below runs.
      id = R.id.accountInfoHolder;
      LinearLayoutCompat accountInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoHolder == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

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

      id = R.id.mcvActionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tvAccountBalance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.tvAccountDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvAccountTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionInfo;
      TextView subscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfo == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so none of the fields can be null.
      return new AccountInfoBinding2((ConstraintLayout) rootView, accountInfoHolder, content,
          endGuideline, startGuideline, actionButton, balance, description, title, subscriptionInfo);
    }
    // getResourceName turns the numeric id into the package:type/name form, so the message reads
    // like Missing required view with ID: <package>:id/tvAccountTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
