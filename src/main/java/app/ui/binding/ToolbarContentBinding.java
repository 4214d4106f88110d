/*
 * Provides typed access to a screen rooted in a CoordinatorLayout. It holds an app bar and
 * toolbar, a content LinearLayout, a description text, an action button, a loading indicator, a
 * stub view, and an included list bound as TaskListBinding. bind checks eight children in a fixed
 * order under the passed root and binds the included list from the content view. It then hands
 * everything to the private constructor, with rootView and coordinator set to the same object. If
 * a child is absent, the method throws a NullPointerException that names that child's id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ToolbarContentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Nested holder for the included list; the list's own views are reached through this object.
     */
    @NonNull
    public final TaskListBinding contentInclude;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final View stubView;

    private ToolbarContentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout contentLayout,
            @NonNull TaskListBinding contentInclude, @NonNull ProgressBar progressBar,
            @NonNull MaterialToolbar toolbar, @NonNull TextView descriptionText,
            @NonNull View stubView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.contentLayout = contentLayout;
        this.contentInclude = contentInclude;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.descriptionText = descriptionText;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.action_btn;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, R.id.action_btn);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
            if (appBar == null) {
                break missingId;
            }

            // Cast after the first two lookups, so a missing action_btn or appBar is reported
            // before a wrong root type raises ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) view;

            id = R.id.clContent;
            // clContent must resolve to a LinearLayout. findChildViewById returns it through an
            // unchecked generic cast, so a view of a different type fails with ClassCastException
            // at this assignment.
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.clContent);
            if (contentLayout == null) {
                break missingId;
            }

            // The id here comes from a dependency's R class, not the app's own, and the included
            // list's root must carry it to be found.
            id = com.appsflyer.R.id.content;
            View content = ViewBindings.findChildViewById(view, com.appsflyer.R.id.content);
            if (content == null) {
                break missingId;
            }
            // Errors raised inside TaskListBinding.bind propagate unchanged and skip the message
            // below.
            TaskListBinding contentInclude = TaskListBinding.bind(content);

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

            id = R.id.tvDescription;
            TextView descriptionText = ViewBindings.findChildViewById(view, R.id.tvDescription);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.vStub;
            View stubView = ViewBindings.findChildViewById(view, R.id.vStub);
            if (stubView == null) {
                break missingId;
            }

            // coordinator fills both the private root and the public coordinator field.
            return new ToolbarContentBinding(coordinator, actionButton, appBar, coordinator,
                    contentLayout, contentInclude, progressBar, toolbar, descriptionText, stubView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
