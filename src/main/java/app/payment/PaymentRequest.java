/*
 * Gson-serialized payment request in which each final field maps to a snake_case JSON key through
 * SerializedName, such as merchant_order, card_account or return_urls. equals and hashCode cover
 * all seven fields in declaration order. clear passes only to the card account's own clear and
 * leaves every other part as it was.
 */
package app.payment;

public final class PaymentRequest implements Clearable {
	@com.google.gson.annotations.SerializedName("request")
	private final RequestModel request;

	@com.google.gson.annotations.SerializedName("merchant_order")
	private final MerchantOrderModel merchantOrder;

	@com.google.gson.annotations.SerializedName("card_account")
	private final CardAccountModel cardAccount;

	@com.google.gson.annotations.SerializedName("customer")
	private final CustomerModel customer;

	@com.google.gson.annotations.SerializedName("payment_data")
	private final PaymentDataModel paymentData;

	@com.google.gson.annotations.SerializedName("payment_method")
	private final String paymentMethod;

	@com.google.gson.annotations.SerializedName("return_urls")
	private final ReturnUrls returnUrls;

	public PaymentRequest(RequestModel request, MerchantOrderModel merchantOrder,
	                      CardAccountModel cardAccount, CustomerModel customer,
	                      PaymentDataModel paymentData, String paymentMethod,
	                      ReturnUrls returnUrls) {
		this.request = request;
		this.merchantOrder = merchantOrder;
		this.cardAccount = cardAccount;
		this.customer = customer;
		this.paymentData = paymentData;
		this.paymentMethod = paymentMethod;
		this.returnUrls = returnUrls;
	}

	/**
	 * Implements Clearable by clearing only cardAccount. The request, order, customer, payment
	 * data, method and return URLs are not touched.
	 */
	@Override
	public void clear() {
		cardAccount.clear();
	}

	/**
	 * Fields are compared one by one in declaration order, and the first mismatch returns false.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof PaymentRequest)) {
			return false;
		} else {
			PaymentRequest other = (PaymentRequest) o;
			if (!kotlin.jvm.internal.Intrinsics.areEqual(this.request, other.request)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.merchantOrder, other.merchantOrder)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cardAccount, other.cardAccount)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.customer, other.customer)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentData, other.paymentData)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentMethod, other.paymentMethod)) {
				return false;
			} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.returnUrls, other.returnUrls)) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int hashCode() {
		// Folds each field as hash * 31 + next in declaration order. For example, if the first two
		// hashes are 1 and 2, the running value is 1 * 31 + 2 = 33. Overflow wraps as ordinary int
		// arithmetic, and every field is dereferenced, so each must be non-null here.
		int hash = this.request.hashCode();
		hash = hash * 31 + this.merchantOrder.hashCode();
		hash = hash * 31 + this.cardAccount.hashCode();
		hash = hash * 31 + this.customer.hashCode();
		hash = hash * 31 + this.paymentData.hashCode();
		hash = hash * 31 + this.paymentMethod.hashCode();
		hash = hash * 31 + this.returnUrls.hashCode();
		return hash;
	}

	public String toString() {
		return "PaymentRequest(requestModel="
			+ this.request
			+ ", merchantOrderModel="
			+ this.merchantOrder
			+ ", cardAccountModel="
			+ this.cardAccount
			+ ", customerModel="
			+ this.customer
			+ ", paymentDataModel="
			+ this.paymentData
			+ ", paymentMethod="
			+ this.paymentMethod
			+ ", returnUrlsModel="
			+ this.returnUrls
			+ ")";
	}
}
