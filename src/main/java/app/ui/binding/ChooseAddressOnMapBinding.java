/*
 * Collects typed references for a choose-address-on-map screen: a Google Maps MapView, a marker
 * image, a center guideline, a confirm button, a toolbar, and a location notice made of a
 * container, an icon and a text. bind is the single entry point. It resolves all eight children by
 * id in declaration order, passes them with the root cast to ConstraintLayout to the private
 * constructor, and throws for the first id not found. The binding only holds references and does
 * not configure the map or attach any listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ChooseAddressOnMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnChooseAddressOnMap;

    @NonNull
    public final Guideline glCenterHorizontal;

    @NonNull
    public final ImageView ivSelectOnMapAddressMarker;

    /**
     * The notice container, its icon and its text are each found by their own id under the root
     * rather than through this container, so all three are separately required.
     */
    @NonNull
    public final ConstraintLayout locationSafetyNotification;

    @NonNull
    public final AppCompatImageView locationSafetyNotificationIcon;

    @NonNull
    public final AppCompatTextView locationSafetyNotificationText;

    /**
     * A Google Maps MapView needs its host to forward lifecycle calls such as onCreate, onResume
     * and onDestroy to it; holding it here does none of that.
     */
    @NonNull
    public final MapView mvChooseMap;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so every instance comes from bind with all eight views already checked for null.
     */
    private ChooseAddressOnMapBinding(@NonNull
                                      ConstraintLayout rootView, @NonNull
                                      MaterialButton btnChooseAddressOnMap,
                                      @NonNull
                                      Guideline glCenterHorizontal, @NonNull
                                      ImageView ivSelectOnMapAddressMarker,
                                      @NonNull
                                      ConstraintLayout locationSafetyNotification,
                                      @NonNull
                                      AppCompatImageView locationSafetyNotificationIcon,
                                      @NonNull
                                      AppCompatTextView locationSafetyNotificationText,
                                      @NonNull
                                      MapView mvChooseMap, @NonNull
                                      MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnChooseAddressOnMap = btnChooseAddressOnMap;
        this.glCenterHorizontal = glCenterHorizontal;
        this.ivSelectOnMapAddressMarker = ivSelectOnMapAddressMarker;
        this.locationSafetyNotification = locationSafetyNotification;
        this.locationSafetyNotificationIcon = locationSafetyNotificationIcon;
        this.locationSafetyNotificationText = locationSafetyNotificationText;
        this.mvChooseMap = mvChooseMap;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseAddressOnMapBinding bind(
            @NonNull
            View rootView) {
        // Holds the id of the lookup in progress so that, after a break, it identifies the missing
        // view.
        int id;
        missingId: {
            id = R.id.btnChooseAddressOnMap;
            MaterialButton btnChooseAddressOnMap = ViewBindings.findChildViewById(rootView, id);
            if (btnChooseAddressOnMap == null) {
                break missingId;
            }

            id = R.id.glCenterHorizontal;
            Guideline glCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (glCenterHorizontal == null) {
                break missingId;
            }

            id = R.id.ivSelectOnMapAddressMarker;
            ImageView ivSelectOnMapAddressMarker = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectOnMapAddressMarker == null) {
                break missingId;
            }

            id = R.id.locationSafetyNotification;
            ConstraintLayout locationSafetyNotification = ViewBindings.findChildViewById(rootView, id);
            if (locationSafetyNotification == null) {
                break missingId;
            }

            id = R.id.locationSafetyNotificationIcon;
            AppCompatImageView locationSafetyNotificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationSafetyNotificationIcon == null) {
                break missingId;
            }

            id = R.id.locationSafetyNotificationText;
            AppCompatTextView locationSafetyNotificationText = ViewBindings.findChildViewById(rootView, id);
            if (locationSafetyNotificationText == null) {
                break missingId;
            }

            id = R.id.mvChooseMap;
            MapView mvChooseMap = ViewBindings.findChildViewById(rootView, id);
            if (mvChooseMap == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so it must be a ConstraintLayout or this
            // line throws ClassCastException.
            return new ChooseAddressOnMapBinding((ConstraintLayout) rootView, btnChooseAddressOnMap,
                    glCenterHorizontal, ivSelectOnMapAddressMarker, locationSafetyNotification,
                    locationSafetyNotificationIcon, locationSafetyNotificationText, mvChooseMap,
                    toolbar);
        }
        // Example: a layout without mvChooseMap lets the first six lookups succeed, breaks with id
        // equal to R.id.mvChooseMap, and throws a NullPointerException whose message ends with
        // that id's resource name; toolbar is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
