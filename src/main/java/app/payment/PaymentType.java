/*
 * Two payment type constants: BANK_CARD and PAYPAL.
 */
package app.payment;

public enum PaymentType {
	BANK_CARD, PAYPAL;
}
