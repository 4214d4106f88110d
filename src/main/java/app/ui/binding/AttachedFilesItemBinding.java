/*
 * Gives typed access to the four child views of an attached-files row whose root is a
 * ConstraintLayout. bind finds the card, the image and the two text views by id. It stops at the
 * first one that is missing and throws with its resource name; otherwise it passes them with the
 * cast root to the private constructor. getRoot hands that root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AttachedFilesItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvAttachedFilesIcon;

    @NonNull
    public final ImageView ivAttachedFiles;

    @NonNull
    public final TextView tvAttachedFiles;

    @NonNull
    public final TextView tvFileNumber;

    /**
     * Only bind reaches this constructor, and only after all four lookups have succeeded.
     */
    private AttachedFilesItemBinding(@NonNull
                                     ConstraintLayout rootView, @NonNull
                                     CardView cvAttachedFilesIcon,
                                     @NonNull
                                     ImageView ivAttachedFiles, @NonNull
                                     TextView tvAttachedFiles,
                                     @NonNull
                                     TextView tvFileNumber) {
        this.rootView = rootView;
        this.cvAttachedFilesIcon = cvAttachedFilesIcon;
        this.ivAttachedFiles = ivAttachedFiles;
        this.tvAttachedFiles = tvAttachedFiles;
        this.tvFileNumber = tvFileNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachedFilesItemBinding bind(
            @NonNull
            View rootView) {
        // id outlives the labeled block, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.cvAttachedFilesIcon;
            CardView cvAttachedFilesIcon = ViewBindings.findChildViewById(rootView, id);
            if (cvAttachedFilesIcon == null) {
                break missingId;
            }

            id = R.id.ivAttachedFiles;
            ImageView ivAttachedFiles = ViewBindings.findChildViewById(rootView, id);
            if (ivAttachedFiles == null) {
                break missingId;
            }

            id = R.id.tvAttachedFiles;
            TextView tvAttachedFiles = ViewBindings.findChildViewById(rootView, id);
            if (tvAttachedFiles == null) {
                break missingId;
            }

            id = R.id.tvFileNumber;
            TextView tvFileNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvFileNumber == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root itself is never searched
            // for but cast directly, so it must be a ConstraintLayout.
            return new AttachedFilesItemBinding((ConstraintLayout) rootView, cvAttachedFilesIcon,
                    ivAttachedFiles, tvAttachedFiles, tvFileNumber);
        }
        // For a row lacking tvFileNumber, the first three lookups pass, id holds
        // R.id.tvFileNumber, and the exception message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
