/*
 * Gson-serialized card account holding card details, a billing address and a token field that this
 * constructor always leaves null. clear() wipes the nested card when one is present. equals and
 * hashCode are null-safe over all three fields.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

public final class CardAccountModel implements Clearable {
    @com.google.gson.annotations.SerializedName("card")
    private final CardModel card;
    @com.google.gson.annotations.SerializedName("token")
    private final String token;
    @com.google.gson.annotations.SerializedName("billing_address")
    private final BillingAddressModel billingAddress;

    public CardAccountModel(CardModel cardModel, BillingAddressModel billingAddressModel) {
        this.card = cardModel;
        // The token is always null here, so instances built this way carry no token. Under Gson's
        // default settings a null field is left out of the JSON.
        this.token = null;
        this.billingAddress = billingAddressModel;
    }

    /**
     * A null card is skipped instead of throwing. BindCardRequest.clear(), by contrast, requires a
     * non-null account.
     */
    public void clear() {
        CardModel cardModel = this.card;
        if (cardModel != null) {
            cardModel.clear();
        }
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CardAccountModel)) return false;
        CardAccountModel cardAccountModel = (CardAccountModel) other;
        if (!Intrinsics.areEqual(this.card, cardAccountModel.card)) return false;
        if (!Intrinsics.areEqual(this.token, cardAccountModel.token)) return false;
        return Intrinsics.areEqual(this.billingAddress, cardAccountModel.billingAddress);
    }

    public int hashCode() {
        CardModel cardModel = this.card;
        // Each null field adds 0 to the 31-multiplier fold, so an all-null model hashes to 0.
        int hashCode = (cardModel == null ? 0 : cardModel.hashCode()) * 31;
        String token = this.token;
        int hashCode2 = (hashCode + (token == null ? 0 : token.hashCode())) * 31;
        BillingAddressModel billingAddressModel = this.billingAddress;
        return hashCode2 + (billingAddressModel != null ? billingAddressModel.hashCode() : 0);
    }

    public String toString() {
        return "CardAccountModel(cardModel=" + this.card + ", token=" + this.token + ", billingAddressModel=" + this.billingAddress + ")";
    }

}
