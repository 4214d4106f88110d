/*
 * Holds the card form's widgets, text watchers and the detected CardType, and applies that card
 * type to them. updateCardIcon, refreshExpiry, applyMaxLength and syncCardState each read
 * inputState. They respectively set the field icon, revalidate the dependent watchers and cap the
 * card-number length. Each method skips its work when the view or watcher it needs is null.
 */
package app.payment;

import android.content.res.Resources;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.wellanor.ui_kit.WellanorEditText;
import com.wellanor.ui_kit.WellanorEditTextIcon;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import mx.youfix.client.R;

public final class PaymentFormState {
    public ExpiryDateTextWatcher2 cvcState;
    public InputLengthWatcher submitState;
    public WellanorEditTextIcon cardIconView;
    public CardNumberFormatter cardNumberWatcher;
    public WellanorEditText cardNumberField;
    public CodeInputWatcher expiryWatcher;
    public ExpiryDateTextWatcher expiryState;
    public String formattedText = "";
    public String expiryText = "";
    /**
     * Starts as CardType.EMPTY. Every method below reads it to decide what to apply.
     */
    public CardType inputState = CardType.EMPTY;

    public final void updateCardIcon() {
        WellanorEditTextIcon wellanorEditTextIcon = this.cardIconView;
        if (wellanorEditTextIcon != null) {
            // The cases follow the enum ordinal, so reordering CardType changes which icon is
            // shown; ordinal 5 clears the icon.
            switch (this.inputState.ordinal()) {
                case 0:
                    wellanorEditTextIcon.setEndIcon(R.drawable.ic_card_visa);
                    return;
                case 1:
                    wellanorEditTextIcon.setEndIcon(R.drawable.ic_card_mastercard);
                    return;
                case 2:
                    wellanorEditTextIcon.setEndIcon(R.drawable.ic_card_maestro);
                    return;
                case 3:
                    wellanorEditTextIcon.setEndIcon(R.drawable.ic_card_union_pay);
                    return;
                case 4:
                    wellanorEditTextIcon.setEndIcon(R.drawable.ic_card_unionpay_international);
                    return;
                case 5:
                    wellanorEditTextIcon.setEndIcon(0);
                    return;
                default:
                    // Reached only if CardType has ordinals beyond 5.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    public final void refreshExpiry() {
        ExpiryDateTextWatcher expiryDateTextWatcher = this.expiryState;
        if (expiryDateTextWatcher != null) {
            // Passes the card type to the expiry watcher. It revalidates only once that watcher's
            // text has at least 7 characters, so shorter input is not checked.
            expiryDateTextWatcher.cardType = this.inputState;
            if (expiryDateTextWatcher.text.length() >= 7) {
                expiryDateTextWatcher.validate();
            }
        }
    }

    public final void applyMaxLength() {
        // maxOrThrow throws when numberLengths is empty, so every CardType used here needs at
        // least one length.
        int maxLength = CollectionsKt.maxOrThrow(this.inputState.numberLengths);
        // Runs only when the stored expiryText length differs from maxLength. Afterwards
        // expiryText holds the whole input_mask resource string.
        if (this.expiryText.length() != maxLength) {
            View view = this.cardNumberField;
            Resources resources;
            String string;
            if (view != null && (resources = view.getResources()) != null) {
                string = resources.getString(R.string.input_mask);
            } else {
                string = null;
            }
            // With no field or no resources, an empty mask is used.
            if (string == null) {
                string = "";
            }
            this.expiryText = string;
            // formattedText keeps only the first maxLength mask characters. For example, a longest
            // length of 19 keeps the first 19.
            this.formattedText = StringsKt.take(string, maxLength);
            WellanorEditText wellanorEditText = this.cardNumberField;
            String text = wellanorEditText == null ? null : wellanorEditText.getText();
            // Existing text longer than the new limit is cleared rather than truncated.
            if ((text == null ? 0 : text.length()) > maxLength) {
                WellanorEditText wellanorEditText2 = this.cardNumberField;
                if (wellanorEditText2 != null) {
                    wellanorEditText2.setText("");
                }
            }
            WellanorEditText wellanorEditText3 = this.cardNumberField;
            TextView textView = wellanorEditText3 == null ? null : wellanorEditText3.getInput();
            if (textView != null) {
                // The LengthFilter enforces maxLength on later input. setFilters replaces any
                // filters already on that TextView.
                textView.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
    }

    public final void syncCardState() {
        CodeInputWatcher codeInputWatcher = this.expiryWatcher;
        if (codeInputWatcher != null) {
            // Assigns the card type's paymentSystems to the watcher's lengths before validate, so
            // the current input is checked against the new card type.
            codeInputWatcher.lengths = this.inputState.paymentSystems;
            codeInputWatcher.validate();
        }
    }
}
