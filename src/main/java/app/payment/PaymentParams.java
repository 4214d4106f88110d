package app.payment;

/**
 * Bundles the payment request data with the payment options.
 */
public final class PaymentParams {
    public final PaymentOptions options;
    public final PaymentRequestData request;

    public PaymentParams(PaymentRequestData request, PaymentOptions options) {
        this.request = request;
        this.options = options;
    }
}
