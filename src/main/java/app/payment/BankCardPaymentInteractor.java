/*
 * Runs a card payment synchronously for one of two sources: a full card, or a saved token with its
 * last four digits. The constructor wires an API client and a response mapper into one
 * PaymentContext, which every request object uses. bindCard blocks the calling thread with
 * runBlocking until the coroutine finishes, then turns the outcome into a PaymentResult.
 */
package app.payment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlin.text.StringsKt;

/**
 * Interactor handling the logic for binding card or paying with a token.
 */
public final class BankCardPaymentInteractor {

    public final PaymentContext repository;

    public BankCardPaymentInteractor(Environment2 environment) {
        ApiClient client = new ApiClient(KeyboardUtils.createCardPayService(app.payment.api.PaymentApi.class, environment), environment, new JsonConverter());
        this.repository = new PaymentContext(client, new ResponseMapper());
    }

    /**
     * Any source other than CardSource or TokenSource ends in NoWhenBranchMatchedException. Both
     * branches block the caller until the request completes.
     */
    public PaymentResult bindCard(String token, PaymentCardData paymentCardData, PaymentSource source) throws InterruptedException {
        PaymentContext repository = this.repository;
        if (source instanceof PaymentSource.CardSource) {
            PaymentSource.CardSource cardSource = (PaymentSource.CardSource) source;
            LanguageResultHolder card = cardSource.card;

            PayWithCardCoroutine request = new PayWithCardCoroutine(repository, token, paymentCardData, card, cardSource);

            nv.Result result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> request.invoke(continuation));

            if (result instanceof nv.Result.Success) {
                PaymentResultData status = (PaymentResultData) ((nv.Result.Success) result).getValue();
                // Only the last four PAN characters go into the result, so a PAN ending in 5678
                // yields "5678".
                String last4Digits = StringsKt.takeLast(card.getPan(), 4);
                return new PaymentResult.Success2(last4Digits, status.getRedirectUrl(), status.getTransactionId());
            }
            if (result instanceof nv.Result.Failure) {
                // The failure's exception is mapped to a PaymentError together with the caller's
                // token.
                com.PaymentError error = KeyboardUtils.mapException(((nv.Result.Failure) result).getException(), token);
                return new PaymentResult.Error(error);
            }
            throw new NoWhenBranchMatchedException();

        } else if (source instanceof PaymentSource.TokenSource) {
            PaymentSource.TokenSource tokenSource = (PaymentSource.TokenSource) source;
            // Both checks run before any request object is built, so an empty token or empty last
            // digits returns an Error straight away.
            if (tokenSource.token.length() == 0) {
                return new PaymentResult.Error(new com.PaymentError.Message("Token can't be empty"));
            }
            if (tokenSource.last4PanDigits.length() == 0) {
                return new PaymentResult.Error(new com.PaymentError.Message("You must add last 4 digits from added bank card"));
            }

            PayWithTokenContinuation request = new PayWithTokenContinuation(repository, token, paymentCardData, tokenSource);

            // Unlike the card branch, the token request builds the PaymentResult itself, so no
            // mapping happens here.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> request.execute(continuation));
        }
        throw new NoWhenBranchMatchedException();
    }
}
