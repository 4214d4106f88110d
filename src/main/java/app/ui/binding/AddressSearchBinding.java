/*
 * Holds typed references to the views of an address-search screen whose root is a
 * CoordinatorLayout, so callers read fields instead of searching the view tree. The static bind
 * method is the only way to build an instance. It takes a view tree that has already been
 * inflated, finds seven child views by resource id in a fixed order, and passes them with the cast
 * root to the private constructor. getRoot returns the same root that bind received.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class AddressSearchBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton btnChooseAddressOnMap;

    @NonNull
    public final LinearLayoutCompat clContent;

    @NonNull
    public final AppCompatEditText etProposedQuery;

    @NonNull
    public final RecyclerView rvAddresses;

    @NonNull
    public final TextInputLayout tilProposedQuery;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so bind is the only caller, and it passes only views it has already checked for
     * null; the NonNull annotations on every field rely on that.
     */
    private AddressSearchBinding(@NonNull
                                 CoordinatorLayout rootView, @NonNull
                                 AppBarLayout appBar, @NonNull
                                 MaterialButton btnChooseAddressOnMap,
                                 @NonNull
                                 LinearLayoutCompat clContent, @NonNull
                                 AppCompatEditText etProposedQuery, @NonNull
                                 RecyclerView rvAddresses,
                                 @NonNull
                                 TextInputLayout tilProposedQuery, @NonNull
                                 MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnChooseAddressOnMap = btnChooseAddressOnMap;
        this.clContent = clContent;
        this.etProposedQuery = etProposedQuery;
        this.rvAddresses = rvAddresses;
        this.tilProposedQuery = tilProposedQuery;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressSearchBinding bind(
            @NonNull
            View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, which the code after the block turns into the error message.
        int id;
        // Any lookup that returns null breaks out of this block at once, so later ids are never
        // checked and only the first missing view is reported. For example, if rvAddresses is
        // absent, id is left at R.id.rvAddresses, and tilProposedQuery and toolbar are never
        // searched.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnChooseAddressOnMap;
            MaterialButton btnChooseAddressOnMap = ViewBindings.findChildViewById(rootView, id);
            if (btnChooseAddressOnMap == null) {
                break missingId;
            }

            id = R.id.clContent;
            LinearLayoutCompat clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.etProposedQuery;
            AppCompatEditText etProposedQuery = ViewBindings.findChildViewById(rootView, id);
            if (etProposedQuery == null) {
                break missingId;
            }

            id = R.id.rvAddresses;
            RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
            if (rvAddresses == null) {
                break missingId;
            }

            id = R.id.tilProposedQuery;
            TextInputLayout tilProposedQuery = ViewBindings.findChildViewById(rootView, id);
            if (tilProposedQuery == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a CoordinatorLayout fails
            // here with ClassCastException even when all seven children are present.
            return new AddressSearchBinding((CoordinatorLayout) rootView, appBar,
                    btnChooseAddressOnMap, clContent, etProposedQuery, rvAddresses,
                    tilProposedQuery, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
