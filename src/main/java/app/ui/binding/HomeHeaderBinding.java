/*
 * Gives typed access to a header laid out in a ConstraintLayout: a button, two vertical
 * guidelines, an image, three Space views, a toolbar, three text views and a plain view. bind
 * walks the ids in a fixed order, stops at the first absent one and reports its resource name in a
 * NullPointerException. When all are present, it passes them, along with the root under two names,
 * to the private constructor. The object holds only these references and adds no behaviour beyond
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class HomeHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnMyTasks;

    /**
     * Not a child view: bind sets it to the root itself, so container and getRoot() return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline glEndVertical;

    @NonNull
    public final Guideline glStartVertical;

    @NonNull
    public final ImageView ivLinsa;

    /**
     * Space views take room without drawing, but each of the three is still required and checked
     * by bind.
     */
    @NonNull
    public final Space linsaSpace;

    @NonNull
    public final Space searchFieldSpace;

    @NonNull
    public final Space titleSpace;

    /**
     * This is the AppCompat Toolbar type, so a view under this id that is not that class or a
     * subclass fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView tvSeeAllCategories;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vUnderSearchText;

    private HomeHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnMyTasks, @NonNull ConstraintLayout container,
            @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
            @NonNull ImageView ivLinsa, @NonNull Space linsaSpace, @NonNull Space searchFieldSpace,
            @NonNull Space titleSpace, @NonNull Toolbar toolbar, @NonNull TextView tvSearch,
            @NonNull TextView tvSeeAllCategories, @NonNull TextView tvTitle,
            @NonNull View vUnderSearchText) {
        this.rootView = rootView;
        this.btnMyTasks = btnMyTasks;
        this.container = container;
        this.glEndVertical = glEndVertical;
        this.glStartVertical = glStartVertical;
        this.ivLinsa = ivLinsa;
        this.linsaSpace = linsaSpace;
        this.searchFieldSpace = searchFieldSpace;
        this.titleSpace = titleSpace;
        this.toolbar = toolbar;
        this.tvSearch = tvSearch;
        this.tvSeeAllCategories = tvSeeAllCategories;
        this.tvTitle = tvTitle;
        this.vUnderSearchText = vUnderSearchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order shown, which decides which id the exception names when several are
     * absent; with toolbar and tvTitle both missing, only toolbar is reported.
     */
    @NonNull
    public static HomeHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnMyTasks;
            MaterialButton btnMyTasks = ViewBindings.findChildViewById(rootView, id);
            if (btnMyTasks == null) {
                break missingId;
            }

            // The root is cast here, between the first and second lookups, so a missing btnMyTasks
            // is reported before a wrong root type, and a wrong root type throws
            // ClassCastException before glEndVertical is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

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

            id = R.id.ivLinsa;
            ImageView ivLinsa = ViewBindings.findChildViewById(rootView, id);
            if (ivLinsa == null) {
                break missingId;
            }

            id = R.id.linsaSpace;
            Space linsaSpace = ViewBindings.findChildViewById(rootView, id);
            if (linsaSpace == null) {
                break missingId;
            }

            id = R.id.searchFieldSpace;
            Space searchFieldSpace = ViewBindings.findChildViewById(rootView, id);
            if (searchFieldSpace == null) {
                break missingId;
            }

            id = R.id.titleSpace;
            Space titleSpace = ViewBindings.findChildViewById(rootView, id);
            if (titleSpace == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tvSeeAllCategories;
            TextView tvSeeAllCategories = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAllCategories == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vUnderSearchText;
            View vUnderSearchText = ViewBindings.findChildViewById(rootView, id);
            if (vUnderSearchText == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as container; the argument order
            // must stay in step with the constructor's parameters.
            return new HomeHeaderBinding((ConstraintLayout) rootView, btnMyTasks, container,
                    glEndVertical, glStartVertical, ivLinsa, linsaSpace, searchFieldSpace,
                    titleSpace, toolbar, tvSearch, tvSeeAllCategories, tvTitle, vUnderSearchText);
        }
        // Runs only after a break, when id holds the id of the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
