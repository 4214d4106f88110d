/*
 * Binds an already inflated view tree whose root is a MaterialCardView to typed fields for the
 * card's child views. bind looks up each required child by id, in a fixed order, and hands every
 * view it finds to the private constructor. It stops at the first id that is not found and throws
 * a NullPointerException naming it. Callers inflate the card layout themselves and pass its root
 * to bind, then read views from the public fields or the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

/**
 * All fields are final and assigned once, so a binding stays tied to the view tree it was built
 * from.
 */
public final class AdCardBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot with the narrower MaterialCardView return type.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Like every public field here, it is found among the root's descendants and is never the root
     * itself.
     */
    @NonNull
    public final Barrier contentBarrier;

    /**
     * The four Guideline fields are resolved by id like the other views, so a layout that drops
     * any guideline fails bind even though guidelines draw nothing.
     */
    @NonNull
    public final Guideline glCenterVertical;

    @NonNull
    public final Guideline glEndVertical;

    @NonNull
    public final Guideline glStartVertical;

    @NonNull
    public final Guideline glTopHorizontal;

    @NonNull
    public final ImageView ivHandset;

    @NonNull
    public final ImageView ivIcon;

    /**
     * bind looks up tvFirstLabel and tvSecondLabel from the root separately, so it does not check
     * whether they sit inside this LinearLayout.
     */
    @NonNull
    public final LinearLayout llLabels;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvFirstLabel;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSecondLabel;

    /**
     * Typed as plain View, so any view class carrying this id passes bind.
     */
    @NonNull
    public final View vDivider;

    /**
     * Private, so instances come only from bind, which has already confirmed every argument is
     * non-null.
     */
    private AdCardBinding(@NonNull MaterialCardView rootView, @NonNull Barrier contentBarrier,
                          @NonNull Guideline glCenterVertical, @NonNull Guideline glEndVertical,
                          @NonNull Guideline glStartVertical, @NonNull Guideline glTopHorizontal,
                          @NonNull ImageView ivHandset, @NonNull ImageView ivIcon,
                          @NonNull LinearLayout llLabels, @NonNull TextView tvDate,
                          @NonNull TextView tvDescription, @NonNull TextView tvFirstLabel,
                          @NonNull TextView tvHeader, @NonNull TextView tvLocation,
                          @NonNull TextView tvPrice, @NonNull TextView tvSecondLabel,
                          @NonNull View vDivider) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.glCenterVertical = glCenterVertical;
        this.glEndVertical = glEndVertical;
        this.glStartVertical = glStartVertical;
        this.glTopHorizontal = glTopHorizontal;
        this.ivHandset = ivHandset;
        this.ivIcon = ivIcon;
        this.llLabels = llLabels;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvFirstLabel = tvFirstLabel;
        this.tvHeader = tvHeader;
        this.tvLocation = tvLocation;
        this.tvPrice = tvPrice;
        this.tvSecondLabel = tvSecondLabel;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Each lookup sets id before searching, so a null result breaks out with id equal to the
     * failing view's id. Lookups run in field order: if tvDate and tvPrice were both absent, the
     * error names tvDate because it is checked first.
     */
    @NonNull
    public static AdCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // The labeled block is the failure exit: its last statement returns, so control reaches
        // the code after it only through a break.
        missingId: {
            id = R.id.contentBarrier;
            // ViewBindings.findChildViewById searches the root's children and their subtrees, not
            // the root, and returns null when nothing matches or the root is not a ViewGroup.
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.glCenterVertical;
            Guideline glCenterVertical = ViewBindings.findChildViewById(rootView, id);
            if (glCenterVertical == null) {
                break missingId;
            }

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

            id = R.id.glTopHorizontal;
            Guideline glTopHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (glTopHorizontal == null) {
                break missingId;
            }

            id = R.id.ivHandset;
            ImageView ivHandset = ViewBindings.findChildViewById(rootView, id);
            if (ivHandset == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.llLabels;
            LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
            if (llLabels == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvFirstLabel;
            TextView tvFirstLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstLabel == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvSecondLabel;
            TextView tvSecondLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondLabel == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // The cast to MaterialCardView runs only after all sixteen lookups succeed, so a root
            // of another type with every child present fails with ClassCastException rather than
            // the missing-view error.
            return new AdCardBinding((MaterialCardView) rootView, contentBarrier, glCenterVertical,
                    glEndVertical, glStartVertical, glTopHorizontal, ivHandset, ivIcon, llLabels,
                    tvDate, tvDescription, tvFirstLabel, tvHeader, tvLocation, tvPrice,
                    tvSecondLabel, vDivider);
        }
        // getResourceName turns the int id into its full resource name, of the form
        // package:id/entry, so the message names the view rather than a raw number. The local
        // variable shares the label's name, which Java allows because labels and variables are
        // kept apart.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing in bind catches this, so a layout lacking a required view fails at the caller's
        // bind call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
