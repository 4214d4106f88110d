/*
 * Gives typed access to a review screen built on a CoordinatorLayout. It holds an app bar with a
 * toolbar, a scrolling area, a loading indicator, a bottom row with reject and send buttons, and
 * an included form bound as ReviewFormBinding. bind is the only entry point and expects the
 * already inflated root. It looks up nine children in order, binds the included form, and returns
 * a holder whose rootView and coordinator are the same object. A missing child stops the bind with
 * a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ReviewActionsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Typed as TextView, not MaterialButton, so only TextView members are available through this
     * field.
     */
    @NonNull
    public final TextView rejectButton;

    @NonNull
    public final MaterialButton sendReviewButton;

    /**
     * Nested holder for the included form found under the content id; the form's own views live on
     * that object.
     */
    @NonNull
    public final ReviewFormBinding contentInclude;

    /**
     * Same instance as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearLayout bottomButtons;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View stubView;

    private ReviewActionsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull TextView rejectButton,
            @NonNull MaterialButton sendReviewButton, @NonNull ReviewFormBinding contentInclude,
            @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout bottomButtons,
            @NonNull NestedScrollView scrollContent, @NonNull ProgressBar progressBar,
            @NonNull MaterialToolbar toolbar, @NonNull View stubView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.rejectButton = rejectButton;
        this.sendReviewButton = sendReviewButton;
        this.contentInclude = contentInclude;
        this.coordinator = coordinator;
        this.bottomButtons = bottomButtons;
        this.scrollContent = scrollContent;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewActionsBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnReject;
            TextView rejectButton = ViewBindings.findChildViewById(view, R.id.btnReject);
            if (rejectButton == null) {
                break missingId;
            }

            id = R.id.btnSendReview;
            MaterialButton sendReviewButton = ViewBindings.findChildViewById(view, R.id.btnSendReview);
            if (sendReviewButton == null) {
                break missingId;
            }

            // This id comes from a dependency's R class rather than the app's own. It is still
            // matched by value against the descendants of view, so the included form's root must
            // carry that id.
            id = com.appsflyer.R.id.content;
            View content = ViewBindings.findChildViewById(view, com.appsflyer.R.id.content);
            if (content == null) {
                break missingId;
            }
            // Failures inside ReviewFormBinding.bind propagate directly and are not reported
            // through the missingId path.
            ReviewFormBinding contentInclude = ReviewFormBinding.bind(content);

            // The cast throws ClassCastException if the root is not a CoordinatorLayout. It comes
            // after the first four lookups, so a missing appBar, btnReject, btnSendReview or
            // content is reported before a wrong root type.
            CoordinatorLayout coordinator = (CoordinatorLayout) view;

            id = R.id.llBottomButtons;
            LinearLayout bottomButtons = ViewBindings.findChildViewById(view, R.id.llBottomButtons);
            if (bottomButtons == null) {
                break missingId;
            }

            id = R.id.nsvContent;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(view, R.id.nsvContent);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pbLoading);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vStub;
            View stubView = ViewBindings.findChildViewById(view, R.id.vStub);
            if (stubView == null) {
                break missingId;
            }

            // coordinator is passed twice, filling both the private rootView and the public
            // coordinator field.
            return new ReviewActionsBinding(coordinator, appBar, rejectButton, sendReviewButton,
                    contentInclude, coordinator, bottomButtons, scrollContent, progressBar, toolbar,
                    stubView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
