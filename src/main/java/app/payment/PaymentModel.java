/*
 * Immutable payment description carrying a mobile token, amount, customer info, merchant name and
 * order id, with value equality over all five.
 */
package app.payment;

import dh.CustomerInfo;
import eh.Amount;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentModel {
    public final String mobileToken;
    public final Amount amount;
    public final CustomerInfo customer;
    public final String merchantName;
    public final String orderId;

    public PaymentModel(String mobileToken, Amount amount, CustomerInfo customer, String merchantName, String orderId) {
        this.mobileToken = mobileToken;
        this.amount = amount;
        this.customer = customer;
        this.merchantName = merchantName;
        this.orderId = orderId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentModel)) {
            return false;
        }
        PaymentModel paymentModel = (PaymentModel) obj;
        if (!Intrinsics.areEqual(this.mobileToken, paymentModel.mobileToken)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.amount, (Object) paymentModel.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.customer, (Object) paymentModel.customer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantName, paymentModel.merchantName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderId, paymentModel.orderId)) {
            return false;
        }
        return true;
    }

    /**
     * All five fields are hashed directly, so none may be null when hashCode runs. The expression
     * expands to ((((t*31+a)*31+c)*31+m)*31+o).
     */
    public int hashCode() {
        return (((((((this.mobileToken.hashCode() * 31) + this.amount.hashCode()) * 31) + this.customer.hashCode()) * 31) + this.merchantName.hashCode()) * 31) + this.orderId.hashCode();
    }

    public String toString() {
        return "PaymentModel(mobileToken=" + this.mobileToken + ", amount=" + this.amount + ", customer=" + this.customer + ", merchantName=" + this.merchantName + ", orderId=" + this.orderId + ')';
    }
}
