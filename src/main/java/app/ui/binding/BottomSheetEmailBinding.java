/*
 * Wraps the email bottom-sheet layout so callers reach its views through typed final fields
 * instead of repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an existing root view straight to bind. bind looks up
 * each required child in a fixed order and either builds the holder or throws, naming the first
 * child that was absent. The fields are set once in the private constructor, and rootView and
 * container end up as the same ConstraintLayout.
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

public final class BottomSheetEmailBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind passes this same object as container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Same instance as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final ImageView anchorImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    private BottomSheetEmailBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull ConstraintLayout container,
            @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
            @NonNull ImageView anchorImage, @NonNull TextView descriptionText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.anchorImage = anchorImage;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand below. When
        // attachToParent is true, parent must be non-null, or parent.addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.bottom_sheet_email_is_not_filled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetEmailBinding bind(@NonNull View view) {
        int id;
        // id always holds the id being looked up, so a break leaves the failing id for the message
        // below. For example, if btnAction is found but glEndVertical is not, the exception names
        // glEndVertical and the later ids are never checked.
        missingId: {
            id = R.id.btnAction;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, R.id.btnAction);
            if (actionButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view is not a ConstraintLayout. It runs
            // after the first lookup, so a missing btnAction is reported first.
            ConstraintLayout root = (ConstraintLayout) view;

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

            id = R.id.ivAnchor;
            ImageView anchorImage = ViewBindings.findChildViewById(view, R.id.ivAnchor);
            if (anchorImage == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView descriptionText = ViewBindings.findChildViewById(view, R.id.tvDescription);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (titleText == null) {
                break missingId;
            }

            return new BottomSheetEmailBinding(root, actionButton, root, endGuideline, startGuideline,
                    anchorImage, descriptionText, titleText);
        }
        // Resolves the stored id to its package:id/name form for the error text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
