/*
 * Gson request body for a token payment, holding request info, merchant order, card account,
 * customer, payment data, method name and return URLs, each under its JSON key. It is immutable
 * and compares by all seven fields.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TokenPaymentRequest {
    @SerializedName(value = "card_account")
    private final TokenCardAccountModel cardAccount;
    @SerializedName(value = "customer")
    private final CustomerModel customer;
    @SerializedName(value = "merchant_order")
    private final MerchantOrderModel merchantOrder;
    @SerializedName(value = "payment_data")
    private final TokenPaymentData paymentData;
    @SerializedName(value = "payment_method")
    private final String paymentMethod;
    @SerializedName(value = "request")
    private final RequestModel request;
    @SerializedName(value = "return_urls")
    private final ReturnUrls returnUrls;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenPaymentRequest)) {
            return false;
        }
        TokenPaymentRequest tokenPaymentRequest = (TokenPaymentRequest) other;
        return Intrinsics.areEqual(this.request, tokenPaymentRequest.request) && Intrinsics.areEqual(this.merchantOrder, tokenPaymentRequest.merchantOrder) && Intrinsics.areEqual(this.cardAccount, tokenPaymentRequest.cardAccount) && Intrinsics.areEqual(this.customer, tokenPaymentRequest.customer) && Intrinsics.areEqual(this.paymentData, tokenPaymentRequest.paymentData) && Intrinsics.areEqual(this.paymentMethod, tokenPaymentRequest.paymentMethod) && Intrinsics.areEqual(this.returnUrls, tokenPaymentRequest.returnUrls);
    }

    @Override
    public int hashCode() {
        // Every field is hashed directly, so all seven must be non-null. The order is request,
        // order, card account, customer, payment data, method, return URLs, matching equals.
        return (((((this.request.hashCode() * 31 + this.merchantOrder.hashCode()) * 31 + this.cardAccount.hashCode()) * 31 + this.customer.hashCode()) * 31 + this.paymentData.hashCode()) * 31 + this.paymentMethod.hashCode()) * 31 + this.returnUrls.hashCode();
    }

    @Override
    public String toString() {
        // The labels follow the constructor parameter names rather than the JSON keys, for example
        // requestModel for request.
        return "TokenPaymentRequest(requestModel=" + this.request + ", merchantOrderModel=" + this.merchantOrder + ", cardAccountModel=" + this.cardAccount + ", customerModel=" + this.customer + ", paymentDataModel=" + this.paymentData + ", paymentMethod=" + this.paymentMethod + ", returnUrlsModel=" + this.returnUrls + ")";
    }

    /**
     * paymentMethod is the only String parameter. The other six each have a distinct model type,
     * so those cannot be swapped without a compile error.
     */
    public TokenPaymentRequest(RequestModel requestModel, MerchantOrderModel merchantOrderModel, TokenCardAccountModel cardAccountModel, CustomerModel customerModel, TokenPaymentData paymentDataModel, String paymentMethod, ReturnUrls returnUrlsModel) {
        this.request = requestModel;
        this.merchantOrder = merchantOrderModel;
        this.cardAccount = cardAccountModel;
        this.customer = customerModel;
        this.paymentData = paymentDataModel;
        this.paymentMethod = paymentMethod;
        this.returnUrls = returnUrlsModel;
    }
}
