/*
 * Immutable-field value class whose equality compares all three fields in turn and whose hash
 * mixes them with multiplier 31.
 */
package app.payment;

/**
 * State of a payment in progress: the last four digits of the card, the transaction id
 * and whether the card was saved.
 */
public final class IntermediateResult {
	public final String transactionId;
	public final String panLast4Digits;
	public final boolean isBackCardSaved;

	public IntermediateResult(String panLast4Digits, String transactionId, boolean isBackCardSaved) {
		this.panLast4Digits = panLast4Digits;
		this.transactionId = transactionId;
		this.isBackCardSaved = isBackCardSaved;
	}

	/**
	 * Strings are compared with null-tolerant equality, so two objects whose transaction ids are
	 * both null still match.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof IntermediateResult)) {
			return false;
		} else {
			IntermediateResult other = (IntermediateResult) o;
			if (!kotlin.jvm.internal.Intrinsics.areEqual(this.panLast4Digits, other.panLast4Digits)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.transactionId, other.transactionId)) {
				return false;
			} else if (this.isBackCardSaved != other.isBackCardSaved) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int hashCode() {
		// Computes (hash(pan) * 31 + hash(transactionId)) * 31, then adds 1 when the card was
		// saved. For example, if both strings hash to 0, the result is 1 when saved and 0 when
		// not.
		int hash = this.panLast4Digits.hashCode();
		hash = (hash * 31 + this.transactionId.hashCode()) * 31;
		int saved = this.isBackCardSaved ? 1 : 0;

		return hash + (saved != 0 ? 1 : saved);
	}

	public String toString() {
		return "PaymentIntermediateResultState(panLast4Digits=" + this.panLast4Digits
			+ ", transactionId=" + this.transactionId
			+ ", isBackCardSaved=" + this.isBackCardSaved
			+ ")";
	}
}
