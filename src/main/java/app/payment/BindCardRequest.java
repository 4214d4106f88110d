/*
 * Gson-serialized request body for binding a card. It bundles the card account, customer,
 * recurring currency data, an optional merchant order, request data and return URLs under
 * snake_case JSON keys. clear() passes down into the card account so its card values can be
 * overwritten in place. equals, hashCode and toString give value semantics over all six fields.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

public final class BindCardRequest implements Clearable {
    @com.google.gson.annotations.SerializedName("card_account")
    private final CardAccountModel cardAccount;
    @com.google.gson.annotations.SerializedName("customer")
    private final CustomerModel customer;
    @com.google.gson.annotations.SerializedName("recurring_data")
    private final CurrencyRequest recurringData;
    @com.google.gson.annotations.SerializedName("merchant_order")
    private final MerchantOrderModel merchantOrder;
    @com.google.gson.annotations.SerializedName("request")
    private final RequestModel request;
    @com.google.gson.annotations.SerializedName("return_urls")
    private final ReturnUrls returnUrls;

    /**
     * All arguments are stored as given, with no checks. Only merchantOrderModel may be null,
     * because hashCode dereferences the other five.
     */
    public BindCardRequest(CardAccountModel cardAccount, CustomerModel customer, CurrencyRequest recurringData, MerchantOrderModel merchantOrderModel, RequestModel request, ReturnUrls returnUrls) {
        this.cardAccount = cardAccount;
        this.customer = customer;
        this.recurringData = recurringData;
        this.merchantOrder = merchantOrderModel;
        this.request = request;
        this.returnUrls = returnUrls;
    }

    /**
     * Only the card account is cleared; the customer, order and other parts keep their values. A
     * null cardAccount makes this throw NullPointerException.
     */
    public void clear() {
        this.cardAccount.clear();
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BindCardRequest)) return false;
        BindCardRequest bindCardRequest = (BindCardRequest) other;
        // Intrinsics.areEqual is a null-safe equals, so two null fields compare equal here even
        // where hashCode would not accept them.
        if (!Intrinsics.areEqual(this.cardAccount, bindCardRequest.cardAccount)) return false;
        if (!Intrinsics.areEqual(this.customer, bindCardRequest.customer)) return false;
        if (!Intrinsics.areEqual(this.recurringData, bindCardRequest.recurringData)) return false;
        if (!Intrinsics.areEqual(this.merchantOrder, bindCardRequest.merchantOrder)) return false;
        if (!Intrinsics.areEqual(this.request, bindCardRequest.request)) return false;
        return Intrinsics.areEqual(this.returnUrls, bindCardRequest.returnUrls);
    }

    public int hashCode() {
        // Uses the usual 31-multiplier fold in declaration order. A null merchantOrder adds 0 to
        // the fold instead of throwing.
        int hashCode = ((((this.cardAccount.hashCode() * 31) + this.customer.hashCode()) * 31) + this.recurringData.hashCode()) * 31;
        MerchantOrderModel merchantOrderModel = this.merchantOrder;
        return ((((hashCode + (merchantOrderModel == null ? 0 : merchantOrderModel.hashCode())) * 31) + this.request.hashCode()) * 31) + this.returnUrls.hashCode();
    }

    public String toString() {
        // The labels use the ...Model names (cardAccountModel=, returnUrlsModel=) rather than the
        // field names, so do not parse this output by field name.
        return "BindCardRequest(cardAccountModel=" + this.cardAccount + ", customerModel=" + this.customer + ", recurringData=" + this.recurringData + ", merchantOrderModel=" + this.merchantOrder + ", requestModel=" + this.request + ", returnUrlsModel=" + this.returnUrls + ")";
    }

}
