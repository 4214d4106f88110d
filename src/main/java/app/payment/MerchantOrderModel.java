/*
 * Immutable order model that Gson maps to the description, id, items and shipping_address JSON
 * keys. equals and hashCode cover all four fields. description and id are dereferenced directly,
 * so they must be non-null there, while items and shippingAddress may be null.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Represents the payment content in terms of the order:
 * Details, the list of items etc
 */
public final class MerchantOrderModel {
    @SerializedName("description")
    private final String description;
    @SerializedName("id")
    private final String id;
    /**
     * Comparing items uses List.equals, so two orders match only with equal OrderItem elements in
     * the same order.
     */
    @SerializedName("items")
    private final List<OrderItem> items;
    @SerializedName("shipping_address")
    private final ShippingAddressModel shippingAddress;

    public MerchantOrderModel(
            String description,
            String id,
            List<OrderItem> items,
            ShippingAddressModel shippingAddress) {
        this.description = description;
        this.id = id;
        this.items = items;
        this.shippingAddress = shippingAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MerchantOrderModel)) return false;
        MerchantOrderModel that = (MerchantOrderModel) o;
        if (!description.equals(that.description)) return false;
        if (!id.equals(that.id)) return false;
        if (!Objects.equals(items, that.items)) return false;
        if (!Objects.equals(shippingAddress, that.shippingAddress)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = description.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + (items == null ? 0 : items.hashCode());
        result = 31 * result + (shippingAddress == null ? 0 : shippingAddress.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The labels in this text differ from both the field names and the JSON keys.
        return "MerchantOrderModel(description=" + description + ", id=" + id + ", itemModels=" + items + ", shippingAddressModel=" + shippingAddress + ")";
    }
}
