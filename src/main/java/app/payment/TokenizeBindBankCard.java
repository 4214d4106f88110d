/*
 * Result of binding a bank card through tokenization: a recurring id and an optional redirect URL,
 * compared by value.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

public final class TokenizeBindBankCard {
    public final String recurringId;
    public final String redirectUrl;

    public TokenizeBindBankCard(String recurringId, String redirectUrl) {
        this.recurringId = recurringId;
        this.redirectUrl = redirectUrl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenizeBindBankCard)) {
            return false;
        }
        TokenizeBindBankCard tokenizeBindBankCard = (TokenizeBindBankCard) obj;
        if (!Intrinsics.areEqual(this.recurringId, tokenizeBindBankCard.recurringId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redirectUrl, tokenizeBindBankCard.redirectUrl)) {
            return false;
        }
        return true;
    }

    /**
     * recurringId is hashed directly, and a null redirectUrl adds 0, so the hash is then
     * recurringId.hashCode()*31.
     */
    public int hashCode() {
        int hashCode = this.recurringId.hashCode() * 31;
        String str = this.redirectUrl;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "TokenizeBindBankCard(recurringId=" + this.recurringId + ", redirectUrl=" + this.redirectUrl + ')';
    }
}
