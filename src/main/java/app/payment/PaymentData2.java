/*
 * Serializable value object describing a payment: an Amount plus an optional descriptor, note,
 * transaction type, item list and shipping address. All fields are final and set once by the
 * constructor. equals and hashCode compare every field; they dereference amount directly and
 * accept null for the other five.
 */
package app.payment;

import eh.Amount;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Represents the payment data:
 *
 * [amount] required,
 * [dynamicDescriptor], [note], [transType], [items], [shippingAddress] optional
 */
public final class PaymentData2 implements Serializable {
    /**
     * Must be non-null for equals and hashCode, but nothing checks it at construction.
     */
    public final Amount amount;
    public final String dynamicDescriptor;
    public final String note;
    public final String transType;
    /**
     * Java serialization of this object also writes items and shippingAddress, so their runtime
     * types must be serializable too, or writing throws NotSerializableException.
     */
    public final List<Item> items;
    public final ShippingAddress shippingAddress;

    public PaymentData2(
            Amount amount, String dynamicDescriptor, String note, String transType, List<Item> items,
            ShippingAddress shippingAddress) {
        this.amount = amount;
        this.dynamicDescriptor = dynamicDescriptor;
        this.note = note;
        this.transType = transType;
        this.items = items;
        this.shippingAddress = shippingAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentData2)) return false;
        PaymentData2 that = (PaymentData2) o;
        if (!amount.equals(that.amount)) return false;
        if (!Objects.equals(dynamicDescriptor, that.dynamicDescriptor)) return false;
        if (!Objects.equals(note, that.note)) return false;
        if (!Objects.equals(transType, that.transType)) return false;
        if (!Objects.equals(items, that.items)) return false;
        if (!Objects.equals(shippingAddress, that.shippingAddress)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = amount.hashCode();
        result = 31 * result + (dynamicDescriptor == null ? 0 : dynamicDescriptor.hashCode());
        result = 31 * result + (note == null ? 0 : note.hashCode());
        result = 31 * result + (transType == null ? 0 : transType.hashCode());
        result = 31 * result + (items == null ? 0 : items.hashCode());
        result = 31 * result + (shippingAddress == null ? 0 : shippingAddress.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The text starts with the label PaymentData rather than the class name.
        return "PaymentData(amount=" + amount + ", dynamicDescriptor=" + dynamicDescriptor + ", note=" + note + ", transType=" + transType + ", items=" + items + ", shippingAddress=" + shippingAddress + ")";
    }
}
