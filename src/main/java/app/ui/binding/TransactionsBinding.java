/*
 * Binds a CoordinatorLayout screen made of an app bar with a toolbar, a progress bar, a plain View
 * and two included sections with their own bindings, AccountInfoBinding and
 * RefreshableListBinding. bind looks up children by id in order. Each included section is fetched
 * as a plain View and passed to its nested bind right after its null check. A missing direct child
 * raises a NullPointerException naming it, while a failure inside a nested bind propagates out
 * unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class TransactionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding; its views, including its own root, are reached through it.
   */
  @NonNull
  public final AccountInfoBinding accountInfo;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RefreshableListBinding transactions;

  @NonNull
  public final View vStub;

  private TransactionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountInfoBinding accountInfo, @NonNull AppBarLayout appBar,
      @NonNull ProgressBar pbLoading, @NonNull MaterialToolbar toolbar,
      @NonNull RefreshableListBinding transactions, @NonNull View vStub) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.appBar = appBar;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.transactions = transactions;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.accountInfo;
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      // AccountInfoBinding.bind casts the included root to ConstraintLayout and throws its own
      // NullPointerException naming an inner id, such as tvAccountTitle. That happens before
      // appBar here is even looked up.
      AccountInfoBinding binding_accountInfo = AccountInfoBinding.bind(accountInfo);

      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactions;
      View transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }
      // Same pattern for the list section: it is bound immediately, so its failures surface before
      // vStub is checked.
      RefreshableListBinding binding_transactions = RefreshableListBinding.bind(transactions);

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      return new TransactionsBinding((CoordinatorLayout) rootView, binding_accountInfo, appBar,
          pbLoading, toolbar, binding_transactions, vStub);
    }
    // Only direct children reach this message; ids inside the included sections are reported by
    // the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
