/*
 * Gson-mapped payment response holding an optional redirect URL and payment data. With no
 * constructor or setters, its fields are only set reflectively, for example by Gson, and are read
 * through the getters.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentResponse {
    @SerializedName(value = "redirect_url")
    private String redirectUrl;
    @SerializedName(value = "payment_data")
    private PaymentData paymentData;

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    public final PaymentData getPaymentData() {
        return this.paymentData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentResponse)) {
            return false;
        }
        PaymentResponse paymentResponse = (PaymentResponse) other;
        return Intrinsics.areEqual(this.paymentData, paymentResponse.paymentData) && Intrinsics.areEqual(this.redirectUrl, paymentResponse.redirectUrl);
    }

    @Override
    public int hashCode() {
        // paymentData is hashed directly and must be non-null. A null redirectUrl adds 0.
        int hashCode = this.paymentData.hashCode() * 31;
        String str = this.redirectUrl;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // paymentData is printed under the label transactionData.
        return "PaymentResponse(transactionData=" + this.paymentData + ", redirectUrl=" + this.redirectUrl + ")";
    }
}
