/*
 * Holds typed references to the views of a respond form: a checkbox, a price block with an arrow,
 * a comment input with its title, several labels and dividers, and two nested rows bound as
 * ArrowTitleValueBinding. Only bind is offered, so the caller must supply a hierarchy that is
 * already inflated and whose root is a LinearLayout. bind checks sixteen child ids one at a time
 * in a fixed order. It turns the two row containers into nested holders and then calls the private
 * constructor. The first id found absent aborts the whole bind with a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class DiagnosticsRespondBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox localExecutionCheckBox;

    @NonNull
    public final ConstraintLayout diagnosticsPriceLayout;

    /**
     * Nested holder for the row under clExecPrice; the row's own views are reached through this
     * object, not through direct fields here.
     */
    @NonNull
    public final ArrowTitleValueBinding execPriceRow;

    /**
     * Same row type as execPriceRow, bound from the clExtendedWarranty container.
     */
    @NonNull
    public final ArrowTitleValueBinding extendedWarrantyRow;

    @NonNull
    public final AppCompatEditText respondCommentInput;

    @NonNull
    public final ImageView diagnosticsArrow;

    @NonNull
    public final TextInputLayout respondCommentLayout;

    @NonNull
    public final TextView anyTimeLabel;

    @NonNull
    public final TextView diagnosticsDescription;

    @NonNull
    public final TextView diagnosticsTitle;

    @NonNull
    public final TextView diagnosticsValue;

    @NonNull
    public final TextView respondCommentTitle;

    @NonNull
    public final TextView respondTimeTitle;

    @NonNull
    public final View diagnosticsPriceDivider;

    @NonNull
    public final View execPriceDivider;

    @NonNull
    public final View selectedTimesDivider;

    private DiagnosticsRespondBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox localExecutionCheckBox,
            @NonNull ConstraintLayout diagnosticsPriceLayout,
            @NonNull ArrowTitleValueBinding execPriceRow,
            @NonNull ArrowTitleValueBinding extendedWarrantyRow,
            @NonNull AppCompatEditText respondCommentInput,
            @NonNull ImageView diagnosticsArrow, @NonNull TextInputLayout respondCommentLayout,
            @NonNull TextView anyTimeLabel, @NonNull TextView diagnosticsDescription,
            @NonNull TextView diagnosticsTitle, @NonNull TextView diagnosticsValue,
            @NonNull TextView respondCommentTitle, @NonNull TextView respondTimeTitle,
            @NonNull View diagnosticsPriceDivider, @NonNull View execPriceDivider,
            @NonNull View selectedTimesDivider) {
        this.rootView = rootView;
        this.localExecutionCheckBox = localExecutionCheckBox;
        this.diagnosticsPriceLayout = diagnosticsPriceLayout;
        this.execPriceRow = execPriceRow;
        this.extendedWarrantyRow = extendedWarrantyRow;
        this.respondCommentInput = respondCommentInput;
        this.diagnosticsArrow = diagnosticsArrow;
        this.respondCommentLayout = respondCommentLayout;
        this.anyTimeLabel = anyTimeLabel;
        this.diagnosticsDescription = diagnosticsDescription;
        this.diagnosticsTitle = diagnosticsTitle;
        this.diagnosticsValue = diagnosticsValue;
        this.respondCommentTitle = respondCommentTitle;
        this.respondTimeTitle = respondTimeTitle;
        this.diagnosticsPriceDivider = diagnosticsPriceDivider;
        this.execPriceDivider = execPriceDivider;
        this.selectedTimesDivider = selectedTimesDivider;
    }

    /**
     * Returns the LinearLayout that bind was given, cast once when the holder is built.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiagnosticsRespondBinding bind(@NonNull View view) {
        int id;
        // Each step stores the id first and breaks on a null lookup, so leaving the block early
        // always carries the id of the view that was not found. Lookups match only descendants of
        // view, not view itself.
        missingId: {
            id = R.id.cbLocalExecution;
            CheckBox localExecutionCheckBox = ViewBindings.findChildViewById(view, R.id.cbLocalExecution);
            if (localExecutionCheckBox == null) {
                break missingId;
            }

            id = R.id.clDiagnosticsPrice;
            ConstraintLayout diagnosticsPriceLayout = ViewBindings.findChildViewById(view, R.id.clDiagnosticsPrice);
            if (diagnosticsPriceLayout == null) {
                break missingId;
            }

            id = R.id.clExecPrice;
            // Looked up as a plain View because it only serves as the container handed to the
            // nested row binding below.
            View clExecPrice = ViewBindings.findChildViewById(view, R.id.clExecPrice);
            if (clExecPrice == null) {
                break missingId;
            }
            // Any exception thrown inside ArrowTitleValueBinding.bind propagates out of this
            // method unchanged, without passing through the missingId path below.
            ArrowTitleValueBinding execPriceRow = ArrowTitleValueBinding.bind(clExecPrice);

            id = R.id.clExtendedWarranty;
            View clExtendedWarranty = ViewBindings.findChildViewById(view, R.id.clExtendedWarranty);
            if (clExtendedWarranty == null) {
                break missingId;
            }
            // Second row of the same type; both rows must be present for the holder to be built.
            ArrowTitleValueBinding extendedWarrantyRow = ArrowTitleValueBinding.bind(clExtendedWarranty);

            id = R.id.etRespondComment;
            AppCompatEditText respondCommentInput = ViewBindings.findChildViewById(view, R.id.etRespondComment);
            if (respondCommentInput == null) {
                break missingId;
            }

            id = R.id.ivDiagnosticsArrow;
            ImageView diagnosticsArrow = ViewBindings.findChildViewById(view, R.id.ivDiagnosticsArrow);
            if (diagnosticsArrow == null) {
                break missingId;
            }

            id = R.id.tilRespondComment;
            TextInputLayout respondCommentLayout = ViewBindings.findChildViewById(view, R.id.tilRespondComment);
            if (respondCommentLayout == null) {
                break missingId;
            }

            id = R.id.tvAnyTimeLabel;
            TextView anyTimeLabel = ViewBindings.findChildViewById(view, R.id.tvAnyTimeLabel);
            if (anyTimeLabel == null) {
                break missingId;
            }

            id = R.id.tvDiagnosticsDescription;
            TextView diagnosticsDescription = ViewBindings.findChildViewById(view, R.id.tvDiagnosticsDescription);
            if (diagnosticsDescription == null) {
                break missingId;
            }

            id = R.id.tvDiagnosticsTitle;
            TextView diagnosticsTitle = ViewBindings.findChildViewById(view, R.id.tvDiagnosticsTitle);
            if (diagnosticsTitle == null) {
                break missingId;
            }

            id = R.id.tvDiagnosticsValue;
            TextView diagnosticsValue = ViewBindings.findChildViewById(view, R.id.tvDiagnosticsValue);
            if (diagnosticsValue == null) {
                break missingId;
            }

            id = R.id.tvRespondCommentTitle;
            TextView respondCommentTitle = ViewBindings.findChildViewById(view, R.id.tvRespondCommentTitle);
            if (respondCommentTitle == null) {
                break missingId;
            }

            id = R.id.tvRespondTimeTitle;
            TextView respondTimeTitle = ViewBindings.findChildViewById(view, R.id.tvRespondTimeTitle);
            if (respondTimeTitle == null) {
                break missingId;
            }

            id = R.id.vDiagnosticsPriceDivider;
            View diagnosticsPriceDivider = ViewBindings.findChildViewById(view, R.id.vDiagnosticsPriceDivider);
            if (diagnosticsPriceDivider == null) {
                break missingId;
            }

            id = R.id.vExecPriceDivider;
            View execPriceDivider = ViewBindings.findChildViewById(view, R.id.vExecPriceDivider);
            if (execPriceDivider == null) {
                break missingId;
            }

            id = R.id.vSelectedTimesDivider;
            View selectedTimesDivider = ViewBindings.findChildViewById(view, R.id.vSelectedTimesDivider);
            if (selectedTimesDivider == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all sixteen lookups succeed. A root of the
            // wrong type therefore shows up as a ClassCastException rather than as a missing-view
            // error.
            return new DiagnosticsRespondBinding((LinearLayout) view, localExecutionCheckBox,
                    diagnosticsPriceLayout, execPriceRow, extendedWarrantyRow,
                    respondCommentInput, diagnosticsArrow, respondCommentLayout, anyTimeLabel,
                    diagnosticsDescription, diagnosticsTitle, diagnosticsValue,
                    respondCommentTitle, respondTimeTitle, diagnosticsPriceDivider,
                    execPriceDivider, selectedTimesDivider);
        }
        // Example: if every view through tvRespondTimeTitle exists but vDiagnosticsPriceDivider is
        // absent, id still holds that divider's id here, and the message ends with its
        // package:id/vDiagnosticsPriceDivider name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
