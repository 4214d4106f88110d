/*
 * Binds a CoordinatorLayout registration screen. The screen holds an app bar and toolbar, three
 * input fields with their TextInputLayout wrappers, two social sign-in cards with a Group and
 * Barrier, three Guidelines, a scroll view, a progress bar, three TextViews and a plain View. bind
 * looks each one up by id in a single chain of nested checks and casts the root along the way. It
 * either returns a fully filled instance or throws naming the first missing id. Unlike the other
 * bindings in this package, it uses no labeled block and carries no nullness annotations.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class RegistrationBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as the public coordinator field, because bind
     * casts one root view for both.
     */
    private final CoordinatorLayout rootLayout;

    public final AppBarLayout appBar;
    /**
     * The Barrier, the Group and the three Guidelines are ConstraintLayout helpers, yet bind
     * treats them as required children like the visible views. Removing any of them from the
     * layout makes bind throw.
     */
    public final Barrier socialNetworksBarrier;
    public final MaterialButton registerButton;
    /**
     * Same object as the private root; it is filled by casting, not by an id lookup.
     */
    public final CoordinatorLayout coordinator;
    public final AppCompatEditText emailField;
    public final AppCompatEditText firstNameField;
    public final AppCompatEditText lastNameField;
    public final Group socialNetworksGroup;
    public final Guideline centerGuideline;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final MaterialCardView facebookCard;
    public final MaterialCardView googleCard;
    /**
     * Found by id under the root, so unlike the scroll view in AddressFormBinding it is a
     * descendant and not the root itself.
     */
    public final NestedScrollView scrollView;
    /**
     * Looked up under pbLoading; bind only requires that it be present and does not change its
     * visibility.
     */
    public final ProgressBar loadingBar;
    /**
     * Each TextInputLayout is its own field beside the matching edit field. bind looks up the
     * layout and the edit field under different ids, til and et, and does not check that one
     * contains the other.
     */
    public final TextInputLayout emailLayout;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final MaterialToolbar toolbar;
    public final TextView notificationText;
    public final TextView requiredFieldsText;
    public final TextView termsText;
    /**
     * A plain View with no narrower type; bind only checks that the vStub id exists, so any view
     * class in the layout satisfies it.
     */
    public final View stubView;

    /**
     * Called only from bind. It assigns every argument as given and performs no checks, so the
     * null checks in bind are what ensure these fields are set.
     */
    private RegistrationBinding(
            CoordinatorLayout rootLayout,
            AppBarLayout appBar,
            Barrier socialNetworksBarrier,
            MaterialButton registerButton,
            CoordinatorLayout coordinator,
            AppCompatEditText emailField,
            AppCompatEditText firstNameField,
            AppCompatEditText lastNameField,
            Group socialNetworksGroup,
            Guideline centerGuideline,
            Guideline endGuideline,
            Guideline startGuideline,
            MaterialCardView facebookCard,
            MaterialCardView googleCard,
            NestedScrollView scrollView,
            ProgressBar loadingBar,
            TextInputLayout emailLayout,
            TextInputLayout firstNameLayout,
            TextInputLayout lastNameLayout,
            MaterialToolbar toolbar,
            TextView notificationText,
            TextView requiredFieldsText,
            TextView termsText,
            View stubView
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.socialNetworksBarrier = socialNetworksBarrier;
        this.registerButton = registerButton;
        this.coordinator = coordinator;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.socialNetworksGroup = socialNetworksGroup;
        this.centerGuideline = centerGuideline;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.facebookCard = facebookCard;
        this.googleCard = googleCard;
        this.scrollView = scrollView;
        this.loadingBar = loadingBar;
        this.emailLayout = emailLayout;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.toolbar = toolbar;
        this.notificationText = notificationText;
        this.requiredFieldsText = requiredFieldsText;
        this.termsText = termsText;
        this.stubView = stubView;
    }

    /**
     * Returns the root cast in bind, typed as CoordinatorLayout so callers need no cast of their
     * own.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Searches only the descendants of view, through ViewBindings.findChildViewById, in the order
     * the fields are declared, and returns as soon as the last one, vStub, is found. Throws
     * NullPointerException naming the first missing id, or ClassCastException if the root is not a
     * CoordinatorLayout.
     */
    public static RegistrationBinding bind(View view) {
        // id is set before each lookup and never reset, so after any null it still names the view
        // that was not found. No labeled block is needed, because every failing if simply falls
        // out of the nesting to the throw.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.barrierSocialNetworks;
            Barrier socialNetworksBarrier = ViewBindings.findChildViewById(view, id);
            if (socialNetworksBarrier != null) {
                id = R.id.btnRegister;
                MaterialButton registerButton = ViewBindings.findChildViewById(view, id);
                if (registerButton != null) {
                    // The root is cast after the first three lookups. A root of the wrong type
                    // therefore throws ClassCastException only when appBar, barrierSocialNetworks
                    // and btnRegister were all found, and before the remaining nineteen lookups
                    // run.
                    CoordinatorLayout coordinator = (CoordinatorLayout) view;
                    id = R.id.etEmail;
                    AppCompatEditText emailField = ViewBindings.findChildViewById(view, id);
                    if (emailField != null) {
                        id = R.id.etFirstName;
                        AppCompatEditText firstNameField = ViewBindings.findChildViewById(view, id);
                        if (firstNameField != null) {
                            id = R.id.etLastName;
                            AppCompatEditText lastNameField = ViewBindings.findChildViewById(view, id);
                            if (lastNameField != null) {
                                id = R.id.gSocialNetworks;
                                Group socialNetworksGroup = ViewBindings.findChildViewById(view, id);
                                if (socialNetworksGroup != null) {
                                    id = R.id.glCenterVertical;
                                    Guideline centerGuideline = ViewBindings.findChildViewById(view, id);
                                    if (centerGuideline != null) {
                                        id = R.id.glRegEndVertical;
                                        Guideline endGuideline = ViewBindings.findChildViewById(view, id);
                                        if (endGuideline != null) {
                                            id = R.id.glRegStartVertical;
                                            Guideline startGuideline = ViewBindings.findChildViewById(view, id);
                                            if (startGuideline != null) {
                                                id = R.id.mcvFacebook;
                                                MaterialCardView facebookCard = ViewBindings.findChildViewById(view, id);
                                                if (facebookCard != null) {
                                                    id = R.id.mcvGoogle;
                                                    MaterialCardView googleCard = ViewBindings.findChildViewById(view, id);
                                                    if (googleCard != null) {
                                                        // nsvRegistration is found as a descendant, so this
                                                        // scroll view sits inside the root rather than being
                                                        // the root.
                                                        id = R.id.nsvRegistration;
                                                        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                                        if (scrollView != null) {
                                                            id = R.id.pbLoading;
                                                            ProgressBar loadingBar = ViewBindings.findChildViewById(view, id);
                                                            if (loadingBar != null) {
                                                                id = R.id.tilEmail;
                                                                TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
                                                                if (emailLayout != null) {
                                                                    id = R.id.tilFirstName;
                                                                    TextInputLayout firstNameLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (firstNameLayout != null) {
                                                                        id = R.id.tilLastName;
                                                                        TextInputLayout lastNameLayout = ViewBindings.findChildViewById(view, id);
                                                                        if (lastNameLayout != null) {
                                                                            id = R.id.toolbar;
                                                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                                            if (toolbar != null) {
                                                                                // Example: in a layout with every view except
                                                                                // tvNotification, this lookup returns null and id
                                                                                // stays at R.id.tvNotification. The three remaining
                                                                                // lookups are skipped, and control drops through all
                                                                                // the closing braces to the throw.
                                                                                id = R.id.tvNotification;
                                                                                TextView notificationText = ViewBindings.findChildViewById(view, id);
                                                                                if (notificationText != null) {
                                                                                    id = R.id.tvRequiredFieldsDescription;
                                                                                    TextView requiredFieldsText = ViewBindings.findChildViewById(view, id);
                                                                                    if (requiredFieldsText != null) {
                                                                                        id = R.id.tvTerms;
                                                                                        TextView termsText = ViewBindings.findChildViewById(view, id);
                                                                                        if (termsText != null) {
                                                                                            id = R.id.vStub;
                                                                                            View stubView = ViewBindings.findChildViewById(view, id);
                                                                                            if (stubView != null) {
                                                                                                // The root is cast again here for the private field.
                                                                                                // This gives the same object already held in
                                                                                                // coordinator, and both end up in the new instance.
                                                                                                return new RegistrationBinding(
                                                                                                        (CoordinatorLayout) view,
                                                                                                        appBar,
                                                                                                        socialNetworksBarrier,
                                                                                                        registerButton,
                                                                                                        coordinator,
                                                                                                        emailField,
                                                                                                        firstNameField,
                                                                                                        lastNameField,
                                                                                                        socialNetworksGroup,
                                                                                                        centerGuideline,
                                                                                                        endGuideline,
                                                                                                        startGuideline,
                                                                                                        facebookCard,
                                                                                                        googleCard,
                                                                                                        scrollView,
                                                                                                        loadingBar,
                                                                                                        emailLayout,
                                                                                                        firstNameLayout,
                                                                                                        lastNameLayout,
                                                                                                        toolbar,
                                                                                                        notificationText,
                                                                                                        requiredFieldsText,
                                                                                                        termsText,
                                                                                                        stubView
                                                                                                );
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the nested checks failed, because the only successful path
        // returns above. getResourceName itself throws Resources.NotFoundException if id has no
        // resource name.
        String missingId = view.getResources().getResourceName(id);
        // The binding is never built on failure, so callers get either every field filled or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
