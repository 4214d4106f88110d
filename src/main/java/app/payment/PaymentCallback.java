/*
 * Callback that receives a token string and, through a separate call, a result value of type
 * ValueHolder2 such as a PaymentOutcome.
 */
package app.payment;

public interface PaymentCallback {
    void onToken(String token);

    void onResult(ValueHolder2 result);
}
