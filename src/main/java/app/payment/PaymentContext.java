/*
 * Pairs a PaymentRepository2 and a ResponseMapper, both fixed when constructed.
 */
package app.payment;

public final class PaymentContext {
	public final PaymentRepository2 merchant;

	public final ResponseMapper payment;

	public PaymentContext(PaymentRepository2 merchant, ResponseMapper payment) {
		this.merchant = merchant;
		this.payment = payment;
	}
}
