/*
 * Holds typed references to the children of a layout whose root is a ConstraintLayout: a
 * LinearLayoutCompat holder, four text views, a TextView under an id that differs from its field
 * name, and two vertical guidelines. The static bind method looks up each child by id in a fixed
 * order and hands them all to the private constructor, so every instance has every field filled.
 * If a child is not found, bind throws a NullPointerException naming the first missing id and
 * builds no partial binding. TransactionsBinding calls this bind for one of its included sections.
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

public final class AccountInfoBinding implements ViewBinding {
  /**
   * Same object as contentRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat accountInfoHolder;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountDescription;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView subscriptionInfo;

  private AccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat accountInfoHolder, @NonNull ConstraintLayout contentRoot,
      @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
      @NonNull TextView actionButton, @NonNull TextView accountBalance,
      @NonNull TextView accountDescription, @NonNull TextView accountTitle,
      @NonNull TextView subscriptionInfo) {
    this.rootView = rootView;
    this.accountInfoHolder = accountInfoHolder;
    this.contentRoot = contentRoot;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.actionButton = actionButton;
    this.accountBalance = accountBalance;
    this.accountDescription = accountDescription;
    this.accountTitle = accountTitle;
    this.subscriptionInfo = subscriptionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, because it is cast for contentRoot and
   * again for the constructor. Any other type fails with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static AccountInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.accountInfoHolder;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids can match rootView.
      LinearLayoutCompat accountInfoHolder = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoHolder == null) {
        break missingId;
      }

      // The root doubles as contentRoot, so it gets no lookup and no null check.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      Guideline glEndVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      // The field actionButton is bound to the id mcvActionButton. The cast requires that view to
      // be a TextView or a subclass of it.
      id = R.id.mcvActionButton;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tvAccountBalance;
      TextView accountBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.tvAccountDescription;
      TextView accountDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountDescription == null) {
        break missingId;
      }

      id = R.id.tvAccountTitle;
      TextView accountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionInfo;
      TextView subscriptionInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfo == null) {
        break missingId;
      }

      return new AccountInfoBinding((ConstraintLayout) rootView, accountInfoHolder, contentRoot,
          glEndVertical, glStartVertical, actionButton, accountBalance, accountDescription,
          accountTitle, subscriptionInfo);
    }
    // Reached only through a break, with id holding the last id tried. For example, if
    // glStartVertical is absent, the chain stops right after assigning R.id.glStartVertical, and
    // the message ends in its resource name in the form package:id/glStartVertical.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
