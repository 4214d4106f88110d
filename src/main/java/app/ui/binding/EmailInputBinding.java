/*
 * Binds the views of an email-input screen whose root is a CoordinatorLayout. The views are an app
 * bar with a toolbar, a content ConstraintLayout with two vertical guidelines, an email field
 * inside a TextInputLayout, a send-code button, a description and a PhoneNumberTextView. bind
 * finds all ten children by id in a fixed order and hands them with the cast root to the private
 * constructor. The first id that cannot be found ends the search and is reported by name in a
 * NullPointerException. getRoot returns the root that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.PhoneNumberTextView;

public final class EmailInputBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton btnSendCode;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * etEmail and tilEmail are separate fields, each found by its own id, so code can reach the
     * edit text directly without asking the TextInputLayout for it.
     */
    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final Guideline glEndVertical;

    @NonNull
    public final Guideline glStartVertical;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvDescription;

    /**
     * The lookup's result is cast to this declared type when assigned in bind, so a view with this
     * id that is not a PhoneNumberTextView makes bind throw ClassCastException.
     */
    @NonNull
    public final PhoneNumberTextView tvPhoneNumber;

    /**
     * Private: bind is the only caller, and it passes views it has already checked, which is what
     * the NonNull annotations rely on.
     */
    private EmailInputBinding(@NonNull
                              CoordinatorLayout rootView, @NonNull
                              AppBarLayout appBar, @NonNull
                              MaterialButton btnSendCode,
                              @NonNull
                              ConstraintLayout clContent, @NonNull
                              AppCompatEditText etEmail,
                              @NonNull
                              Guideline glEndVertical, @NonNull
                              Guideline glStartVertical,
                              @NonNull
                              TextInputLayout tilEmail, @NonNull
                              MaterialToolbar toolbar,
                              @NonNull
                              TextView tvDescription, @NonNull
                              PhoneNumberTextView tvPhoneNumber) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnSendCode = btnSendCode;
        this.clContent = clContent;
        this.etEmail = etEmail;
        this.glEndVertical = glEndVertical;
        this.glStartVertical = glStartVertical;
        this.tilEmail = tilEmail;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailInputBinding bind(
            @NonNull
            View rootView) {
        // Declared outside the labeled block so that its last value, the id that failed, remains
        // available after a break.
        int id;
        // The block runs top to bottom, and any null result jumps straight past the return, so the
        // exception reports only the first absent view.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnSendCode;
            MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.etEmail;
            AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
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

            id = R.id.tilEmail;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            PhoneNumberTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The root is cast, not searched, so it
            // must be a CoordinatorLayout.
            return new EmailInputBinding((CoordinatorLayout) rootView, appBar, btnSendCode,
                    clContent, etEmail, glEndVertical, glStartVertical, tilEmail, toolbar,
                    tvDescription, tvPhoneNumber);
        }
        // Example: if tilEmail is absent, appBar through glStartVertical are found, id stays at
        // R.id.tilEmail, and the resource name of that id is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
