/*
 * Immutable holder that pairs a currency with a customer, an optional merchant order and an
 * optional card account. It is compared by value over all four fields. The nested CardAccount
 * wraps only the card form data used as a billing address. CardAccount is Serializable on its own,
 * while Binding itself is not.
 */
package app.payment;

import java.io.Serializable;
import java.util.Currency;
import kotlin.jvm.internal.Intrinsics;

public final class Binding {
    public final Currency currency;
    public final Customer customer;
    public final MerchantOrderInput merchantOrder;
    public final CardAccount cardAccount;


    /**
     * currency and customer must be non-null for hashCode to work. merchantOrder and cardAccount
     * may be null.
     */
    public Binding(Currency currency, Customer customer, MerchantOrderInput merchantOrder, CardAccount cardAccount) {
        this.currency = currency;
        this.customer = customer;
        this.merchantOrder = merchantOrder;
        this.cardAccount = cardAccount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Binding)) {
            return false;
        }
        Binding binding = (Binding) obj;
        return Intrinsics.areEqual(this.currency, binding.currency) && Intrinsics.areEqual(this.customer, binding.customer) && Intrinsics.areEqual(this.merchantOrder, binding.merchantOrder) && Intrinsics.areEqual(this.cardAccount, binding.cardAccount);
    }

    public final int hashCode() {
        // Folds with multiplier 31 in declaration order, and a null merchantOrder or cardAccount
        // adds 0. For example, with both null the result is (currency.hashCode()*31 +
        // customer.hashCode())*31*31.
        int hashCode = ((this.currency.hashCode() * 31) + this.customer.hashCode()) * 31;
        MerchantOrderInput merchantOrderInput = this.merchantOrder;
        int hashCode2 = (hashCode + (merchantOrderInput == null ? 0 : merchantOrderInput.hashCode())) * 31;
        CardAccount cardAccount = this.cardAccount;
        return hashCode2 + (cardAccount != null ? cardAccount.hashCode() : 0);
    }

    public final String toString() {
        return "Binding(currency=" + this.currency + ", customer=" + this.customer + ", merchantOrder=" + this.merchantOrder + ", cardAccount=" + this.cardAccount + ")";
    }

    /**
     * Because this is Serializable, the wrapped CardFormData must also be serializable, or writing
     * an instance fails with NotSerializableException.
     */
    public static final class CardAccount implements Serializable {
        public final CardFormData billingAddress;

        public CardAccount(CardFormData cardFormData) {
            this.billingAddress = cardFormData;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof CardAccount) && Intrinsics.areEqual(this.billingAddress, ((CardAccount) obj).billingAddress);
        }

        /**
         * A null billing address hashes to 0. This matches equals, which treats two null addresses
         * as equal.
         */
        public final int hashCode() {
            CardFormData cardFormData = this.billingAddress;
            if (cardFormData == null) {
                return 0;
            }
            return cardFormData.hashCode();
        }

        public final String toString() {
            return "CardAccount(billingAddress=" + this.billingAddress + ")";
        }
    }
}
