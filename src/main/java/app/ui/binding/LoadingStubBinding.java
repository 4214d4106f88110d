/*
 * Binds an inflated view tree whose root is a ConstraintLayout to seven typed child views. bind
 * checks the children in a fixed order, from glEndVertical to vLoadingStub. At the first id not
 * found below the root it throws a NullPointerException carrying that id's resource name. Callers
 * inflate the layout themselves, and instances are built only by bind through the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class LoadingStubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline glEndVertical;

    @NonNull
    public final Guideline glStartVertical;

    @NonNull
    public final ImageView ivStub;

    /**
     * bind only confirms this ProgressBar exists; it leaves visibility and progress as the layout
     * set them.
     */
    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so any view class with this id passes bind.
     */
    @NonNull
    public final View vLoadingStub;

    private LoadingStubBinding(@NonNull ConstraintLayout rootView,
                               @NonNull Guideline glEndVertical,
                               @NonNull Guideline glStartVertical, @NonNull ImageView ivStub,
                               @NonNull ProgressBar pbLoading, @NonNull TextView tvDescription,
                               @NonNull TextView tvTitle, @NonNull View vLoadingStub) {
        this.rootView = rootView;
        this.glEndVertical = glEndVertical;
        this.glStartVertical = glStartVertical;
        this.ivStub = ivStub;
        this.pbLoading = pbLoading;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vLoadingStub = vLoadingStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * All seven lookups run before the root is cast. If every child is present but the root is
     * some other class, the cast in the return throws ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public static LoadingStubBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Leaving this block by break is the only way to reach the error code below, since its
        // last statement returns.
        missingId: {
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

            id = R.id.ivStub;
            ImageView ivStub = ViewBindings.findChildViewById(rootView, id);
            if (ivStub == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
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

            id = R.id.vLoadingStub;
            View vLoadingStub = ViewBindings.findChildViewById(rootView, id);
            if (vLoadingStub == null) {
                break missingId;
            }

            return new LoadingStubBinding((ConstraintLayout) rootView, glEndVertical, glStartVertical,
                    ivStub, pbLoading, tvDescription, tvTitle, vLoadingStub);
        }
        // A missing pbLoading, for example, leaves id at R.id.pbLoading, so getResourceName yields
        // a name ending in id/pbLoading for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
