/*
 * Gives typed access to the views of one inflated layout. bind looks up four children of the given
 * root by ID in a fixed order, stops at the first one not found and throws naming it; when all are
 * present it hands them to the private constructor, which only stores them, so every public field
 * is non-null once a binding exists.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the bottom_sheet_confirm_email layout: title, description, loader and the retry button.
 */
public final class BottomSheetConfirmEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAction;

    @NonNull
    public final ProgressBar pbListLoading;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private BottomSheetConfirmEmailBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAction, @NonNull ProgressBar pbListLoading,
            @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.pbListLoading = pbListLoading;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetConfirmEmailBinding bind(@NonNull View rootView) {
        int id = R.id.btnAction;
        // Each failed lookup breaks out of this labeled block to the shared error path below; id
        // is set before each lookup, so it always holds the ID that failed.
        missingId:
        {
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) break missingId;
            id = R.id.pbListLoading;
            ProgressBar pbListLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbListLoading == null) break missingId;
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            // The root is cast without a check, so a root that is not a LinearLayout fails here
            // with ClassCastException instead of the missing-view error.
            return new BottomSheetConfirmEmailBinding((LinearLayout) rootView, btnAction,
                    pbListLoading, tvDescription, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
