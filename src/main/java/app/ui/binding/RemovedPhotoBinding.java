/*
 * Wraps a ConstraintLayout whose only required child is the image with id ivRemovedPhoto; bind
 * returns the binding or throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class RemovedPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Named removedPhoto but filled from R.id.ivRemovedPhoto.
     */
    @NonNull
    public final ImageView removedPhoto;

    private RemovedPhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView removedPhoto) {
        this.rootView = rootView;
        this.removedPhoto = removedPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemovedPhotoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivRemovedPhoto;
            ImageView removedPhoto = ViewBindings.findChildViewById(rootView, id);
            if (removedPhoto == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after the
            // image lookup has succeeded.
            return new RemovedPhotoBinding((ConstraintLayout) rootView, removedPhoto);
        }
        // Reached only when the image lookup returned null, so the message always names
        // ivRemovedPhoto.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
