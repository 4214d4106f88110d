/*
 * Binds a ConstraintLayout holding a button, two images, a progress bar, two text views and a
 * plain view. bind checks seven ids in order and throws a NullPointerException naming the first
 * absent one. Several fields are named differently from the ids that fill them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class NotificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAction;

    @NonNull
    public final ImageView ivAnchor;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Filled from R.id.pbLoading, not from an id named progressBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Filled from R.id.tvNotificationSubTitle, while title below comes from
     * R.id.tvNotificationTitle, so renaming either id in the layout must be matched in bind.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Filled from R.id.vStub and typed only as View, so any view class under that id is accepted.
     */
    @NonNull
    public final View stubView;

    private NotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnAction, @NonNull ImageView ivAnchor,
            @NonNull ImageView ivIcon, @NonNull ProgressBar progressBar,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull View stubView) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivAnchor = ivAnchor;
        this.ivIcon = ivIcon;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.title = title;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For example, a layout lacking R.id.ivIcon passes the btnAction and ivAnchor checks, then
     * throws with ivIcon's resource name without checking pbLoading or the later ids.
     */
    @NonNull
    public static NotificationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnAction;
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.ivAnchor;
            ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
            if (ivAnchor == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvNotificationSubTitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tvNotificationTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vStub;
            View stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all seven lookups have succeeded.
            return new NotificationBinding((ConstraintLayout) rootView, btnAction, ivAnchor,
                    ivIcon, progressBar, subtitle, title, stubView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
