/*
 * Binds a file item card whose root is a MaterialCardView, exposing an inner card, two horizontal
 * guidelines, two images and two text views. bind checks the seven ids in field order and
 * constructs the object only when all of them are found. Otherwise it reports the first absent id
 * by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class FileItemBinding2 implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Distinct from the root: it is found by R.id.cardView beneath the MaterialCardView, so the
     * layout nests one card inside another.
     */
    @NonNull
    public final CardView cardView;

    /**
     * Guidelines draw nothing, yet a layout missing either one still makes bind throw.
     */
    @NonNull
    public final Guideline glBottomHorizontal;

    @NonNull
    public final Guideline glTopHorizontal;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivUploadedFile;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    private FileItemBinding2(@NonNull MaterialCardView rootView, @NonNull CardView cardView,
            @NonNull Guideline glBottomHorizontal, @NonNull Guideline glTopHorizontal,
            @NonNull ImageView ivDelete, @NonNull ImageView ivUploadedFile,
            @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.glBottomHorizontal = glBottomHorizontal;
        this.glTopHorizontal = glTopHorizontal;
        this.ivDelete = ivDelete;
        this.ivUploadedFile = ivUploadedFile;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * If several ids are missing, only the first in check order is reported; for example, with
     * ivDelete and tvFileSize both absent, the message names ivDelete.
     */
    @NonNull
    public static FileItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.glBottomHorizontal;
            Guideline glBottomHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (glBottomHorizontal == null) {
                break missingId;
            }

            id = R.id.glTopHorizontal;
            Guideline glTopHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (glTopHorizontal == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivUploadedFile;
            ImageView ivUploadedFile = ViewBindings.findChildViewById(rootView, id);
            if (ivUploadedFile == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvFileSize;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            // The root cast happens only here, so a root that is not a MaterialCardView passes
            // every lookup and then fails with ClassCastException.
            return new FileItemBinding2((MaterialCardView) rootView, cardView, glBottomHorizontal,
                    glTopHorizontal, ivDelete, ivUploadedFile, tvFileName, tvFileSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
