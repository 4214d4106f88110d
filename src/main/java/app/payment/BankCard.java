/*
 * Mutable holder of card details: account number, expiry date, verification code and card
 * association. All four fields are public and set by the constructor. reset overwrites them in
 * place with generated values. equals and hashCode compare all four fields, and only the
 * association may be null.
 */
package app.payment;

import java.util.Date;
import java.util.Objects;

/**
 * Represents a bank card.
 */
public final class BankCard {
    /** [pan] - primary account number */
    public String pan;
    /** [expiryDate] - date until which the card is valid */
    public Date expiryDate;
    /** [cvc] - Card Verification Code */
    public String cvc;
    /** [paymentSystem] - Card Association */
    public String paymentSystem;

    public BankCard(String pan, Date expiryDate, String cvc, String paymentSystem) {
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.cvc = cvc;
        this.paymentSystem = paymentSystem;
    }

    /**
     * Overwrites all data in the bankcard
     */
    public void reset() {
        // Each text field gets a fresh value from KeyboardUtils.generateUniqueId and the expiry
        // date becomes the current time, so the old values are replaced rather than set to null.
        pan = KeyboardUtils.generateUniqueId();
        expiryDate = new Date();
        cvc = KeyboardUtils.generateUniqueId();
        // A null association stays null, so a card without one still has none after reset.
        paymentSystem = paymentSystem != null ? KeyboardUtils.generateUniqueId() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BankCard)) return false;
        BankCard bankCard = (BankCard) o;
        // pan, expiryDate and cvc are dereferenced directly, so they must be non-null when cards
        // are compared; only paymentSystem goes through Objects.equals.
        if (!pan.equals(bankCard.pan)) return false;
        if (!expiryDate.equals(bankCard.expiryDate)) return false;
        if (!cvc.equals(bankCard.cvc)) return false;
        if (!Objects.equals(paymentSystem, bankCard.paymentSystem)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals using the 31 multiplier, with a null association
        // counting as 0, so equal cards hash equally.
        int result = pan.hashCode();
        result = 31 * result + expiryDate.hashCode();
        result = 31 * result + cvc.hashCode();
        result = 31 * result + (paymentSystem == null ? 0 : paymentSystem.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BankCard(pan=" + pan + ", expiryDate=" + expiryDate + ", cvc=" + cvc + ", paymentSystem=" + paymentSystem + ")";
    }
}
