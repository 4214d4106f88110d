/*
 * Collects typed references to the fifteen required child views of a ConstraintLayout: text views,
 * image views, plain views, a button, a barrier and a group. bind looks up each id in the same
 * order as the fields and stops at the first one that is absent. It turns that id into a resource
 * name for the NullPointerException message. The constructor only stores what bind found, so every
 * public field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class EditContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnResendEmail;

    /**
     * Barrier and Group are ConstraintLayout helpers rather than drawn content, but bind still
     * requires both to be present in the layout.
     */
    @NonNull
    public final Barrier editEmailBarrier;

    @NonNull
    public final Group categoriesGroup;

    @NonNull
    public final ImageView ivEditDirections;

    @NonNull
    public final ImageView ivEditEmail;

    @NonNull
    public final ImageView ivEditPhoneNumber;

    @NonNull
    public final TextView tvDirections;

    @NonNull
    public final TextView tvDirectionsLabel;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvEmailLabel;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvPhoneNumberLabel;

    @NonNull
    public final View vEditCategories;

    @NonNull
    public final View vEditEmail;

    @NonNull
    public final View vEditPhoneNumber;

    /**
     * Private, so instances come only from bind, which guarantees that all sixteen arguments were
     * found; the argument order must match the call at the end of bind.
     */
    private EditContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnResendEmail, @NonNull Barrier editEmailBarrier,
            @NonNull Group categoriesGroup, @NonNull ImageView ivEditDirections,
            @NonNull ImageView ivEditEmail, @NonNull ImageView ivEditPhoneNumber,
            @NonNull TextView tvDirections, @NonNull TextView tvDirectionsLabel,
            @NonNull TextView tvEmail, @NonNull TextView tvEmailLabel,
            @NonNull TextView tvPhoneNumber, @NonNull TextView tvPhoneNumberLabel,
            @NonNull View vEditCategories, @NonNull View vEditEmail,
            @NonNull View vEditPhoneNumber) {
        this.rootView = rootView;
        this.btnResendEmail = btnResendEmail;
        this.editEmailBarrier = editEmailBarrier;
        this.categoriesGroup = categoriesGroup;
        this.ivEditDirections = ivEditDirections;
        this.ivEditEmail = ivEditEmail;
        this.ivEditPhoneNumber = ivEditPhoneNumber;
        this.tvDirections = tvDirections;
        this.tvDirectionsLabel = tvDirectionsLabel;
        this.tvEmail = tvEmail;
        this.tvEmailLabel = tvEmailLabel;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvPhoneNumberLabel = tvPhoneNumberLabel;
        this.vEditCategories = vEditCategories;
        this.vEditEmail = vEditEmail;
        this.vEditPhoneNumber = vEditPhoneNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each step sets id before its lookup, so if that lookup fails the break leaves id naming
     * exactly that view.
     */
    @NonNull
    public static EditContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnResendEmail;
            // findChildViewById returns a generic type, so a view with this id that is not a
            // MaterialButton fails with ClassCastException on assignment instead of being treated
            // as missing.
            MaterialButton btnResendEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnResendEmail == null) {
                break missingId;
            }

            id = R.id.editEmailBarrier;
            Barrier editEmailBarrier = ViewBindings.findChildViewById(rootView, id);
            if (editEmailBarrier == null) {
                break missingId;
            }

            // The lookup uses the gCategories id while the variable and field are named
            // categoriesGroup, so layout changes must keep the gCategories id for this to succeed.
            id = R.id.gCategories;
            Group categoriesGroup = ViewBindings.findChildViewById(rootView, id);
            if (categoriesGroup == null) {
                break missingId;
            }

            id = R.id.ivEditDirections;
            ImageView ivEditDirections = ViewBindings.findChildViewById(rootView, id);
            if (ivEditDirections == null) {
                break missingId;
            }

            id = R.id.ivEditEmail;
            ImageView ivEditEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivEditEmail == null) {
                break missingId;
            }

            id = R.id.ivEditPhoneNumber;
            ImageView ivEditPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (ivEditPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvDirections;
            TextView tvDirections = ViewBindings.findChildViewById(rootView, id);
            if (tvDirections == null) {
                break missingId;
            }

            id = R.id.tvDirectionsLabel;
            TextView tvDirectionsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDirectionsLabel == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvEmailLabel;
            TextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailLabel == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumberLabel;
            TextView tvPhoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumberLabel == null) {
                break missingId;
            }

            id = R.id.vEditCategories;
            View vEditCategories = ViewBindings.findChildViewById(rootView, id);
            if (vEditCategories == null) {
                break missingId;
            }

            id = R.id.vEditEmail;
            View vEditEmail = ViewBindings.findChildViewById(rootView, id);
            if (vEditEmail == null) {
                break missingId;
            }

            id = R.id.vEditPhoneNumber;
            View vEditPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (vEditPhoneNumber == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; the root is cast only here, so a
            // root that is not a ConstraintLayout is detected only after all fifteen lookups
            // succeed.
            return new EditContactBinding((ConstraintLayout) rootView, btnResendEmail, editEmailBarrier, categoriesGroup, ivEditDirections, ivEditEmail, ivEditPhoneNumber, tvDirections, tvDirectionsLabel, tvEmail, tvEmailLabel, tvPhoneNumber, tvPhoneNumberLabel, vEditCategories, vEditEmail, vEditPhoneNumber);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; if
        // the id were not a known resource, it would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
