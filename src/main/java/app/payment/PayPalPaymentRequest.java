/*
 * Gson request body for a PayPal payment. It groups request metadata, merchant order, customer,
 * payment data, payment method and return URLs under their JSON keys. The fields are immutable and
 * set once in the constructor, and equals, hashCode and toString work on all six by value.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PayPalPaymentRequest {
   
    @SerializedName("request")
    private final RequestModel request;

    
    @SerializedName("merchant_order")
    private final MerchantOrderModel merchantOrder;

    
    @SerializedName("customer")
    private final CustomerModel customer;

    
    @SerializedName("payment_data")
    private final PaymentDataModel paymentData;

   
    @SerializedName("payment_method")
    private final String paymentMethod;

    
    @SerializedName("return_urls")
    private final ReturnUrls returnUrls;

    public PayPalPaymentRequest(RequestModel request, MerchantOrderModel merchantOrder, CustomerModel customer, PaymentDataModel paymentData, String paymentMethod, ReturnUrls returnUrls) {
        this.request = request;
        this.merchantOrder = merchantOrder;
        this.customer = customer;
        this.paymentData = paymentData;
        this.paymentMethod = paymentMethod;
        this.returnUrls = returnUrls;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayPalPaymentRequest)) {
            return false;
        }
        PayPalPaymentRequest payPalPaymentRequest = (PayPalPaymentRequest) obj;
        if (!Intrinsics.areEqual((Object) this.request, (Object) payPalPaymentRequest.request)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.merchantOrder, (Object) payPalPaymentRequest.merchantOrder)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.customer, (Object) payPalPaymentRequest.customer)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentData, (Object) payPalPaymentRequest.paymentData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentMethod, payPalPaymentRequest.paymentMethod)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.returnUrls, (Object) payPalPaymentRequest.returnUrls)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes every field directly, so all six are expected to be non-null. The
        // 31-multiplications follow declaration order, so reordering the terms changes the hash.
        return (((((((((this.request.hashCode() * 31) + this.merchantOrder.hashCode()) * 31) + this.customer.hashCode()) * 31) + this.paymentData.hashCode()) * 31) + this.paymentMethod.hashCode()) * 31) + this.returnUrls.hashCode();
    }

    public String toString() {
        // The labels use model type names such as requestModel rather than the field names, so
        // they differ from the JSON keys.
        return "PayPalPaymentRequest(requestModel=" + this.request + ", merchantOrderModel=" + this.merchantOrder + ", customerModel=" + this.customer + ", paymentDataModel=" + this.paymentData + ", paymentMethod=" + this.paymentMethod + ", returnUrlsModel=" + this.returnUrls + ')';
    }
}
