/*
 * Static mappers that turn payment inputs into request models: customer, merchant order with items
 * and shipping address, and card-form billing data.
 */
package app.payment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class PaymentMappers {
    public static final SimpleDateFormat expiryFormat = new SimpleDateFormat("MM/yyyy", new Locale("UTC"));

    public static final CustomerModel toCustomerModel(Customer customer, String str) {
        // An empty override string falls back to the customer's own email; any non-empty value
        // replaces it. str must be non-null.
        if (!(str.length() > 0)) {
            str = customer.email;
        }
        return new CustomerModel(str, customer.id, customer.ip, customer.locale, customer.phone, customer.homePhone, customer.workPhone);
    }

    public static CustomerModel toCustomerModelDefault(Customer customer, String str, int i) {
        // Bit 0 of i picks "" (which falls back to the customer email); a clear bit keeps
        // the incoming str.
        str = (i & 1) != 0 ? "" : str;
        return toCustomerModel(customer, str);
    }

    public static final MerchantOrderModel toMerchantOrder(MerchantOrderInput merchantOrderInput, List<Item> list, ShippingAddress shippingAddress) {
        String description = merchantOrderInput.description;
        String id = merchantOrderInput.id;
        ArrayList arrayList = null;
        // A null item list stays null in the model instead of becoming empty. A non-null list is
        // copied item by item into OrderItem, presized to the list size.
        if (list != null) {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Item item : list) {
                arrayList2.add(new OrderItem(item.count, item.description, item.name, item.price));
            }
            arrayList = arrayList2;
        }
        // A null shipping address likewise maps to null.
        return new MerchantOrderModel(description, id, arrayList, shippingAddress == null ? null : new ShippingAddressModel(shippingAddress.addressLine1, shippingAddress.addressLine2, shippingAddress.city, shippingAddress.country, shippingAddress.phone, shippingAddress.state, shippingAddress.zip));
    }

    public static final BillingAddressModel toBankCardInput(CardFormData cardFormData) {
        // Copies six form strings positionally (pan, expiry month, expiry year, cvc, holder name,
        // postal code). The argument order must match the BillingAddressModel constructor.
        return new BillingAddressModel(cardFormData.pan, cardFormData.expiryMonth, cardFormData.expiryYear, cardFormData.cvc, cardFormData.holderName, cardFormData.postalCode);
    }
}
