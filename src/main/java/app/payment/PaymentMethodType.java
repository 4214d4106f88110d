/*
 * Three selectable payment methods: bank card, PayPal or token.
 */
package app.payment;

public enum PaymentMethodType {
    BANKCARD_PAYMENT,
    PAYPAL_PAYMENT,
    TOKEN_PAYMENT
}
