package app.payment;

/**
 * Pairs a merchant with a payment.
 */
public final class PaymentContext {
	public final Merchant merchant;

	public final Payment payment;

	public PaymentContext(Merchant merchant, Payment payment) {
		this.merchant = merchant;
		this.payment = payment;
	}
}
