/*
 * Binds the views of a step navigation bar laid out in a ConstraintLayout: next and previous
 * buttons, two vertical guidelines, and a progress bar with its text. bind looks the six children
 * up in order under the given root, then casts the root and builds the holder. The first absent
 * child ends the bind with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class StepNavigationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton nextStepButton;

    @NonNull
    public final MaterialButton previousStepButton;

    /**
     * Exposed like the other views, even though a Guideline only positions constraints and draws
     * nothing.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    private StepNavigationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton nextStepButton, @NonNull MaterialButton previousStepButton,
            @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
            @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.nextStepButton = nextStepButton;
        this.previousStepButton = previousStepButton;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StepNavigationBinding bind(@NonNull View view) {
        int id;
        // id tracks the current lookup so the exception after the block can name it. For example,
        // with both buttons present but glEndVertical missing, the message names glEndVertical and
        // the later ids are never checked.
        missingId: {
            id = R.id.btnNextStep;
            MaterialButton nextStepButton = ViewBindings.findChildViewById(view, R.id.btnNextStep);
            if (nextStepButton == null) {
                break missingId;
            }

            id = R.id.btnPreviousStep;
            MaterialButton previousStepButton = ViewBindings.findChildViewById(view, R.id.btnPreviousStep);
            if (previousStepButton == null) {
                break missingId;
            }

            id = R.id.glEndVertical;
            Guideline endGuideline = ViewBindings.findChildViewById(view, R.id.glEndVertical);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.glStartVertical;
            Guideline startGuideline = ViewBindings.findChildViewById(view, R.id.glStartVertical);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pbProgress);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView progressText = ViewBindings.findChildViewById(view, R.id.tvProgress);
            if (progressText == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeds. A root that is not a
            // ConstraintLayout therefore throws ClassCastException instead of the missing-view
            // error.
            return new StepNavigationBinding((ConstraintLayout) view, nextStepButton,
                    previousStepButton, endGuideline, startGuideline, progressBar, progressText);
        }
        // getResourceName resolves the stored id to its package:id/name form; Resources throws
        // NotFoundException if the id is unknown to it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
