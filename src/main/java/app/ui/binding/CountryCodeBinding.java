/*
 * Wraps a ConstraintLayout row holding a single radio button; bind checks for that button and
 * either builds the object or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class CountryCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root view, because bind assigns both from one cast, so the root layout is
     * also exposed publicly under this name.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RadioButton countryCodeRadio;

    private CountryCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull RadioButton countryCodeRadio) {
        this.rootView = rootView;
        this.container = container;
        this.countryCodeRadio = countryCodeRadio;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountryCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException rather than reaching the missing-id error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.rbCodeCountry;
            RadioButton countryCodeRadio = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeRadio == null) {
                break missingId;
            }

            return new CountryCodeBinding((ConstraintLayout) rootView, container, countryCodeRadio);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
