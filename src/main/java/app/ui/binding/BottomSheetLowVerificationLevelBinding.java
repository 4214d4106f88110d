/*
 * Wraps the views of a low-verification-level bottom sheet: two buttons, two vertical guidelines,
 * an image and two text views under a ConstraintLayout root. A caller can start from a
 * LayoutInflater, where the inflate overloads expand R.layout.bottom_sheet_low_verification_level
 * and then call bind. A caller can also start from an existing view by calling bind directly. bind
 * resolves each child by id and either builds the binding or throws for the first id it cannot
 * find. The container field and getRoot both refer to the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class BottomSheetLowVerificationLevelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAction;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline glEndVertical;

    @NonNull
    public final Guideline glStartVertical;

    @NonNull
    public final ImageView ivAnchor;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private BottomSheetLowVerificationLevelBinding(@NonNull
                                                   ConstraintLayout rootView,
                                                   @NonNull
                                                   MaterialButton btnAction, @NonNull
                                                   MaterialButton btnCancel,
                                                   @NonNull
                                                   ConstraintLayout container,
                                                   @NonNull
                                                   Guideline glEndVertical,
                                                   @NonNull
                                                   Guideline glStartVertical,
                                                   @NonNull
                                                   ImageView ivAnchor,
                                                   @NonNull
                                                   TextView tvDescription,
                                                   @NonNull
                                                   TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnCancel = btnCancel;
        this.container = container;
        this.glEndVertical = glEndVertical;
        this.glStartVertical = glStartVertical;
        this.ivAnchor = ivAnchor;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the inflated root has no parent,
     * and no layout params from a parent, until the caller adds it somewhere.
     */
    @NonNull
    public static BottomSheetLowVerificationLevelBinding inflate(
            @NonNull
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetLowVerificationLevelBinding inflate(
            @NonNull
            LayoutInflater inflater, @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent is then used only to
        // build layout params, and the returned view is the layout's own root rather than the
        // parent; the addView below does the attaching.
        View root = inflater.inflate(R.layout.bottom_sheet_low_verification_level, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetLowVerificationLevelBinding bind(
            @NonNull
            View rootView) {
        // id outlives the labeled block, so the code after it knows which lookup failed.
        int id;
        missingId: {
            id = R.id.btnAction;
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // container is not looked up but is the root itself cast to ConstraintLayout, so it
            // can never be reported missing and is the same object that getRoot returns.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.glEndVertical;
            Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
            if (glEndVertical == null) {
                break missingId;
            }

            id = R.id.glStartVertical;
            Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
            if (glStartVertical == null) {
                break missingId;
            }

            id = R.id.ivAnchor;
            ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
            if (ivAnchor == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six id lookups returned non-null.
            return new BottomSheetLowVerificationLevelBinding((ConstraintLayout) rootView, btnAction,
                    btnCancel, container, glEndVertical, glStartVertical, ivAnchor, tvDescription,
                    tvTitle);
        }
        // Example: if the inflated layout lacked ivAnchor, the four earlier lookups succeed, the
        // break leaves id at R.id.ivAnchor, and the message carries its full resource name;
        // tvDescription and tvTitle are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
