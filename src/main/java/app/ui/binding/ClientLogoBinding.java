/*
 * Binds a small ConstraintLayout holding a logo image and a title text, and returns a binding only
 * when both children are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ClientLogoBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * The same object as rootView, since bind passes the cast root for both.
     */
    public final ConstraintLayout container;
    public final ImageView logo;
    public final TextView title;

    private ClientLogoBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView logo, TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.logo = logo;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ClientLogoBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException instead of the missing-view error.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // viewId is advanced before each lookup. After falling out of the nested ifs it names the
        // first missing child, for example R.id.tvClientTitle when only the logo exists.
        int viewId = R.id.ivClientLogo;
        ImageView logo = ViewBindings.findChildViewById(rootView, R.id.ivClientLogo);
        if (logo != null) {
            viewId = R.id.tvClientTitle;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.tvClientTitle);
            if (title != null) {
                return new ClientLogoBinding(container, container, logo, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
