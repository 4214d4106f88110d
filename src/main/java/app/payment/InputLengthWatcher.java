/*
 * TextWatcher that stores the new text on every text change and then runs validate. If the length
 * is one of allowedLengths, validate sets state to SUCCESS and calls onValid; otherwise it sets
 * INPUT and calls onInvalid. One callback fires per change, even when the state stays the same.
 */
package app.payment;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

/**
 * Calls [onValid] when the input length is one of [allowedLengths],
 * [onInvalid] otherwise.
 */
public final class InputLengthWatcher implements TextWatcher {
    public int[] allowedLengths;
    public final Function0<Unit> onValid;
    public final Function0<Unit> onInvalid;
    public String text;
    public CodeInputStatus state;

    public InputLengthWatcher(Function0<Unit> onValid, Function0<Unit> onInvalid, int[] allowedLengths) {
        this.onValid = onValid;
        this.onInvalid = onInvalid;
        this.allowedLengths = allowedLengths;
        this.state = CodeInputStatus.INPUT;
        this.text = "";
    }

    /**
     * Can also be called directly; it uses the last stored text, which starts empty, so an initial
     * call checks length 0.
     */
    public final void validate() {
        int length = text.length();
        Function0<Unit> cb;

        if (ArraysKt.contains(allowedLengths, length)) {
            state = CodeInputStatus.SUCCESS;
            cb = onValid;
        } else {
            state = CodeInputStatus.INPUT;
            cb = onInvalid;
        }
        cb.invoke();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s.toString();
        validate();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
