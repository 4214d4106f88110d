/*
 * Bundles the non-card inputs of a card payment: merchant name, customer, merchant order, payment
 * data and an optional billing address. The interactor passes it alongside the card itself.
 * Equality, hashing and toString cover all five fields.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class to hold merchant, customer, order, payment, and billing info for payment flow.
 */
public final class PaymentCardData {
    public final String merchantName;
    public final Customer customer;
    public final MerchantOrderInput merchantOrder;
    public final PaymentData2 paymentData;
    public final CardFormData billingAddress;

    /**
     * billingAddress may be null, while hashCode reads the other four fields directly.
     */
    public PaymentCardData(final String merchantName, final Customer customer, final MerchantOrderInput merchantOrder, final PaymentData2 paymentData, final CardFormData billingAddress) {
        this.merchantName = merchantName;
        this.customer = customer;
        this.merchantOrder = merchantOrder;
        this.paymentData = paymentData;
        this.billingAddress = billingAddress;
    }

    public boolean equals(final Object other) {
        if (this == other) {
            return true; // Same instance
        }
        if (!(other instanceof PaymentCardData)) {
            return false; // Different class
        }

        PaymentCardData otherData = (PaymentCardData) other;
        // Compare all fields for equality
        return Intrinsics.areEqual(this.merchantName, otherData.merchantName)
                && Intrinsics.areEqual(this.customer, otherData.customer)
                && Intrinsics.areEqual(this.merchantOrder, otherData.merchantOrder)
                && Intrinsics.areEqual(this.paymentData, otherData.paymentData)
                && Intrinsics.areEqual(this.billingAddress, otherData.billingAddress);
    }

    /**
     * Folds each field as 31*result + hash in declaration order. A null billing address adds 0, so
     * the result is then 31 times the hash of the first four fields.
     */
    public int hashCode() {
        // Combine hashCodes of all fields
        int result = merchantName.hashCode();
        result = 31 * result + customer.hashCode();
        result = 31 * result + merchantOrder.hashCode();
        result = 31 * result + paymentData.hashCode();
        result = 31 * result + (billingAddress == null ? 0 : billingAddress.hashCode());
        return result;
    }

    public String toString() {
        // Provide a readable string representation
        return "PaymentCardData(" +
                "merchantName=" + merchantName +
                ", customer=" + customer +
                ", merchantOrder=" + merchantOrder +
                ", paymentData=" + paymentData +
                ", billingAddress=" + billingAddress +
                ")";
    }
}
