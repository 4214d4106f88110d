/*
 * Exposes the sixteen required child views of a ConstraintLayout, including a Google Maps MapView,
 * a CoordinatorLayout, another ConstraintLayout, a RecyclerView with a ProgressBar, and several
 * buttons, guidelines and text views. bind searches for each id in turn, assigns each result to
 * its declared type, and returns a new binding only when every lookup succeeds. The first id that
 * is not found is turned into a resource name and thrown as a NullPointerException, so later ids
 * are never checked. The object keeps references only and calls nothing on the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class MapBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout found beneath the root, separate from the root ConstraintLayout returned
     * by getRoot().
     */
    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final CoordinatorLayout bsCoordinator;

    @NonNull
    public final MaterialButton btnBecomeExecutor;

    @NonNull
    public final MaterialButton btnCreateOfferFromMap;

    @NonNull
    public final MaterialButton btnTryAgainNoConnection;

    @NonNull
    public final ConstraintLayout clConnectionErrorContainer;

    @NonNull
    public final Guideline gl60;

    @NonNull
    public final Guideline glEndVertical;

    @NonNull
    public final Guideline glStartVertical;

    @NonNull
    public final ImageView ivAnchor;

    @NonNull
    public final LinearLayout llButtons;

    /**
     * Only the view reference is stored; a MapView has its own lifecycle calls, and nothing in
     * this class forwards them.
     */
    @NonNull
    public final MapView mvMap;

    @NonNull
    public final ProgressBar pbListLoading;

    /**
     * Stored as found: bind attaches neither an adapter nor a layout manager.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvExplanationNoConnection;

    @NonNull
    public final TextView tvMessageNoConnection;

    private MapBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomSheet, @NonNull CoordinatorLayout bsCoordinator,
            @NonNull MaterialButton btnBecomeExecutor,
            @NonNull MaterialButton btnCreateOfferFromMap,
            @NonNull MaterialButton btnTryAgainNoConnection,
            @NonNull ConstraintLayout clConnectionErrorContainer, @NonNull Guideline gl60,
            @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
            @NonNull ImageView ivAnchor, @NonNull LinearLayout llButtons, @NonNull MapView mvMap,
            @NonNull ProgressBar pbListLoading, @NonNull RecyclerView rvList,
            @NonNull TextView tvExplanationNoConnection,
            @NonNull TextView tvMessageNoConnection) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.bsCoordinator = bsCoordinator;
        this.btnBecomeExecutor = btnBecomeExecutor;
        this.btnCreateOfferFromMap = btnCreateOfferFromMap;
        this.btnTryAgainNoConnection = btnTryAgainNoConnection;
        this.clConnectionErrorContainer = clConnectionErrorContainer;
        this.gl60 = gl60;
        this.glEndVertical = glEndVertical;
        this.glStartVertical = glStartVertical;
        this.ivAnchor = ivAnchor;
        this.llButtons = llButtons;
        this.mvMap = mvMap;
        this.pbListLoading = pbListLoading;
        this.rvList = rvList;
        this.tvExplanationNoConnection = tvExplanationNoConnection;
        this.tvMessageNoConnection = tvMessageNoConnection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each of the sixteen steps writes id before searching, so on a break id names the view that
     * was not found.
     */
    @NonNull
    public static MapBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomSheet;
            // The generic lookup casts on assignment, so a view with this id but of another type
            // throws ClassCastException rather than reaching the missing-id path.
            ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.bsCoordinator;
            CoordinatorLayout bsCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (bsCoordinator == null) {
                break missingId;
            }

            id = R.id.btnBecomeExecutor;
            MaterialButton btnBecomeExecutor = ViewBindings.findChildViewById(rootView, id);
            if (btnBecomeExecutor == null) {
                break missingId;
            }

            id = R.id.btnCreateOfferFromMap;
            MaterialButton btnCreateOfferFromMap = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateOfferFromMap == null) {
                break missingId;
            }

            id = R.id.btnTryAgainNoConnection;
            MaterialButton btnTryAgainNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgainNoConnection == null) {
                break missingId;
            }

            id = R.id.clConnectionErrorContainer;
            ConstraintLayout clConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (clConnectionErrorContainer == null) {
                break missingId;
            }

            id = R.id.gl60;
            Guideline gl60 = ViewBindings.findChildViewById(rootView, id);
            if (gl60 == null) {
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

            id = R.id.ivAnchor;
            ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
            if (ivAnchor == null) {
                break missingId;
            }

            id = R.id.llButtons;
            LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
            if (llButtons == null) {
                break missingId;
            }

            id = R.id.mvMap;
            MapView mvMap = ViewBindings.findChildViewById(rootView, id);
            if (mvMap == null) {
                break missingId;
            }

            id = R.id.pbListLoading;
            ProgressBar pbListLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbListLoading == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvExplanationNoConnection;
            TextView tvExplanationNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (tvExplanationNoConnection == null) {
                break missingId;
            }

            id = R.id.tvMessageNoConnection;
            TextView tvMessageNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageNoConnection == null) {
                break missingId;
            }

            // Argument order mirrors the constructor; swapping two arguments of the same type,
            // such as glEndVertical and glStartVertical, would still compile but would store each
            // view under the other's field.
            return new MapBottomSheetBinding((ConstraintLayout) rootView, bottomSheet,
                    bsCoordinator, btnBecomeExecutor, btnCreateOfferFromMap, btnTryAgainNoConnection,
                    clConnectionErrorContainer, gl60, glEndVertical, glStartVertical, ivAnchor,
                    llButtons, mvMap, pbListLoading, rvList, tvExplanationNoConnection,
                    tvMessageNoConnection);
        }
        // Example: if rvList is absent, the checks for bottomSheet through pbListLoading pass, the
        // break leaves id equal to R.id.rvList, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
