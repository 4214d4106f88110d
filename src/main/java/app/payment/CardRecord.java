/*
 * Value type over the address, expiry date and privacy-policy URL held by LanguageResultHolder,
 * compared field by field.
 */
package app.payment;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class CardRecord extends LanguageResultHolder {
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CardRecord) {
            CardRecord cardRecord = (CardRecord) obj;
            return Intrinsics.areEqual(cardRecord.address, this.address) && Intrinsics.areEqual(cardRecord.expiry, this.expiry) && Intrinsics.areEqual(cardRecord.privacyPolicyUrl, this.privacyPolicyUrl);
        }
        // Objects that are not a CardRecord fall through to the superclass's equals.
        return super.equals(obj);
    }

    public CardRecord(String address, Date expiry, String privacyPolicyUrl) {
        super(address, expiry, privacyPolicyUrl);
    }

    @Override
    public final int hashCode() {
        // The sum can wrap to a negative int, and % keeps the sign, so the result lies strictly
        // between -Integer.MAX_VALUE and Integer.MAX_VALUE. For example, hashes 1, 2 and 3 give 6.
        // All three fields must be non-null.
        return (this.privacyPolicyUrl.hashCode() + this.expiry.hashCode() + this.address.hashCode()) % Integer.MAX_VALUE;
    }
}
