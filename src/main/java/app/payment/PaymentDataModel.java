/*
 * Gson-serialized payment data: an amount, a currency string, an optional dynamic descriptor, note
 * and transaction type, and a generate_token flag. It has value semantics over all six fields.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentDataModel {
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
    @com.google.gson.annotations.SerializedName("generate_token")
    private final boolean generateToken;

    /**
     * The amount is kept as a double with no rounding, so values such as 0.1 are serialized from
     * an inexact binary form.
     */
    public PaymentDataModel(double amount, String currency, String dynamicDescriptor, String note, String transType, boolean generateToken) {
        this.amount = amount;
        this.currency = currency;
        this.dynamicDescriptor = dynamicDescriptor;
        this.note = note;
        this.transType = transType;
        this.generateToken = generateToken;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentDataModel)) return false;
        PaymentDataModel paymentDataModel = (PaymentDataModel) other;
        // Boxing makes this comparison use Double.equals. Unlike ==, it treats NaN as equal to NaN
        // and 0.0 as different from -0.0.
        if (!Intrinsics.areEqual(Double.valueOf(this.amount), Double.valueOf(paymentDataModel.amount))) return false;
        if (!Intrinsics.areEqual(this.currency, paymentDataModel.currency)) return false;
        if (!Intrinsics.areEqual(this.dynamicDescriptor, paymentDataModel.dynamicDescriptor)) return false;
        if (!Intrinsics.areEqual(this.note, paymentDataModel.note)) return false;
        if (!Intrinsics.areEqual(this.transType, paymentDataModel.transType)) return false;
        return this.generateToken == paymentDataModel.generateToken;
    }

    public int hashCode() {
        // currency must be non-null here. The three strings that follow may be null, in which case
        // they add 0.
        int hashCode = (((Double.hashCode(this.amount) * 31) + this.currency.hashCode()) * 31);
        String dynamicDescriptor = this.dynamicDescriptor;
        int hashCode2 = (hashCode + (dynamicDescriptor == null ? 0 : dynamicDescriptor.hashCode())) * 31;
        String note = this.note;
        int hashCode3 = (hashCode2 + (note == null ? 0 : note.hashCode())) * 31;
        String transType = this.transType;
        // The boolean adds 1 or 0 as the last term. Two models that differ only in generateToken
        // therefore have hash codes that differ by exactly 1.
        int hashCode4 = (((hashCode3 + (transType != null ? transType.hashCode() : 0)) * 31) + (this.generateToken ? 1 : 0));
        return hashCode4;
    }

    public String toString() {
        return "PaymentDataModel(amount=" + this.amount + ", currency=" + this.currency + ", dynamicDescriptor=" + this.dynamicDescriptor + ", note=" + this.note + ", transType=" + this.transType + ", generateToken=" + this.generateToken + ")";
    }

}
