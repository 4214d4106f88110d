/*
 * Function object bound to a PaymentFormState. Given a CardType, it switches the form to that card
 * type and refreshes each dependent input helper in a fixed sequence, returning Unit.
 */
package app.payment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PaymentSystemBinder extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public PaymentSystemBinder(PaymentFormState paymentFormState) {
        super(1, paymentFormState, PaymentFormState.class, "setPaymentSystem", "setPaymentSystem(Lcom/wellanor/sdk/api/domain/validation/BankPaymentSystem;)V", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a CardType; anything else throws ClassCastException.
        CardType cardType = (CardType) obj;
        PaymentFormState paymentFormState = (PaymentFormState) this.receiver;
        // Set first because every later step reads paymentFormState.inputState.
        paymentFormState.inputState = cardType;
        CardNumberFormatter cardNumberFormatter = paymentFormState.cardNumberWatcher;
        if (cardNumberFormatter != null) {
            // The longest allowed number length becomes the formatter limit; for example, lengths
            // [16, 19] give 19. An empty list throws NoSuchElementException.
            cardNumberFormatter.maxLength = CollectionsKt.maxOrThrow(cardType.numberLengths);
        }
        paymentFormState.syncCardState();
        InputLengthWatcher inputLengthWatcher = paymentFormState.submitState;
        // Helpers that are still null are skipped rather than updated.
        if (inputLengthWatcher != null) {
            inputLengthWatcher.allowedLengths = paymentFormState.inputState.allowedLengths;
            inputLengthWatcher.validate();
        }
        paymentFormState.updateCardIcon();
        ExpiryDateTextWatcher2 expiryDateTextWatcher2 = paymentFormState.cvcState;
        if (expiryDateTextWatcher2 != null) {
            expiryDateTextWatcher2.cardType = paymentFormState.inputState;
        }
        paymentFormState.refreshExpiry();
        paymentFormState.applyMaxLength();
        return Unit.INSTANCE;
    }
}
