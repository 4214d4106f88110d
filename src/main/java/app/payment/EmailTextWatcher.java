/*
 * TextWatcher that checks after each edit whether the whole field text matches Android's
 * Patterns.EMAIL_ADDRESS. It then calls exactly one of two callbacks.
 */
package app.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class EmailTextWatcher implements TextWatcher {
    public static final Companion Companion = new Companion();
    public final Function0<Unit> onInvalidEmail;
    public final Function0<Unit> onValidEmail;

    public static final class Companion {
    }

    public EmailTextWatcher(Function0<Unit> onValidEmail, Function0<Unit> onInvalidEmail) {
        this.onValidEmail = onValidEmail;
        this.onInvalidEmail = onInvalidEmail;
    }

    /**
     * Regex.matches requires the entire text to match, so an empty field or stray spaces select
     * onInvalidEmail. The Regex is rebuilt on every edit.
     */
    public void afterTextChanged(Editable editable) {
        (new Regex(Patterns.EMAIL_ADDRESS).matches(editable) ? this.onValidEmail : this.onInvalidEmail).invoke();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
