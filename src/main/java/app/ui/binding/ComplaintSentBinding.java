/*
 * Inflates or binds the bottom_sheet_complaint_already_sent layout and exposes its views as typed
 * fields. Both inflate overloads hand the inflated root to bind. bind looks up each required child
 * by id, in order, and throws a NullPointerException naming the first one absent. The root must be
 * a ConstraintLayout and is exposed twice: as rootView through getRoot and as the public
 * contentLayout.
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

public final class ComplaintSentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAction;

    /**
     * Same object as rootView; bind assigns it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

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

    private ComplaintSentBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull MaterialButton btnAction,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull Guideline glEndVertical,
                                 @NonNull Guideline glStartVertical, @NonNull ImageView ivAnchor,
                                 @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.contentLayout = contentLayout;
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
     * Passes a null parent and no attach, so the inflated root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ComplaintSentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because the root is then added with
     * parent.addView.
     */
    @NonNull
    public static ComplaintSentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is what bind needs. A non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.bottom_sheet_complaint_already_sent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComplaintSentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.btnAction;
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            // Cast here, between lookups: if btnAction is found but the root is not a
            // ConstraintLayout, this throws ClassCastException before the guideline checks run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

            // rootView is cast a second time here; both casts yield the same reference, so
            // contentLayout and getRoot return one object.
            return new ComplaintSentBinding((ConstraintLayout) rootView, btnAction, contentLayout,
                    glEndVertical, glStartVertical, ivAnchor, tvDescription, tvTitle);
        }
        // Reached only by break. A missing tvTitle, for example, leaves id at R.id.tvTitle, and
        // the message ends in id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
