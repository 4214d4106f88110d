/*
 * Gson model of token payment data: an amount, a currency, and an optional dynamic descriptor,
 * note and transaction type, each under a snake_case JSON key. The fields are final and set only
 * by the constructor, and equality covers all five.
 */
package app.payment;

public final class TokenPaymentData {

	@com.google.gson.annotations.SerializedName("amount")
	private final double amount;

	@com.google.gson.annotations.SerializedName("currency")
	private final String currency;

	@com.google.gson.annotations.SerializedName("dynamic_descriptor")
	private final String dynamicDescriptor;

	@com.google.gson.annotations.SerializedName("note")
	private final String note;

	@com.google.gson.annotations.SerializedName("trans_type")
	private final String transType;

	public TokenPaymentData(double amount, String currency, String dynamicDescriptor,
	                        String note, String transType) {
		this.amount = amount;
		this.currency = currency;
		this.dynamicDescriptor = dynamicDescriptor;
		this.note = note;
		this.transType = transType;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof TokenPaymentData)) {
			return false;
		} else {
			TokenPaymentData other = (TokenPaymentData) o;
			// The amount is boxed to Double, so Double.equals applies. NaN equals NaN, but 0.0 and
			// -0.0 differ, which a plain == would treat the other way.
			if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.amount, (Object) other.amount)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.currency, other.currency)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.dynamicDescriptor, other.dynamicDescriptor)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.note, other.note)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.transType, other.transType)) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int hashCode() {
		// Double.hashCode mixes the high and low halves of the bit pattern. The currency is
		// dereferenced, and the three optional strings add 0 when null. For example, an amount of
		// 0.0 hashes to 0, so with currency hash c and all optional fields null the result is c *
		// 31 * 31 * 31 = c * 29791.
		int hash = Double.hashCode(this.amount);
		hash = hash * 31 + this.currency.hashCode();
		hash = hash * 31
			+ (this.dynamicDescriptor == null ? 0 : this.dynamicDescriptor.hashCode());
		hash = hash * 31
			+ (this.note == null ? 0 : this.note.hashCode());
		String type = this.transType;
		hash = hash * 31 + (type == null ? 0 : type.hashCode());
		return hash;
	}

	public String toString() {
		return "TokenPaymentDataModel(amount="
			+ this.amount
			+ ", currency="
			+ this.currency
			+ ", dynamicDescriptor="
			+ this.dynamicDescriptor
			+ ", note="
			+ this.note
			+ ", transType="
			+ this.transType
			+ ")";
	}
}
