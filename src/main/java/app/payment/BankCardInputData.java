/*
 * Immutable holder for entered card details (number, expiry date, security code and a
 * token-request flag), with value equality over all four fields.
 */
package app.payment;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BankCardInputData extends SerializableModel {
    public final String cvc;
    public final Date expiryDate;
    public final boolean generateToken;
    public final String pan;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BankCardInputData)) {
            return false;
        }
        BankCardInputData bankCardInputData = (BankCardInputData) other;
        return Intrinsics.areEqual(this.pan, bankCardInputData.pan) && Intrinsics.areEqual(this.expiryDate, bankCardInputData.expiryDate) && Intrinsics.areEqual(this.cvc, bankCardInputData.cvc) && this.generateToken == bankCardInputData.generateToken;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain in the order pan, expiryDate, cvc. Each of the three
        // is dereferenced directly, so hashing requires all of them to be non-null.
        int hashCode = (this.cvc.hashCode() + ((this.expiryDate.hashCode() + (this.pan.hashCode() * 31)) * 31)) * 31;
        // The flag adds 1 or 0. Two instances that differ only in generateToken therefore hash
        // exactly one apart.
        int i = this.generateToken ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The expiry field is printed under the label "date", matching the constructor parameter
        // name.
        return "BankCardInputData(pan=" + this.pan + ", date=" + this.expiryDate + ", cvc=" + this.cvc + ", generateToken=" + this.generateToken + ")";
    }

    /**
     * Parameter order is pan, date, cvc, flag, which is not the order in which the fields are
     * declared.
     */
    public BankCardInputData(String pan, Date date, String cvc, boolean generateToken) {
        super(null);
        this.pan = pan;
        this.expiryDate = date;
        this.cvc = cvc;
        this.generateToken = generateToken;
    }
}
