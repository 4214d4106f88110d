/*
 * Payment systems, each declared with a string code.
 */
package app.payment;

public enum PaymentSystem {
    BANK_CARD("BANKCARD"),
    PAY_PAL("PAYPAL");

    private PaymentSystem(String str) {
    }
}
