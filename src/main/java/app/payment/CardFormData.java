/*
 * Mutable, serializable set of raw card-form strings: number, expiry month and year, security
 * code, holder name and postal code.
 */
package app.payment;

import java.io.Serializable;

public final class CardFormData implements Serializable {
    public String cvc;
    public String expiryMonth;
    public String expiryYear;
    public String holderName;
    public String pan;
    public String postalCode;

    @Override
    public int hashCode() {
        throw null;
    }
}
