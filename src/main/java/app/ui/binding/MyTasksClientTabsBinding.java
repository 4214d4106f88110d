/*
 * Binds a client task-tabs screen under a ConstraintLayout root: an app bar and toolbar, a
 * TabLayout, two FrameLayouts, a loading ProgressBar, an authorization prompt and a plain stub
 * view. bind resolves each child by id. The prompt is the one child wrapped in its own binding,
 * built by passing the found view to AuthPromptBinding.bind; the stub stays an untyped View. The
 * first missing id stops the search and is reported in a NullPointerException, and getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import mx.youfix.client.R;

public final class MyTasksClientTabsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final FrameLayout flTabContainer;

    @NonNull
    public final ProgressBar pbListLoading;

    @NonNull
    public final TabLayout tlMyTasksClientTabs;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * A nested binding rather than a view; its root is the view found under R.id.vAuthPlaceholder.
     */
    @NonNull
    public final AuthPromptBinding authPlaceholder;

    /**
     * Typed only as View, so bind places no constraint on its class.
     */
    @NonNull
    public final View stubView;

    private MyTasksClientTabsBinding(@NonNull
                                     ConstraintLayout rootView, @NonNull
                                     AppBarLayout appBar, @NonNull
                                     FrameLayout flContent,
                                     @NonNull
                                     FrameLayout flTabContainer, @NonNull
                                     ProgressBar pbListLoading,
                                     @NonNull
                                     TabLayout tlMyTasksClientTabs, @NonNull
                                     MaterialToolbar toolbar,
                                     @NonNull
                                     AuthPromptBinding authPlaceholder, @NonNull
                                     View stubView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.flContent = flContent;
        this.flTabContainer = flTabContainer;
        this.pbListLoading = pbListLoading;
        this.tlMyTasksClientTabs = tlMyTasksClientTabs;
        this.toolbar = toolbar;
        this.authPlaceholder = authPlaceholder;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyTasksClientTabsBinding bind(
            @NonNull
            View rootView) {
        // Holds each id in turn so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.flTabContainer;
            FrameLayout flTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (flTabContainer == null) {
                break missingId;
            }

            id = R.id.pbListLoading;
            ProgressBar pbListLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbListLoading == null) {
                break missingId;
            }

            id = R.id.tlMyTasksClientTabs;
            TabLayout tlMyTasksClientTabs = ViewBindings.findChildViewById(rootView, id);
            if (tlMyTasksClientTabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The layout id is vAuthPlaceholder while the field is authPlaceholder; the null check
            // and any error message use the layout id.
            id = R.id.vAuthPlaceholder;
            View authPlaceholderView = ViewBindings.findChildViewById(rootView, id);
            if (authPlaceholderView == null) {
                break missingId;
            }
            // Runs before vStub is looked up, so anything that AuthPromptBinding.bind throws
            // propagates first and the vStub check is never reached.
            AuthPromptBinding authPlaceholder = AuthPromptBinding.bind(authPlaceholderView);

            id = R.id.vStub;
            View stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }

            // The root is cast here, so it must be a ConstraintLayout or this throws
            // ClassCastException.
            return new MyTasksClientTabsBinding((ConstraintLayout) rootView, appBar, flContent,
                    flTabContainer, pbListLoading, tlMyTasksClientTabs, toolbar, authPlaceholder,
                    stubView);
        }
        // Example: if vStub is absent, every earlier lookup and the nested bind succeed, id stays
        // at R.id.vStub, and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
