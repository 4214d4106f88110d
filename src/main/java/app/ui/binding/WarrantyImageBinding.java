/*
 * Inflates or binds the item_warranty_image layout: a ConstraintLayout root holding one required
 * ImageView, ivPhoto. inflate hands the inflated root to bind. bind throws a NullPointerException
 * naming ivPhoto if it is not found below the root, and otherwise wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class WarrantyImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    private WarrantyImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPhoto) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is required here, so the inflated root always gets layout params from it; adding the
     * root to parent happens only when attachToParent is true.
     */
    @NonNull
    public static WarrantyImageBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item's own root for bind, not the
        // parent.
        View root = inflater.inflate(R.layout.item_warranty_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WarrantyImageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.ivPhoto;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // The cast runs only after ivPhoto is found, so a root that is not a ConstraintLayout
            // fails here with ClassCastException.
            return new WarrantyImageBinding((ConstraintLayout) rootView, ivPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
