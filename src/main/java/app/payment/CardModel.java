/*
 * Mutable, Gson-serialized card details: expiration, holder, PAN and security code under
 * snake_case keys. clear() overwrites all four with values returned by
 * KeyboardUtils.generateUniqueId(). equals, hashCode and toString read the same fields, so their
 * results change after a clear.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

public final class CardModel implements Clearable {
    @com.google.gson.annotations.SerializedName("expiration")
    private String expiration;
    @com.google.gson.annotations.SerializedName("holder")
    private String holder;
    @com.google.gson.annotations.SerializedName("pan")
    private String pan;
    @com.google.gson.annotations.SerializedName("security_code")
    private String securityCode;

    public CardModel(String expiration, String holder, String pan, String securityCode) {
        this.expiration = expiration;
        this.holder = holder;
        this.pan = pan;
        this.securityCode = securityCode;
    }

    /**
     * Each field gets its own call, so the four replacement values come from separate invocations.
     */
    public void clear() {
        this.expiration = KeyboardUtils.generateUniqueId();
        this.holder = KeyboardUtils.generateUniqueId();
        this.pan = KeyboardUtils.generateUniqueId();
        this.securityCode = KeyboardUtils.generateUniqueId();
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CardModel)) return false;
        CardModel cardModel = (CardModel) other;
        if (!Intrinsics.areEqual(this.expiration, cardModel.expiration)) return false;
        if (!Intrinsics.areEqual(this.holder, cardModel.holder)) return false;
        if (!Intrinsics.areEqual(this.pan, cardModel.pan)) return false;
        return Intrinsics.areEqual(this.securityCode, cardModel.securityCode);
    }

    public int hashCode() {
        // All four fields must be non-null here. equals tolerates nulls, but this fold
        // dereferences every field.
        return (((((this.expiration.hashCode() * 31) + this.holder.hashCode()) * 31) + this.pan.hashCode()) * 31) + this.securityCode.hashCode();
    }

    public String toString() {
        return "CardModel(expiration=" + this.expiration + ", holder=" + this.holder + ", pan=" + this.pan + ", securityCode=" + this.securityCode + ")";
    }

}
