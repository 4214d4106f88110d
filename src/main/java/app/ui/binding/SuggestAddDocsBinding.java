/*
 * Inflates or binds the bottom_sheet_suggest_add_docs layout: a ConstraintLayout root with a
 * title, a description, an anchor icon, accept and cancel buttons, and two vertical guidelines.
 * inflate calls inflateAttach with no parent. inflateAttach inflates the layout and can add the
 * root to a parent, and both paths end in bind, which checks every child before building the
 * instance. Rather than using a labeled block, bind nests its checks and updates viewId before
 * each lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class SuggestAddDocsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MaterialButton acceptButton;

    public final MaterialButton cancelButton;

    public final ConstraintLayout container;

    public final Guideline endGuideline;

    public final Guideline startGuideline;

    public final ImageView anchorIcon;

    public final TextView description;

    public final TextView title;

    private SuggestAddDocsBinding(ConstraintLayout rootView, MaterialButton acceptButton, MaterialButton cancelButton, ConstraintLayout container, Guideline endGuideline, Guideline startGuideline, ImageView anchorIcon, TextView description, TextView title) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.container = container;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.anchorIcon = anchorIcon;
        this.description = description;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent passed, the inflater has no parent to build layout params from, so the root's
     * own layout size attributes do not take effect until it is added to a container.
     */
    public static SuggestAddDocsBinding inflate(LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    public static SuggestAddDocsBinding inflateAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the parent's layout
        // params and makes the inflated view, not the parent, the root handed to bind. If
        // attachToParent is true but parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.bottom_sheet_suggest_add_docs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestAddDocsBinding bind(View rootView) {
        int viewId = R.id.btnAction;
        MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, R.id.btnAction);
        if (acceptButton != null) {
            viewId = R.id.btnCancel;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
            if (cancelButton != null) {
                // The cast happens only after both buttons are found, so a root that is not a
                // ConstraintLayout but has both buttons fails here with ClassCastException.
                ConstraintLayout container = (ConstraintLayout) rootView;
                viewId = R.id.glEndVertical;
                Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.glEndVertical);
                if (endGuideline != null) {
                    viewId = R.id.glStartVertical;
                    Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.glStartVertical);
                    if (startGuideline != null) {
                        viewId = R.id.ivAnchor;
                        ImageView anchorIcon = ViewBindings.findChildViewById(rootView, R.id.ivAnchor);
                        if (anchorIcon != null) {
                            viewId = R.id.tvDescription;
                            TextView description = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
                            if (description != null) {
                                viewId = R.id.tvTitle;
                                TextView title = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                if (title != null) {
                                    return new SuggestAddDocsBinding(container, acceptButton, cancelButton, container, endGuideline, startGuideline, anchorIcon, description, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if both buttons and both guidelines exist but ivAnchor is missing, viewId was
        // last set to R.id.ivAnchor and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
