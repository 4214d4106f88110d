/*
 * Serializable line item with count, description, name and price, compared and hashed by value.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Item implements Serializable {
    public final Integer count;
    public final String description;
    public final String name;
    public final Double price;

    public Item(Integer count, String description, String name, Double price) {
        this.count = count;
        this.description = description;
        this.name = name;
        this.price = price;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item item = (Item) obj;
        if (!Intrinsics.areEqual((Object) this.count, (Object) item.count)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.description, (Object) item.description)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.name, (Object) item.name)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.price, (Object) item.price)) {
            return false;
        }
        return true;
    }

    /**
     * Only name is hashed directly; count, description and price each add 0 when they are null.
     */
    public int hashCode() {
        Integer count = this.count;
        int priceHash = 0;
        int countHash = (count == null ? 0 : count.hashCode()) * 31;
        String description = this.description;
        // Folds description and then name into the running hash, multiplying by 31 after each, and
        // price is added last. For example, a count of 2 gives countHash 2*31 = 62 before
        // description is added.
        int withName = (((countHash + (description == null ? 0 : description.hashCode())) * 31) + this.name.hashCode()) * 31;
        Double price = this.price;
        if (price != null) {
            priceHash = price.hashCode();
        }
        return withName + priceHash;
    }

    public String toString() {
        return "Item(count=" + this.count + ", description=" + this.description + ", name=" + this.name + ", price=" + this.price + ')';
    }
}
