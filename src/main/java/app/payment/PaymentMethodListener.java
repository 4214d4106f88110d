/*
 * Callback notified with a chosen PaymentMethodType.
 */
package app.payment;

public interface PaymentMethodListener {
    void onPaymentMethodSelected(PaymentMethodType paymentMethodType);
}
