/*
 * Immutable pairing of a PaymentRepository2 request with a ResponseMapper options object.
 */
package app.payment;

public final class PaymentParams {
    public final ResponseMapper options;
    public final PaymentRepository2 request;

    public PaymentParams(PaymentRepository2 request, ResponseMapper options) {
        this.request = request;
        this.options = options;
    }
}
