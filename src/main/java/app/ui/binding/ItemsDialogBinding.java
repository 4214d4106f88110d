/*
 * Gives typed access to a dialog layout under a ConstraintLayout root: a header text, an anchor
 * image, a NestedScrollView, a RecyclerView of items and two buttons. bind finds the six children
 * by id in order and throws a NullPointerException naming the first missing id. Otherwise it
 * builds the binding through the private constructor, and getRoot returns the bound root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ItemsDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnDoNotShowAnyMore;

    @NonNull
    public final MaterialButton btnOk;

    @NonNull
    public final ImageView ivAnchor;

    /**
     * nsvContent and rvItems are separate required views; bind checks only that each id is present
     * under the root, not how the two are nested.
     */
    @NonNull
    public final NestedScrollView nsvContent;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final TextView tvHeader;

    /**
     * Only bind calls this, after all six lookups have returned non-null.
     */
    private ItemsDialogBinding(@NonNull
                               ConstraintLayout rootView, @NonNull
                               MaterialButton btnDoNotShowAnyMore,
                               @NonNull
                               MaterialButton btnOk, @NonNull
                               ImageView ivAnchor,
                               @NonNull
                               NestedScrollView nsvContent, @NonNull
                               RecyclerView rvItems,
                               @NonNull
                               TextView tvHeader) {
        this.rootView = rootView;
        this.btnDoNotShowAnyMore = btnDoNotShowAnyMore;
        this.btnOk = btnOk;
        this.ivAnchor = ivAnchor;
        this.nsvContent = nsvContent;
        this.rvItems = rvItems;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemsDialogBinding bind(
            @NonNull
            View rootView) {
        // Keeps the id of the current lookup so the failure path after the block can name it.
        int id;
        missingId: {
            id = R.id.btnDoNotShowAnyMore;
            MaterialButton btnDoNotShowAnyMore = ViewBindings.findChildViewById(rootView, id);
            if (btnDoNotShowAnyMore == null) {
                break missingId;
            }

            id = R.id.btnOk;
            MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.ivAnchor;
            ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
            if (ivAnchor == null) {
                break missingId;
            }

            id = R.id.nsvContent;
            NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
            if (nsvContent == null) {
                break missingId;
            }

            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException here even if all the children exist.
            return new ItemsDialogBinding((ConstraintLayout) rootView, btnDoNotShowAnyMore, btnOk,
                    ivAnchor, nsvContent, rvItems, tvHeader);
        }
        // Example: with btnOk missing, btnDoNotShowAnyMore is found and the next lookup returns
        // null, so id is R.id.btnOk, and ivAnchor, nsvContent, rvItems and tvHeader are never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
