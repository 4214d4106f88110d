/*
 * Holds typed references to the views of a screen whose root is a CoordinatorLayout. The static
 * bind method looks up each required child by resource id in a fixed order, wraps two of them in
 * nested bindings, and passes everything to the private constructor. The first id that is not
 * found ends the search and is reported in a NullPointerException. The resulting object only
 * stores references into the view tree it was given and keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class AccountActivityBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nested binding built from the accountInfo child view during bind, so its own required
     * children are checked at that point too.
     */
    @NonNull
    public final AccountInfoBinding2 accountInfo;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RefreshableListBinding transactions;

    @NonNull
    public final View stubView;

    private AccountActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AccountInfoBinding2 accountInfo, @NonNull AppBarLayout appBar,
            @NonNull ProgressBar progressBar, @NonNull MaterialToolbar toolbar,
            @NonNull RefreshableListBinding transactions, @NonNull View stubView) {
        this.rootView = rootView;
        this.accountInfo = accountInfo;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.transactions = transactions;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a CoordinatorLayout root; any other root type fails with ClassCastException at the
     * final cast, and only after every lookup has succeeded.
     */
    @NonNull
    public static AccountActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.accountInfo;
            View accountInfo = ViewBindings.findChildViewById(rootView, id);
            if (accountInfo == null) {
                break missingId;
            }
            // Binding the nested layout here means a failure inside it throws before appBar or any
            // later id is checked.
            AccountInfoBinding2 binding_accountInfo = AccountInfoBinding2.bind(accountInfo);

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.transactions;
            View transactions = ViewBindings.findChildViewById(rootView, id);
            if (transactions == null) {
                break missingId;
            }
            RefreshableListBinding binding_transactions = RefreshableListBinding.bind(transactions);

            id = R.id.vStub;
            View stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }

            return new AccountActivityBinding((CoordinatorLayout) rootView, binding_accountInfo,
                    appBar, progressBar, toolbar, binding_transactions, stubView);
        }
        // Reached only through a break, with id still holding the first lookup that returned null;
        // for example, if both toolbar and vStub are missing, the message names toolbar only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
