/*
 * Builds the payment service once: an ApiClient over the created PaymentApi service, the
 * environment and a JsonConverter, wrapped with a ResponseMapper into PaymentParams.
 */
package app.payment;

public final class PaymentServiceProvider {
    public final PaymentParams service;

    public PaymentServiceProvider(Environment2 environment) {
        this.service = new PaymentParams(
                new ApiClient(KeyboardUtils.createCardPayService(app.payment.api.PaymentApi.class, environment),
                environment,
                new JsonConverter()),
                new ResponseMapper());
    }
}
