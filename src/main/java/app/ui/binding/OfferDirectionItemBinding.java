/*
 * Wraps one offer-direction list item whose root is a FrameLayout holding a premium label image
 * and a direction text. inflate expands R.layout.item_offer_direction and hands the result to
 * bind. bind casts the root, finds the two children by id, and throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class OfferDirectionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView premiumLabel;

    @NonNull
    public final TextView tvDirection;

    private OfferDirectionItemBinding(@NonNull
                                      FrameLayout rootView, @NonNull
                                      FrameLayout container,
                                      @NonNull
                                      ImageView premiumLabel, @NonNull
                                      TextView tvDirection) {
        this.rootView = rootView;
        this.container = container;
        this.premiumLabel = premiumLabel;
        this.tvDirection = tvDirection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it. The layout is
     * always inflated unattached, so the parent only supplies layout params.
     */
    @NonNull
    public static OfferDirectionItemBinding inflate(@NonNull
                                                    LayoutInflater inflater,
                                                    @Nullable
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_offer_direction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferDirectionItemBinding bind(@NonNull
                                                 View rootView) {
        // container is the root itself, cast before any lookup, so a root that is not a
        // FrameLayout throws ClassCastException before either child is checked.
        FrameLayout container = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.premiumLabel;
            ImageView premiumLabel = ViewBindings.findChildViewById(rootView, id);
            if (premiumLabel == null) {
                break missingId;
            }

            id = R.id.tvDirection;
            TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvDirection == null) {
                break missingId;
            }

            return new OfferDirectionItemBinding((FrameLayout) rootView, container, premiumLabel,
                    tvDirection);
        }
        // Example: if premiumLabel is missing, the break leaves id at R.id.premiumLabel and
        // tvDirection is never searched; the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
