package app.payment;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// Callback when input completes successfully
// Callback when input matches an accepted length or not
// Callback when input has an error
// Acceptable lengths of the code
// Current state of input
// Current input string

public final class CodeInputWatcher implements TextWatcher {

    /**
     * onComplete fires on a full-length valid code, onValidityChanged reports partial-length
     * matches, and onError fires on Luhn failure or overlong input.
     */
    public final Function0<Unit> onComplete;
    public final kotlin.jvm.functions.Function1<Boolean, Unit> onValidityChanged;
    public final Function0<Unit> onError;
    /**
     * Accepted code lengths; validate reads them as the smallest and the largest accepted length.
     */
    public int[] lengths;
    public InputState state;
    public String input;

    public CodeInputWatcher(
            Function0<Unit> onComplete,
            kotlin.jvm.functions.Function1<? super Boolean, Unit> onValidityChanged,
            Function0<Unit> onError,
            int[] lengths // Acceptable input lengths
    ) {
        this.onComplete = onComplete;
        this.onValidityChanged = (kotlin.jvm.functions.Function1<Boolean, Unit>) onValidityChanged;
        this.onError = onError;
        this.lengths = lengths;
        this.state = InputState.INPUT; // Initial state
        this.input = ""; // Initial input
    }

    // Called after text changes
    public void afterTextChanged(Editable editable) {
        // No action needed after text change
    }

    // Called before text changes
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // No action needed before text change
    }

    // Called when text changes
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Remove spaces to normalize input
        input = kotlin.text.StringsKt.replace(sequence.toString(), " ", "", false);
        validate();
    }

    // Method to validate the current input
    public final void validate() {
        // Throws if lengths is empty, since there is then no minimum to compare with.
        if (input.length() >= kotlin.collections.ArraysKt.minOrThrow(lengths)) {
            // Input matches the final required length
            if (input.length() == kotlin.collections.ArraysKt.maxOrThrow(lengths)) {
                if (LuhnValidator.instance.isValid(input)) {
                    // Input is valid and complete
                    state = InputState.FINISH;
                    onComplete.invoke();
                } else {
                    // Input is incorrect
                    state = InputState.ERROR;
                    onError.invoke();
                }
            } else if (input.length() > kotlin.collections.ArraysKt.maxOrThrow(lengths)) {
                // Input has too many digits
                state = InputState.ERROR;
                onError.invoke();
            } else if (!kotlin.collections.ArraysKt.contains(lengths, input.length())) {
                // Input is not yet complete
                state = InputState.INPUT;
                onValidityChanged.invoke(false);
            } else {
                if (LuhnValidator.instance.isValid(input)) {
                    // Input length matches an acceptable value
                    state = InputState.INPUT_MATCHED;
                    onValidityChanged.invoke(true);
                } else {
                    // Input matches a valid length but fails Luhn check
                    state = InputState.ERROR;
                    onError.invoke();
                }
            }
        } else {
            state = InputState.INPUT; // Input is incomplete but not yet invalid
            onValidityChanged.invoke(false);
        }
    }

}
