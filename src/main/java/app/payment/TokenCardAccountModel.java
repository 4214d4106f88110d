/*
 * Gson-serialized card account that carries a supplied token alongside card details and an
 * optional billing address. It uses the same JSON keys as CardAccountModel, but holds a
 * CardDetails card and has no clear(). It is compared by value over all three fields.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

public final class TokenCardAccountModel {
    @com.google.gson.annotations.SerializedName("card")
    private final CardDetails cardModel;
    @com.google.gson.annotations.SerializedName("token")
    private final String token;
    @com.google.gson.annotations.SerializedName("billing_address")
    private final BillingAddressModel billingAddress;

    public TokenCardAccountModel(CardDetails cardModel, String token, BillingAddressModel billingAddressModel) {
        this.cardModel = cardModel;
        this.token = token;
        this.billingAddress = billingAddressModel;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TokenCardAccountModel)) return false;
        TokenCardAccountModel tokenCardAccountModel = (TokenCardAccountModel) other;
        if (!Intrinsics.areEqual(this.cardModel, tokenCardAccountModel.cardModel)) return false;
        if (!Intrinsics.areEqual(this.token, tokenCardAccountModel.token)) return false;
        return Intrinsics.areEqual(this.billingAddress, tokenCardAccountModel.billingAddress);
    }

    public int hashCode() {
        // cardModel and token must be non-null here. Only billingAddress may be null, in which
        // case it adds 0.
        int hashCode = (((this.cardModel.hashCode() * 31) + this.token.hashCode()) * 31);
        BillingAddressModel billingAddressModel = this.billingAddress;
        return hashCode + (billingAddressModel == null ? 0 : billingAddressModel.hashCode());
    }

    public String toString() {
        return "TokenCardAccountModel(cardModel=" + this.cardModel + ", token=" + this.token + ", billingAddressModel=" + this.billingAddress + ")";
    }

}
