package app.payment;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * TextWatcher that detects card type based on input and notifies a listener.
 */
public final class CardTypeTextWatcher implements TextWatcher {
    // Callback for detected card type
    public Function1<? super CardType, Unit> listener;

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Not used
    }

    /**
     * Reports only the first card type, in enum order, whose validator accepts the input, so enum
     * order decides overlaps.
     */
    public void afterTextChanged(Editable editable) {
        // Normalize the input string before matching
        String str = KeyboardUtils.extractDigits(String.valueOf(editable));

        // Iterate through all card types to validate
        CardType[] values = CardType.values();
        // The bound of 6 assumes CardType has at least six constants; adding or removing constants
        // needs this loop updated.
        for (int i = 0; i < 6; i++) {
            CardType card = values[i];

            // If validation succeeds for this card type
            if (card.validator.isValid(str)) {
                Function1<? super CardType, Unit> callback = this.listener;
                if (callback != null) {
                    // Notify listener with matched card type
                    callback.invoke(card);
                }
                return;
            }
        }

        // If no valid card type found, notify with EMPTY
        Function1<? super CardType, Unit> callback = this.listener;
        if (callback != null) {
            // Notify with default empty type
            callback.invoke(CardType.EMPTY);
        }
    }
}
